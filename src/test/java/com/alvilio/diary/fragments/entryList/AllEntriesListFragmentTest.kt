/*
 * Saves three entries on two days of March 2026 out of order, opens the list tab and reads each
 * row as either its date header or its entry title. It checks the newest-first order with one
 * header per day, and that tapping an entry opens it.
 */
package com.alvilio.diary.fragments.entryList

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.BrowseTestSupport
import com.alvilio.diary.BrowseTestSupport.openedTitle
import com.alvilio.diary.BrowseTestSupport.rows
import com.alvilio.diary.BrowseTestSupport.save
import com.alvilio.diary.R
import com.alvilio.diary.tap
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

/** The list tab shows every entry, newest first, under one date header per day. */
@RunWith(RobolectricTestRunner::class)
class AllEntriesListFragmentTest {

    @Before
    fun setUp() = BrowseTestSupport.setUp()

    /**
     * A fixed day of March 2026 at the given hour, so the expected headers can be written out.
     * Minutes and seconds are zeroed, but milliseconds keep their current value.
     */
    private fun at(day: Int, hour: Int): Date =
        Calendar.getInstance().apply { set(2026, Calendar.MARCH, day, hour, 0, 0) }.time

    @Test
    fun listTabShowsEntriesNewestFirstUnderDayHeadersAndOpensOne() {
        save(at(3, 9), "Beach")
        save(at(4, 8), "Work")
        save(at(3, 20), "Dinner")
        val main = BrowseTestSupport.startMain()

        tap(main.findViewById(R.id.imgList))
        val list = main.findViewById<RecyclerView>(R.id.entry_list_recycler_view)
        // A header row has a date_text view; any other row falls back to its entry title.
        val shown = rows(list).map { row ->
            row.itemView.findViewById<TextView>(R.id.date_text)?.text?.toString()
                ?: row.itemView.findViewById<TextView>(R.id.entry_list_item_title).text.toString()
        }
        assertEquals(listOf("March 4, 2026", "Work", "March 3, 2026", "Dinner", "Beach"), shown)
        assertEquals(View.GONE, main.findViewById<View>(R.id.empty_list_group).visibility)

        // Index 3 counts the headers too: March 4, Work, March 3, Dinner.
        tap(rows(list)[3].itemView)
        assertEquals("Dinner", openedTitle(main))
    }
}
