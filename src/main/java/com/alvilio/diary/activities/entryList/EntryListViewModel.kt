/*
 * Supplies the entry list screen with LiveData of diary entries for one date. It loads the current
 * date's entries at construction and swaps in a new repository query whenever another date is
 * requested.
 */
package com.alvilio.diary.activities.entryList

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.alvilio.diary.db.data.EntryRepository
import com.alvilio.diary.db.model.Entry
import java.util.Calendar
import java.util.Date

class EntryListViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val calendar= Calendar.getInstance()
    private val repository = EntryRepository(application)
    private var filteredEntries: LiveData<List<Entry>> = repository.getEntriesForDate(calendar.time)

        /**
         * Each call returns a fresh LiveData from the repository; observers of an earlier one keep
         * watching the old date.
         */
        fun getFilteredEntries(date: Date):LiveData<List<Entry>>{
            calendar.time= date
            filteredEntries= repository.getEntriesForDate(date)
            return filteredEntries
        }

}
