/*
 * Shows the calendar start screen: it builds a custom calendar sized from screen metrics, fills it
 * with entries from an activity-scoped shared view model, and shows a horizontal settings row
 * whose items open the lock flow, themes or reminders. onViewCreated must run first, because it
 * sets up the layout-parameter and global-variable singletons that later steps dereference with
 * !!. Each onResume re-reads the theme font and colors, rebuilds the settings row and may show a
 * rate dialog. Flags in the package-named preferences keep one-off analytics events from
 * repeating.
 */
package com.alvilio.diary.fragments.calendarStart

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.reminder.ReminderActivity
import com.alvilio.diary.activities.themes.ThemesActivity
import com.alvilio.diary.adapters.CalendarSettingsAdapter
import com.alvilio.diary.customComponents.customCalendar.CalendarCustomView
import com.alvilio.diary.databinding.FragmentCalendarStartBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.LayoutParamsGlobal
import com.alvilio.diary.helpers.LockHelper
import com.alvilio.diary.helpers.RateDialog
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getDefaultLocale
import com.alvilio.diary.sharedviewmodels.SharedViewModel

class CalendarStartFragment : Fragment() {

    /**
     * Copy of the global theme color. It is set in onViewCreated and read again on each resume,
     * like the typeface below.
     */
    private var themeColor: Int = 0
    private var typeface: Typeface? = null
    /**
     * Created once in initCalendarView and added to entryPaperOverlay. It is null before that, so
     * resume code checks it first.
     */
    private var calendarView: CalendarCustomView? = null
    private var entryPaperOverlay: RelativeLayout? = null
    private var myDisplay: Display? = null
    private lateinit var binding: FragmentCalendarStartBinding
    private lateinit var calendarStartViewModel: CalendarStartViewModel
    private lateinit var sharedViewModel: SharedViewModel
    private var adapterCalendarSettings: CalendarSettingsAdapter? = null
    private var mGlobalVariables: GlobalVariables? = null
    private var mLayoutParamsGlobal: LayoutParamsGlobal? = null
    /**
     * Set once the rate dialog has been shown, so later resumes of this same fragment instance
     * skip it.
     */
    private var isRateDialogCalled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCalendarStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The settings list comes from a view model scoped to this fragment, while entries come
        // from one scoped to the activity, so other screens can share it.
        calendarStartViewModel =
            ViewModelProvider(this)[CalendarStartViewModel::class.java]
        sharedViewModel = ViewModelProvider(requireActivity())[SharedViewModel::class.java]
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance()
        // setParams must run before initCalendarView, which reads calendarWidth and screenHeight
        // from this singleton.
        myDisplay = requireActivity().windowManager.defaultDisplay
        mLayoutParamsGlobal?.setParams(myDisplay)
        mGlobalVariables = GlobalVariables.getInstance()
        mGlobalVariables?.initThemes(requireContext())

        typeface = mGlobalVariables?.globalTypeface
        // The !! throws if GlobalVariables has no instance or no theme color, which is why
        // initThemes is called just above.
        themeColor = mGlobalVariables?.globalThemeColor!!
        initCalendarView()

        // Observed with viewLifecycleOwner, so the callback stops when the view is destroyed. Each
        // emission replaces the calendar's entries and may record the first entry count.
        sharedViewModel.allEntries.observe(viewLifecycleOwner) { entries ->
            calendarView?.setEntries(entries)
            countEntriesAndLogEvent(entries.size)
        }

        // log analytics for calendar start screen
        DiaryAnalytics.logCalendarStart()

        // check if need to log language
        logLanguage()
    }

    override fun onPause() {
        super.onPause()
        // Paired with isInApp = true in onResume, so the flag is true only while this screen is
        // resumed.
        WebelinxAdManager.isInApp = false
    }

    override fun onResume() {
        super.onResume()
        // Theme settings can change while another activity is on top, so fonts, colors and the
        // settings row are rebuilt on every resume rather than once.
        setFontsAndColors()

        initSettingsRecycler(binding)
        WebelinxAdManager.isInApp = true

        // The flag stops repeat prompts on later resumes of this instance.
        if (!this.isRateDialogCalled) showRateDialog()
    }

    private fun initCalendarView() {

        val startTime = System.currentTimeMillis()

        // Width is 90% of calendarWidth, floored: a calendarWidth of 1080 gives 972 pixels.
        var x = Math.floor((mLayoutParamsGlobal!!.calendarWidth * 0.90f).toDouble()).toInt()

        // init calendar widget
        val lp = RelativeLayout.LayoutParams(x, ViewGroup.LayoutParams.MATCH_PARENT)
        // Top margin is 3% of screen height, floored, for example 60 pixels on a 2000-pixel-tall
        // screen.
        lp.setMargins(0, Math.floor((mLayoutParamsGlobal!!.screenHeight * 0.03f).toDouble())
            .toInt(), 0, 0)

        // -1 equals RelativeLayout.TRUE, which turns the centering rule on.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)


        // The second argument is the width divided by 7.6 and floored: 972 / 7.6 = 127.9, so 127.
        calendarView = CalendarCustomView(requireContext(),
            (Math.floor((lp.width / 7.6f).toDouble())).toInt()
        )
        calendarView!!.layoutParams = lp

        entryPaperOverlay = binding.calendarPaperOverlay
        // Only onViewCreated calls this method, so one calendar view is added each time the view
        // is created.
        entryPaperOverlay?.addView(calendarView)

        Log.v("METHOD_TIME_TEST", "initCalendarView -> ${System.currentTimeMillis() - startTime}")

    }


    /**
     * Builds the horizontal settings row. Its adapter needs the holder's measured width, so setup
     * must wait until the holder has been laid out.
     */
    private fun initSettingsRecycler(binding: FragmentCalendarStartBinding) {

        val startTime = System.currentTimeMillis()

        // The width is only reliable once the holder is laid out and has no pending layout
        // request. Otherwise the same setup is deferred to the next layout pass.
        if (ViewCompat.isLaidOut(binding.clRecyclerHolder) && !binding.clRecyclerHolder.isLayoutRequested) {
            if (mGlobalVariables != null) {
                // The holder background follows dark mode. This step is skipped when
                // GlobalVariables is null.
                binding.clRecyclerHolder.background = if (mGlobalVariables!!.darkModeOn) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal_dark)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal)
                }
            }
            adapterCalendarSettings = CalendarSettingsAdapter(
                requireContext(),
                binding.clRecyclerHolder.width,
                calendarStartViewModel.getListOfSettingsItem(),
                mGlobalVariables!!,
                object : CalendarSettingsAdapter.CalendarSettingsAdapterInterface {
                    // Position 0 starts the lock flow, 1 opens ThemesActivity and 2 opens
                    // ReminderActivity. Any other position does nothing.
                    override fun onSettingsItemClicked(position: Int) {
                        when (position) {
                            // isAdded guards requireContext and requireActivity, which throw when
                            // the fragment is detached.
                            0 -> if (isAdded) {


                                // init the lock helper
                                val lockHelper = LockHelper()

                                // add the lock helper as a lifecycle observer
                                viewLifecycleOwner.lifecycle.addObserver(lockHelper)
                                // The trailing lambda is handed to initLockAndOpenPass, which
                                // decides when the first-time dialog is shown.
                                lockHelper.initLockAndOpenPass(requireContext(),
                                    requireActivity()
                                ) {
                                    lockHelper.showFirstTimeDialog(requireActivity())
                                }
                            }
                            1 -> startActivity(
                                Intent(
                                    requireContext(),
                                    ThemesActivity::class.java
                                )
                            )

                            2 -> startActivity(
                                Intent(
                                    requireContext(),
                                    ReminderActivity::class.java
                                )
                            )

                        }
                    }
                })

            binding.recyclerCalendarSettings.adapter = adapterCalendarSettings
            // A horizontal LinearLayoutManager without reverse order lays the items out in one
            // left-to-right row.
            binding.recyclerCalendarSettings.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            binding.clRecyclerHolder.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on its first call, so the adapter is built once per deferral and not
                    // on every later layout change.
                    v.removeOnLayoutChangeListener(this)

                    if (mGlobalVariables != null) {
                        binding.clRecyclerHolder.background =
                            if (mGlobalVariables!!.darkModeOn) {
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.btn_normal_dark
                                )
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal)
                            }
                    }
                    // The holder now has a laid-out width to pass to the adapter. The click
                    // handling below repeats the immediate branch above.
                    adapterCalendarSettings = CalendarSettingsAdapter(
                        requireContext(),
                        binding.clRecyclerHolder.width,
                        calendarStartViewModel.getListOfSettingsItem(),
                        mGlobalVariables!!,
                        object : CalendarSettingsAdapter.CalendarSettingsAdapterInterface {
                            override fun onSettingsItemClicked(position: Int) {
                                when (position) {
                                    0 -> if (isAdded) {

                                        // init the lock helper
                                        val lockHelper = LockHelper()

                                        // add the lock helper as a lifecycle observer
                                        viewLifecycleOwner.lifecycle.addObserver(lockHelper)
                                        lockHelper.initLockAndOpenPass(requireContext(),
                                            requireActivity()
                                        ) {
                                            lockHelper.showFirstTimeDialog(requireActivity())
                                        }
                                    }

                                    1 -> startActivity(
                                        Intent(
                                            requireContext(),
                                            ThemesActivity::class.java
                                        )
                                    )

                                    2 -> startActivity(
                                        Intent(
                                            requireContext(),
                                            ReminderActivity::class.java
                                        )
                                    )
                                }
                            }
                        })

                    binding.recyclerCalendarSettings.adapter = adapterCalendarSettings
                    binding.recyclerCalendarSettings.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                }
            })
        }

        Log.v("METHOD_TIME_TEST", "initSettingsRecycler -> ${System.currentTimeMillis() - startTime}")
    }


    /**
     * Reapplies typeface, theme color and dark-mode background to the calendar, then sets up its
     * adapter. All three values are read fresh from GlobalVariables.
     */
    private fun setFontsAndColors() {

        val startTime = System.currentTimeMillis()

        typeface = mGlobalVariables?.globalTypeface
        // The !! throws if GlobalVariables is missing or has no theme color, and the darkModeOn
        // read below has the same precondition.
        themeColor = mGlobalVariables?.globalThemeColor!!
        val color = themeColor

        if (calendarView != null) {

            calendarView!!.setTypeface(
                typeface,
                color,
                mGlobalVariables?.darkModeOn!!
            )

            // Searches only the calendar's own view tree. If the id isn't found there, the
            // background step is skipped.
            val calendarHolder: LinearLayout? =
                calendarView?.findViewById(R.id.activity_custom_calendar)

            if (calendarHolder != null && mGlobalVariables != null) {
                calendarHolder.background =
                    if (mGlobalVariables!!.darkModeOn) {
                        ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal_dark)
                    } else {
                        ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal)
                    }
            }
        }

        // Runs even when no calendar exists, in which case the ?. call does nothing.
        calendarView?.firstSetUpCalendarAdapter()

        Log.v("METHOD_TIME_TEST", "setFontsAndColors -> ${System.currentTimeMillis() - startTime}")

    }

    /**
     * Stores and logs the entry count only the first time, when the preference key is absent.
     * Later emissions change nothing: if 3 entries were stored first, a later 5 is neither saved
     * nor logged.
     */
    private fun countEntriesAndLogEvent(numberOfEvents: Int) {
        // Mode 0 is MODE_PRIVATE, and the preference file is named after the package.
        if (!requireContext().getSharedPreferences(requireContext().packageName, 0)
                .contains("shared_pref_number_of_entries")) {

            requireContext().getSharedPreferences(requireContext().packageName, 0).edit()
                .putInt("shared_pref_number_of_entries", numberOfEvents).apply()

            DiaryAnalytics.logEntryCount(numberOfEvents)
        }
    }

    /**
     * A missing flag reads as true, so the language is logged on the first run. The flag is then
     * written as false, so later visits don't log it again.
     */
    private fun logLanguage() {
        if (requireContext().getSharedPreferences(requireContext().packageName, 0).getBoolean("shouldLogLanguage", true)) {
            DiaryAnalytics.logLanguage(getDefaultLocale(requireContext()))
            requireContext().getSharedPreferences(requireContext().packageName, 0).edit().putBoolean("shouldLogLanguage", false).apply()
        }
    }

    /**
     * Shows the rate dialog only when ENTRIES_SAVED is exactly 2. Values of 0, 1, or 3 and above
     * do nothing, and a missing key reads as 0.
     */
    private fun showRateDialog() {
        if (requireContext().getSharedPreferences(requireContext().packageName, 0)
                .getInt("ENTRIES_SAVED", 0) == 2
        ) {
            RateDialog.showRateDialog(requireActivity())
            isRateDialogCalled = true
        }
    }
}
