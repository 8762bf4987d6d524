/*
 * Builds absolute file paths from an entry's images and checks whether two dates fall on the same
 * day, alongside a shared mutable list of diary entries.
 */
package com.alvilio.diary.helpers

import com.alvilio.diary.db.model.DiaryEntry
import com.alvilio.diary.db.model.Entry
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

object TestEntries {

	var DIARY_ENTRIES: ArrayList<DiaryEntry> = ArrayList()

	/**
	 * Each element of entry.images is wrapped in a File, so relative paths resolve against the
	 * process working directory.
	 */
	fun getUriPathsAsString(entry: Entry): ArrayList<String> {
		val imageUris = ArrayList<String>()
		for (drawable in entry.images) run {
			imageUris.add(File(drawable).absolutePath)
		}
		return imageUris
	}

	/**
	 * Compares only year, month and day in the default time zone, so times on the same local date
	 * match.
	 */
	fun compareTwoDates(date1: Date, date2: Date): Boolean {
		val cal1 = Calendar.getInstance()
		cal1.time = date1
		val cal2 = Calendar.getInstance()
		cal2.time = date2
		return (cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
				&& cal1[Calendar.MONTH] == cal2[Calendar.MONTH]
				&& cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH])
	}
}
