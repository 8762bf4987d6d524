/*
 * Shows a full-screen dialog where the user picks how often a backup reminder runs: off, 7, 15 or
 * 30 days. When the view is created, it tints the selection markers with the global theme color
 * and styles the button labels. It then chooses the popup background for dark or light mode and
 * marks the mode stored in shared preferences. Tapping a button moves the markers, stores the new
 * mode with the current time, disables the buttons and dismisses the dialog after a short delay. A
 * registered listener is called whenever the dialog is dismissed, whether by a choice or by a back
 * press.
 */
package com.alvilio.diary.dialogs

import android.app.Dialog
import android.content.Context.MODE_PRIVATE
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.alvilio.diary.R
import com.alvilio.diary.databinding.DialogBackupReminderBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.utils.disable
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DialogBackupReminder : DialogFragment() {

    /**
     * Backing field for the view binding, assigned in onCreateView; every use goes through
     * binding?.apply, so that work is skipped while no view exists.
     */
    private var _binding: DialogBackupReminderBinding? = null
    private val binding get() = _binding
    private lateinit var mGlobalVariables: GlobalVariables
    /**
     * Optional callback held only on this instance; it stays null until
     * setDialogBackupReminderListener is called.
     */
    private var listener: DialogBackupReminderListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the full-screen style is already set when onCreateDialog builds the
        // dialog with theme.
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An anonymous Dialog subclass sends the system back press through onBackPressedDialog
        // instead of the default handling.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                onBackPressedDialog()
            }
        }
    }

    private fun onBackPressedDialog() {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Set in onStart, when the dialog window exists; MATCH_PARENT in both directions
            // stretches the dialog over the whole screen.
            setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //inflate layout for dialog
        _binding = DialogBackupReminderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //set inits
        initVariables()
        setFonts()
        setLightAndDarkMode()
        // The stored mode is applied only after the marker drawables have been assigned, so the
        // visible markers already carry the theme tint.
        setSelectedReminder(getLastSelectedReminder())
        setListeners()
    }

    /**
     * Returns the stored mode, which the click handlers write as 0, 7, 15 or 30; it returns 7 if
     * nothing is stored yet, so the 7-day option starts marked.
     */
    private fun getLastSelectedReminder(): Int {
        return requireActivity().getSharedPreferences(requireActivity().packageName, MODE_PRIVATE).getInt(
            "KEY_BACKUP_REMINDER_MODE",
            7
        )
    }

    private fun initVariables() {
        mGlobalVariables = GlobalVariables.getInstance()

        val themeColor: Int = mGlobalVariables.getGlobalThemeColor()
        val selectedDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.btn_selected_line)
        // One drawable instance is tinted and shared by all eight marker views, so a tint applied
        // here affects every marker; the !! throws if the resource cannot be loaded.
        selectedDrawable!!.setTint(themeColor)

        binding?.apply {
            ivReminderOffSelectedLeft.background = selectedDrawable
            ivReminderOffSelectedRight.background = selectedDrawable
            ivReminder7SelectedLeft.background = selectedDrawable
            ivReminder7SelectedRight.background = selectedDrawable
            ivReminder15SelectedLeft.background = selectedDrawable
            ivReminder15SelectedRight.background = selectedDrawable
            ivReminder30SelectedLeft.background = selectedDrawable
            ivReminder30SelectedRight.background = selectedDrawable
        }
    }

    private fun setLightAndDarkMode() {
        // Picks the popup background by resource name at runtime via getIdentifier, using the dark
        // variant when darkModeOn is true.
        if (mGlobalVariables.darkModeOn) {
            binding?.apply {
                clPopupHolder.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            resources.getIdentifier(
                                "pop_up_dark",
                                "drawable",
                                requireActivity().packageName
                            )
                        )!!
            }
        } else {
            binding?.apply {
                clPopupHolder.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            resources.getIdentifier(
                                "pop_up",
                                "drawable",
                                requireActivity().packageName
                            )
                        )!!
            }
        }
    }

    private fun setFonts() {
        //get font
        val typeface: Typeface? = mGlobalVariables.getGlobalTypeface()
        // The theme color also serves as the label color for all four buttons.
        val globalLabelColor = mGlobalVariables.getGlobalThemeColor()

        //set reminder buttons
        binding?.apply {
            btnReminderOff.typeface = typeface
            btnReminderOff.setTextColor(globalLabelColor)
            btnReminderOff.text = getString(requireContext(), R.string.reminder_off)
            btnReminder7.typeface = typeface
            btnReminder7.setTextColor(globalLabelColor)
            // The day labels join a fixed number with the localized word for days, for example "7
            // " followed by the days string.
            btnReminder7.text = "7 ${getString(requireContext(), R.string.days)}"
            btnReminder15.typeface = typeface
            btnReminder15.setTextColor(globalLabelColor)
            btnReminder15.text = "15 ${getString(requireContext(), R.string.days)}"
            btnReminder30.typeface = typeface
            btnReminder30.setTextColor(globalLabelColor)
            btnReminder30.text = "30 ${getString(requireContext(), R.string.days)}"
        }
    }

    /**
     * Only 7, 15 and 30 have their own branch; any other value, including the 0 written by the Off
     * button, reaches else and marks Off. For example, setSelectedReminder(0) shows only the two
     * Off markers. Each branch clears all button backgrounds, so the two side markers are the only
     * selection indicator.
     */
    private fun setSelectedReminder(i: Int) {
        when (i) {
            7 -> {
                binding?.apply {
                    btnReminderOff.background = null
                    btnReminder7.background = null
                    btnReminder15.background = null
                    btnReminder30.background = null
                    ivReminderOffSelectedLeft.setViewGone()
                    ivReminderOffSelectedRight.setViewGone()
                    ivReminder7SelectedLeft.setViewVisible()
                    ivReminder7SelectedRight.setViewVisible()
                    ivReminder15SelectedLeft.setViewGone()
                    ivReminder15SelectedRight.setViewGone()
                    ivReminder30SelectedLeft.setViewGone()
                    ivReminder30SelectedRight.setViewGone()
                }
            }

            15 -> {
                binding?.apply {
                    btnReminderOff.background = null
                    btnReminder7.background = null
                    btnReminder15.background = null
                    btnReminder30.background = null
                    ivReminderOffSelectedLeft.setViewGone()
                    ivReminderOffSelectedRight.setViewGone()
                    ivReminder7SelectedLeft.setViewGone()
                    ivReminder7SelectedRight.setViewGone()
                    ivReminder15SelectedLeft.setViewVisible()
                    ivReminder15SelectedRight.setViewVisible()
                    ivReminder30SelectedLeft.setViewGone()
                    ivReminder30SelectedRight.setViewGone()
                }
            }

            30 -> {
                binding?.apply {
                    btnReminderOff.background = null
                    btnReminder7.background = null
                    btnReminder15.background = null
                    btnReminder30.background = null
                    ivReminderOffSelectedLeft.setViewGone()
                    ivReminderOffSelectedRight.setViewGone()
                    ivReminder7SelectedLeft.setViewGone()
                    ivReminder7SelectedRight.setViewGone()
                    ivReminder15SelectedLeft.setViewGone()
                    ivReminder15SelectedRight.setViewGone()
                    ivReminder30SelectedLeft.setViewVisible()
                    ivReminder30SelectedRight.setViewVisible()
                }
            }

            else -> {
                binding?.apply {
                    btnReminderOff.background = null
                    btnReminder7.background = null
                    btnReminder15.background = null
                    btnReminder30.background = null
                    ivReminderOffSelectedLeft.setViewVisible()
                    ivReminderOffSelectedRight.setViewVisible()
                    ivReminder7SelectedLeft.setViewGone()
                    ivReminder7SelectedRight.setViewGone()
                    ivReminder15SelectedLeft.setViewGone()
                    ivReminder15SelectedRight.setViewGone()
                    ivReminder30SelectedLeft.setViewGone()
                    ivReminder30SelectedRight.setViewGone()
                }
            }
        }
    }

    private fun setListeners() {
        binding?.apply {
            // Each tap first updates the markers on screen, then persists the choice and closes
            // the dialog.
            btnReminderOff.setOnClickListener {
                setSelectedReminder(0)
                onSelectedReminder(0)
            }

            btnReminder7.setOnClickListener {
                setSelectedReminder(7)
                onSelectedReminder(7)
            }

            btnReminder15.setOnClickListener {
                setSelectedReminder(15)
                onSelectedReminder(15)
            }

            btnReminder30.setOnClickListener {
                setSelectedReminder(30)
                onSelectedReminder(30)
            }
        }
    }

    /**
     * Stores the chosen mode and a timestamp of the choice under two keys, in two separate edits;
     * apply() writes each one to disk asynchronously.
     */
    private fun onSelectedReminder(i: Int) {
        requireActivity().getSharedPreferences(requireActivity().packageName, MODE_PRIVATE)
            .edit().putInt("KEY_BACKUP_REMINDER_MODE", i).apply()
        requireActivity().getSharedPreferences(requireActivity().packageName, MODE_PRIVATE)
            .edit().putLong("KEY_LAST_REMINDER_MADE", System.currentTimeMillis()).apply()

        // Disabling all four buttons blocks a second selection during the delay before dismissal.
        binding?.apply {
            btnReminderOff.disable()
            btnReminder7.disable()
            btnReminder15.disable()
            btnReminder30.disable()
        }

        try {
            // Launched in lifecycleScope, so the delayed dismiss is cancelled if the fragment
            // lifecycle is destroyed first. The catch covers only the launch call, not exceptions
            // thrown inside the coroutine.
            lifecycleScope.launch {
                delay(50)
                dismiss()
            }
        } catch (e: Exception){
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setDialogBackupReminderListener(dialogBackupReminderListener: DialogBackupReminderListener) {
        listener = dialogBackupReminderListener
    }

    /**
     * Runs for every dismissal, whether from a selection or from onBackPressedDialog. The callback
     * carries no value saying which mode was chosen.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (listener != null) {
            listener!!.onDismiss()
        }
    }

    /**
     * Callback contract for the host, notified once the dialog has been dismissed.
     */
    interface DialogBackupReminderListener {
        fun onDismiss()
    }

    companion object {
        private  const val TAG = "DialogBackupReminder"
    }
}
