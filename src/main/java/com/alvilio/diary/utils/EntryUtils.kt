/*
 * Builds a flat list for a mixed list view: entries sorted newest first, with a DateForList header
 * placed before the first entry of each calendar day.
 */
package com.alvilio.diary.utils

import android.util.Log
import com.alvilio.diary.db.model.DateForList
import com.alvilio.diary.db.model.Entry
import java.util.Calendar

fun getNotesAndDatesList(allEntries: ArrayList<Entry>): ArrayList<Any> {
    val entriesWithDates = ArrayList<Any>()

    // Sorts the caller's list in place, so the caller sees the new order too.
    if (allEntries.size > 1) {
        // sort entries by date descending
        allEntries.sortByDescending { it.date }
    }

    for (entry: Entry in allEntries) {
        // add a day_of_month / month / year item once per day, before that day's entries
        val calendar = Calendar.getInstance()
        calendar.time = entry.date
        // Calendar.MONTH is zero-based, so January is stored as 0.
        val dateForList =  DateForList(
            calendar.get(Calendar.DATE),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.YEAR)
        )

        // contains scans the whole list and depends on DateForList equality. Because the entries
        // are sorted, each day's entries follow its single header without a break.
        if (!entriesWithDates.contains(dateForList)) {
            entriesWithDates.add(dateForList)
            Log.v("ENTRIES_TEST", "getNotesAndDatesList add Date")
        }

        entriesWithDates.add(entry)
        Log.v("ENTRIES_TEST", "getNotesAndDatesList add Entry")
    }

    Log.v("ENTRIES_TEST", "getNotesAndDatesList, size = " + entriesWithDates.size)

    return entriesWithDates
}
