/*
 * Writes two entries through the DAO of the app's EntryDatabase and reads them back as a full
 * list, by id, by a day range and by a text pattern. Config swaps in a plain Application, so the
 * app's own application class is not used for this test.
 */
package com.alvilio.diary.db.data

import android.app.Application
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.offMain
import com.alvilio.diary.read
import com.alvilio.diary.runArchTasksInline
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntryDatabaseTest {
    @Before
    fun setUp() = runArchTasksInline()

    /**
     * Whole hours with milliseconds zeroed, so a stored date can be compared for equality with one
     * built again.
     */
    private fun day(dayOfMonth: Int, hour: Int): Date =
        Calendar.getInstance().apply { set(2026, Calendar.MARCH, dayOfMonth, hour, 0, 0); set(Calendar.MILLISECOND, 0) }.time

    @Test
    fun savesEntriesAndReadsThemBackByIdDayAndWord() {
        val dao = EntryDatabase.getInstance(RuntimeEnvironment.getApplication()).entryDao()
        offMain {
            dao.deleteAll()
            dao.insertEntry(Entry(day(3, 9), "Beach", 2, "", "sand and sun", arrayListOf("/x/a.png"), "fonts/a.ttf"))
            dao.insertEntry(Entry(day(4, 23), "Work", 4, "", "long meeting", arrayListOf(), "fonts/a.ttf", "paper"))
        }

        val all = dao.getEntries().read()!!
        // Newest first: Work on the 4th comes before Beach on the 3rd.
        assertEquals(listOf("Work", "Beach"), all.map { it.title })
        val beach = dao.getEntryForId(all[1].entryId).read()!!
        assertEquals(arrayListOf("/x/a.png"), beach.images)
        assertEquals(day(3, 9), beach.date)
        // The range runs from 00:00 to 23:00 on the 4th and still returns the 23:00 entry, so its
        // upper bound is inclusive.
        assertEquals(listOf("Work"), dao.getEntriesForDay(day(4, 0), day(4, 23)).read()!!.map { it.title })
        // A LIKE pattern: only Beach's text contains "sun", and neither title does, so the match
        // is made on the entry text.
        assertEquals(listOf("Beach"), dao.getEntriesForString("%sun%").read()!!.map { it.title })
    }
}
