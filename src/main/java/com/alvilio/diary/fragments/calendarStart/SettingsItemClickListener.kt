/*
 * Maps taps on calendar settings rows to actions by adapter position: row 0 starts the lock and
 * password flow through a LockHelper, rows 1 and 2 open the themes and reminder screens, and any
 * other position is ignored.
 */
package com.alvilio.diary.fragments.calendarStart

import android.content.Intent

import com.alvilio.diary.activities.reminder.ReminderActivity
import com.alvilio.diary.activities.themes.ThemesActivity
import com.alvilio.diary.adapters.CalendarSettingsAdapter
import com.alvilio.diary.helpers.LockHelper

class SettingsItemClickListener(val fragment: CalendarStartFragment) :
    CalendarSettingsAdapter.CalendarSettingsAdapterInterface {

    override fun onSettingsItemClicked(position: Int) {
        when (position) {
            0-> {
                // requireContext and requireActivity throw when the fragment is detached, so this
                // row acts only while it is added.
                if (fragment.isAdded) {
                    val mLockHelper = LockHelper()
                    // The helper observes the view lifecycle, not the fragment's own lifecycle.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(mLockHelper)
                    mLockHelper.initLockAndOpenPass(fragment.requireContext(), fragment.requireActivity()) {
                        mLockHelper.showFirstTimeDialog(
                            fragment.requireActivity()
                        )
                    }
                }
            }
            1-> {
                fragment.startActivity(Intent(fragment.requireContext(), ThemesActivity::class.java))
            }

            2-> {
                fragment.startActivity(Intent(fragment.requireContext(), ReminderActivity::class.java))
            }
        }
    }
}
