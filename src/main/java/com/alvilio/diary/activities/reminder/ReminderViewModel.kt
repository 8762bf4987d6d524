/*
 * Builds the list of reminder choices from the application's string resources, so the labels
 * follow the app's current language.
 */
package com.alvilio.diary.activities.reminder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.alvilio.diary.R
import com.alvilio.diary.helpers.getString

/**
 * ViewModel for the Reminder Activity.
 */
class ReminderViewModel(application: Application) : AndroidViewModel(application) {

  // Important Variables

  // Used to store the reminder options
  lateinit var listReminderOptions: ArrayList<String>

  /**
   * This must run before listReminderOptions is read, because reading the lateinit field earlier
   * throws. Each call replaces the list, always in the order off, daily, weekly, monthly.
   */
  fun initReminderOptions() {
    listReminderOptions = ArrayList()
    listReminderOptions.add(getString(getApplication<Application>(), R.string.reminder_off))
    listReminderOptions.add(getString(getApplication<Application>(), R.string.reminder_daily))
    listReminderOptions.add(getString(getApplication<Application>(), R.string.reminder_weekly))
    listReminderOptions.add(getString(getApplication<Application>(), R.string.reminder_monthly))
  }

}
