/*
 * Shows a full-screen reminder with Cancel and Restore buttons, styled from the shared
 * GlobalVariables theme. onViewCreated runs initVariables, setFonts, setLightAndDarkMode and
 * setOnClickListeners in that order. initVariables has to run first because the other three read
 * the lateinit mGlobalVariables. Cancel, Restore and the dialog's back key all close the dialog
 * through onBackPressedDialog. Restore first calls the listener given to
 * setRestoreReminderListener.
 */
package com.alvilio.diary.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.alvilio.diary.R
import com.alvilio.diary.databinding.DialogRestoreReminderBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.utils.disable

class DialogRestoreReminder : DialogFragment() {
    companion object {
        private const val TAG = "DialogRestoreReminder"
    }

    /**
     * Assigned in initVariables; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGlobalVariables: GlobalVariables
    private var _binding: DialogRestoreReminderBinding? = null
    private val binding get() = _binding
    /**
     * A plain field that only setRestoreReminderListener fills. While it is null, Restore simply
     * closes the dialog.
     */
    private var listener: DialogRestoreReminderListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An anonymous Dialog built with the theme set in onCreate, so that the back key goes to
        // onBackPressedDialog instead of the default cancel.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                onBackPressedDialog()
            }
        }
    }

    /**
     * The shared exit path for the back key and both buttons.
     */
    internal fun onBackPressedDialog() {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Applied once the window exists, so the full_screen_dialog style really covers the whole
        // screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogRestoreReminderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVariables()
        setFonts()
        setLightAndDarkMode()
        setOnClickListeners()
    }

    private fun setLightAndDarkMode() {
        if (mGlobalVariables.darkModeOn) {
            binding?.run {
                // Drawables are looked up by name at runtime, and the !! throws if ContextCompat
                // returns null for the id.
                clPopupHolder.background = resources.getIdentifier("pop_up_dark", "drawable", requireActivity().packageName)
                    .let { ContextCompat.getDrawable(requireContext(), it)!! }
                val btnDarkBackground = resources.getIdentifier("btn_normal_dark", "drawable", requireActivity().packageName)
                    .let { ContextCompat.getDrawable(requireContext(), it)!! }
                btnCancel.background = btnDarkBackground
                // The second button gets its own copy from constantState, so the two backgrounds
                // do not share drawable state. It falls back to the same instance only when there
                // is no constantState.
                btnRestore.background = btnDarkBackground.constantState?.newDrawable(resources) ?: btnDarkBackground
            }
        } else {
            binding?.run {
                clPopupHolder.background = resources.getIdentifier("pop_up", "drawable", requireActivity().packageName)
                    .let { ContextCompat.getDrawable(requireContext(), it)!! }
                val btnNormalBackground = resources.getIdentifier("btn_normal", "drawable", requireActivity().packageName)
                    .let { ContextCompat.getDrawable(requireContext(), it)!! }
                btnCancel.background = btnNormalBackground
                btnRestore.background = btnNormalBackground.constantState?.newDrawable(resources) ?: btnNormalBackground
            }
        }
    }

    private fun initVariables() {
        mGlobalVariables = GlobalVariables.getInstance()
    }

    private fun setFonts() {
        // The typeface and theme color read here are applied to the message and to both buttons.
        val tf = mGlobalVariables.globalTypeface
        val globalThemeColor = mGlobalVariables.globalThemeColor

        binding?.run {
            tvRestoreReminderMessage.typeface = tf
            tvRestoreReminderMessage.setTextColor(globalThemeColor)
            tvRestoreReminderMessage.text = getString(requireContext(), R.string.restore_reminder)
            btnCancel.typeface = tf
            btnCancel.setTextColor(globalThemeColor)
            btnCancel.text = getString(requireContext(), R.string.cancel)
            btnRestore.typeface = tf
            btnRestore.setTextColor(globalThemeColor)
            btnRestore.text = getString(requireContext(), R.string.login_restore)
        }
    }

    private fun setOnClickListeners() {
        binding?.run {
            btnCancel.setOnClickListener { view ->
                view.disable()
                onBackPressedDialog()
            }
            btnRestore.setOnClickListener { view ->
                view.disable()
                // The listener runs before the dismiss, while the fragment is still attached.
                listener?.onRestore()
                onBackPressedDialog()
            }
        }
    }

    /**
     * Must be called on each new instance before the user taps Restore, because the listener lives
     * only in this field.
     */
    fun setRestoreReminderListener(restoreReminderListener: DialogRestoreReminderListener) {
        listener = restoreReminderListener
    }

    interface DialogRestoreReminderListener {
        fun onRestore()
    }
}
