/*
 * Serves the search screen by fetching diary entries from the repository, either by a date or by a
 * text string. Each filter call stores its input and replaces the shared filtered list with a new
 * LiveData from the repository, so callers must observe what the latest call returned.
 */
package com.alvilio.diary.activities.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.alvilio.diary.db.data.EntryRepository
import com.alvilio.diary.db.model.Entry
import java.util.Calendar
import java.util.Date

class SearchViewModel(application: Application) : AndroidViewModel(application) {
    private var myRepository: EntryRepository =
        EntryRepository(application)

    private var myCalendar: Calendar = Calendar.getInstance()

    /**
     * Starts as the entries for the moment the view model was created, before any filter is
     * applied.
     */
    private var myFilteredEntries: LiveData<List<Entry>> =
        myRepository.getEntriesForDate(myCalendar.time)

    private var mySearchText: String = ""

    fun getDateFilteredEntries(date: Date): LiveData<List<Entry>> {
        myCalendar.time = date

        myFilteredEntries = myRepository.getEntriesForDate(date)
        return myFilteredEntries
    }

    fun getTextFilteredEntries(text: String) : LiveData<List<Entry>> {
        mySearchText = text

        myFilteredEntries = myRepository.getEntriesForString(text)
        return myFilteredEntries
    }

    var showingExternalActivityDontShowPass = false
}
