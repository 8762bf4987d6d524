/*
 * Gives the settings screen a live list of all diary entries and a way to delete every entry, both
 * going through one repository built from the application.
 */
package com.alvilio.diary.activities.settingsNew

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.alvilio.diary.db.data.EntryRepository
import com.alvilio.diary.db.model.Entry

class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    private var entryRepository: EntryRepository = EntryRepository(application)
    val allEntries: LiveData<List<Entry>> = entryRepository.allEntries


    fun deleteAllEntries(application: Application) {
        entryRepository.deleteAll(application)
    }
}
