/*
 * Shows a full-screen settings dialog listing four entries (themes, language, dark mode, password)
 * in a RecyclerView. The list is built only after the holder view has been laid out, because the
 * adapter is given the list's measured height. A row click reaches the adapter callback, which
 * first calls setHomeSettingsOnClickListener to open an activity, flip the global dark-mode flag
 * or start the lock flow, and then repaints the background or dismisses the dialog. Dark-mode
 * state lives in the GlobalVariables singleton, and a change is passed to the host activity
 * through the SharedViewModel.
 */
package com.alvilio.diary.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.language.LanguageActivity
import com.alvilio.diary.activities.themes.ThemesActivity
import com.alvilio.diary.adapters.HomeSettingsAdapter
import com.alvilio.diary.databinding.DialogHomeSettingsBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.LockHelper
import com.alvilio.diary.models.SettingsItem
import com.alvilio.diary.models.SettingsItemEnum
import com.alvilio.diary.sharedviewmodels.SharedViewModel

class DialogHomeSettings : DialogFragment() {
    private lateinit var binding: DialogHomeSettingsBinding
    /**
     * Scoped to the hosting activity, so the flag set here is visible to the activity and to its
     * other fragments.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Assigned only in initSettingsAdapter; the DARK_MODE branch uses it, which is fine because
     * clicks can only come from rows of this adapter.
     */
    private lateinit var settingsAdapter: HomeSettingsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogHomeSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter needs the measured list height, so wait for layout if necessary
        if (ViewCompat.isLaidOut(binding.holder) && binding.holder.isLayoutRequested.not()) {
            setDialogBackground(binding.holder)
            initSettingsAdapter()
        } else {
            // The listener removes itself on its first call, so later layout passes do not build a
            // second adapter.
            binding.holder.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    (v as View).removeOnLayoutChangeListener(this)
                    setDialogBackground(v)
                    initSettingsAdapter()
                }
            })
        }

        // Tapping the backdrop view closes the dialog.
        binding.imgViewHomeSettingsBackground.setOnClickListener {
            dismiss()
        }
    }

    private fun setDialogBackground(v: View) {
        // Reads the current global flag on every call, so calling this again after a toggle swaps
        // to the other drawable.
        if (GlobalVariables.getInstance().darkModeOn) {
            v.background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal_dark)
        } else {
            v.background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal)
        }
    }

    private fun initSettingsAdapter() {
        // Insertion order is display order; only the dark-mode entry passes the extra true
        // argument.
        val list = ArrayList<SettingsItem>()
        list.add(
            SettingsItem(
                getString(requireContext(), R.string.themes_title),
                R.drawable.btn_calendar_themes,
                SettingsItemEnum.THEME_COLOR
            )
        )
        list.add(
            SettingsItem(
                getString(requireContext(), R.string.language_title),
                R.drawable.btn_calendar_language,
                SettingsItemEnum.LANGUAGE
            )
        )
        list.add(
            SettingsItem(
                getString(requireContext(), R.string.dark_title),
                R.drawable.calender_icon_dark_mode,
                SettingsItemEnum.DARK_MODE,
                true
            )
        )
        list.add(
            SettingsItem(
                getString(requireContext(), R.string.password_title),
                R.drawable.btn_calendar_password,
                SettingsItemEnum.PASSWORD
            )
        )

        // Each click runs setHomeSettingsOnClickListener first. For THEME_COLOR and LANGUAGE the
        // activity is started before the dialog is dismissed. For DARK_MODE the flag is already
        // flipped when the background is redrawn.
        val sai = object: HomeSettingsAdapter.SettingsAdapterInterface {
            override fun onItemClicked(enumName: SettingsItemEnum) {
                setHomeSettingsOnClickListener(enumName)
                when (enumName) {
                    SettingsItemEnum.DARK_MODE -> {
                        setDialogBackground(binding.holder)
                    }
                    SettingsItemEnum.THEME_COLOR -> {
                        dismiss()
                    }
                    SettingsItemEnum.LANGUAGE -> {
                        dismiss()
                    }
                    else -> {}
                }
            }

            override fun onLightDarkThemeChanged() {
            }
        }
        // rvHomeSettings.height is only meaningful after layout, which is why this method waits
        // for it; before layout it would be 0.
        settingsAdapter = HomeSettingsAdapter(requireContext(), list, GlobalVariables.getInstance(), binding.rvHomeSettings.height, sai)
        binding.rvHomeSettings.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHomeSettings.adapter = settingsAdapter
    }

    private fun setHomeSettingsOnClickListener(enumName: SettingsItemEnum) {
        when (enumName) {
            SettingsItemEnum.THEME_COLOR -> {
                openActivity(
                    ThemesActivity::class.java
                )
            }
            SettingsItemEnum.LANGUAGE -> {
                openActivity(
                    LanguageActivity::class.java
                )
            }
            SettingsItemEnum.DARK_MODE -> {
                switchLightOrDarkMode()
                // Setting true tells observers of the shared view model that the theme was changed
                // from this dialog.
                sharedViewModel.themeChangedFromHomeSettings.value = true
                // Rebinds every row so icons and colors follow the new mode.
                settingsAdapter.notifyDataSetChanged()
            }
            SettingsItemEnum.PASSWORD -> {
                // The second isAdded check inside the callback guards requireActivity, which
                // throws if the fragment was detached before the lock flow finished.
                if (isAdded) {
                    val lockHelper = LockHelper()
                    // Registering the helper on this fragment's lifecycle lets it receive
                    // lifecycle events while the dialog is shown.
                    lifecycle.addObserver(lockHelper)
                    lockHelper.initLockAndOpenPass(requireContext(), requireActivity()) {
                        if (isAdded) {
                            lockHelper.showFirstTimeDialog(requireActivity())
                        }
                    }
                }
            }
            else -> {}
        }
    }

    private fun switchLightOrDarkMode() {
        // Toggles the flag: if darkModeOn is true, it becomes false and false is logged with the
        // source "home_settings", and the other way round.
        if (GlobalVariables.getInstance().darkModeOn) {
            GlobalVariables.getInstance().setDarkModeOn(false)
            DiaryAnalytics.logDarkModeOnOff(false, "home_settings")
        } else {
            GlobalVariables.getInstance().setDarkModeOn(true)
            DiaryAnalytics.logDarkModeOnOff(true, "home_settings")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is created, so the full_screen_dialog style applies
        // to it.
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog);
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is started; MATCH_PARENT in both directions lets
        // the backdrop fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    // method to open activities
    private fun openActivity(nextActivity: Class<*>) {
        // An explicit intent with no extras; the new activity is launched from this fragment.
        val intent = Intent(this.context, nextActivity)
        startActivity(intent)
    }
}
