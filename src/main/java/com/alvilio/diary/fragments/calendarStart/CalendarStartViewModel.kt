/*
 * Holds the settings-row labels for the calendar start screen. The fragment reads them in order to
 * build its horizontal settings adapter.
 */
package com.alvilio.diary.fragments.calendarStart

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import java.util.Calendar

class CalendarStartViewModel(application: Application) : AndroidViewModel(application) {


    private val calendar: Calendar? = Calendar.getInstance()

    private var searchText: String? = ""

    private val listOfSettingsItems =
        arrayListOf("Password", "Themes", "Reminders")

    fun getListOfSettingsItem() = listOfSettingsItems
}
