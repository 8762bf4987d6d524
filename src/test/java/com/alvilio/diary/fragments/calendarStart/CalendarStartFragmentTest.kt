/*
 * Checks the calendar tab under Robolectric with entries saved through BrowseTestSupport: which
 * day cells show a mood image, paging between months, opening a day's entry list, adding an entry
 * for that day and opening an existing one. cellOf finds a grid cell by month and day of month.
 * moodShown asks the adapter to build that cell's view. monthTitle builds the header text expected
 * for a month offset from today. fingerOn sends a down/up pair through the window's decor view, so
 * the touch goes to whichever view is drawn at that point.
 */
package com.alvilio.diary.fragments.calendarStart

import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.BrowseTestSupport
import com.alvilio.diary.BrowseTestSupport.openedTitle
import com.alvilio.diary.BrowseTestSupport.rows
import com.alvilio.diary.BrowseTestSupport.save
import com.alvilio.diary.BrowseTestSupport.thisMonth
import com.alvilio.diary.R
import com.alvilio.diary.activities.entry.EntryNewActivity
import com.alvilio.diary.activities.entryList.EntryListActivity
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.reminder.ReminderActivity
import com.alvilio.diary.db.data.EntryDatabase
import com.alvilio.diary.follow
import com.alvilio.diary.offMain
import com.alvilio.diary.tap
import com.alvilio.diary.touchAt
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.Date

/** The calendar tab marks the days with entries; a day opens its entries, which open in the editor or get a new one. */
@RunWith(RobolectricTestRunner::class)
class CalendarStartFragmentTest {

    @Before
    fun setUp() = BrowseTestSupport.setUp()

    /**
     * Returns the first adapter position whose date has the same month and day of month; the year
     * is not compared. first throws if no cell matches. The grid starts on a Sunday and so can
     * hold days of the neighbouring months, which is why the month is compared as well as the day.
     */
    private fun cellOf(grid: GridView, date: Date): Int = (0 until grid.adapter.count).first {
        val cell = Calendar.getInstance().apply { time = grid.adapter.getItem(it) as Date }
        val wanted = Calendar.getInstance().apply { time = date }
        cell[Calendar.MONTH] == wanted[Calendar.MONTH] && cell[Calendar.DATE] == wanted[Calendar.DATE]
    }

    /**
     * Builds a new view for the cell instead of reading the one on screen, so the result follows
     * the adapter's current data.
     */
    private fun moodShown(grid: GridView, date: Date): Boolean =
        grid.adapter.getView(cellOf(grid, date), null, grid).findViewById<ImageView>(R.id.calendar_item_image).visibility == View.VISIBLE

    /**
     * The expected header for the month that lies months away from today. For example, 1 gives
     * next month's full name and its year, and add rolls the year over after December.
     */
    private fun monthTitle(grid: GridView, months: Int): String {
        val shown = Calendar.getInstance().apply { add(Calendar.MONTH, months) }
        return grid.context.resources.getStringArray(R.array.months_full_normal)[shown[Calendar.MONTH]] + " " + shown[Calendar.YEAR]
    }

    /** A finger on the middle of [view] where the screen shows it: the window, not the view, picks who gets it. */
    private fun fingerOn(main: MainActivity, view: View) {
        // The location is taken in window coordinates because decorView is the window's root. The
        // touch point is the view's centre, its corner plus half its width and height.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            touchAt(main.window.decorView, action, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    @Test
    fun calendarMarksDaysOpensTheDayAndItsEntries() {
        // Day 4 gets no entry, so the cells for days 3, 4 and 5 must read true, false, true.
        save(thisMonth(3, 9), "Beach", mood = 2)
        save(thisMonth(3, 20), "Dinner", mood = 2)
        save(thisMonth(5, 8), "Work", mood = 4)
        val main = BrowseTestSupport.startMain()

        tap(main.findViewById(R.id.imgCalendar))
        val grid = main.findViewById<GridView>(R.id.calendar_grid)
        val title = main.findViewById<TextView>(R.id.display_current_date)
        assertEquals(monthTitle(grid, 0), title.text)
        // The first cell is a Sunday, so the grid may begin with days of the previous month.
        assertEquals(Calendar.SUNDAY, Calendar.getInstance().apply { time = grid.adapter.getItem(0) as Date }[Calendar.DAY_OF_WEEK])
        assertEquals(listOf(true, false, true), listOf(3, 4, 5).map { moodShown(grid, thisMonth(it, 12)) })

        fingerOn(main, main.findViewById(R.id.next_month))
        assertEquals(monthTitle(grid, 1), title.text)
        // Day 3 of next month has no entry; its cell is looked up in the grid, which now shows
        // that month.
        assertEquals(false, moodShown(grid, Calendar.getInstance().apply { time = thisMonth(3, 12); add(Calendar.MONTH, 1) }.time))
        tap(main.findViewById(R.id.previous_month))
        assertEquals(monthTitle(grid, 0), title.text)

        val day3 = cellOf(grid, thisMonth(3, 12))
        // Clicks day 3 through the grid's item-click path with that cell's view and position.
        // Idling lets the click's work finish before the started activity is followed.
        grid.performItemClick(grid.adapter.getView(day3, null, grid), day3, 0)
        ShadowLooper.idleMainLooper()
        val dayList = follow<EntryListActivity>(main)
        val list = dayList.findViewById<RecyclerView>(R.id.entry_list_recycler_view)
        // Within a day, the later entry comes first: Dinner at hour 20 before Beach at hour 9.
        assertEquals(listOf("Dinner", "Beach"),
            rows(list).map { it.itemView.findViewById<TextView>(R.id.entry_list_item_title).text.toString() })

        tap(dayList.findViewById(R.id.entry_list_plus_add))
        // The new entry takes the clicked day. Its header shows the three-letter month, the day
        // and the year, for example Mar 3, 2026.
        val newEntry = follow<EntryNewActivity>(dayList)
        val expected = Calendar.getInstance().apply { time = thisMonth(3, 12) }
        val months = newEntry.resources.getStringArray(R.array.months_3_letter_normal)
        assertEquals("${months[expected[Calendar.MONTH]]} 3, ${expected[Calendar.YEAR]}",
            newEntry.findViewById<TextView>(R.id.header_date).text.toString())

        // Row 1 is Beach, the older entry of the day.
        tap(rows(list)[1].itemView)
        assertEquals("Beach", openedTitle(dayList))

        // Once the day's entries are deleted, the list says there are none.
        offMain { EntryDatabase.getInstance(dayList).entryDao().deleteAll() }
        // The delete runs off the main thread through offMain. Idling then lets the open list pick
        // up the change.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, dayList.findViewById<View>(R.id.empty_list_text).visibility)
    }

    @Test
    fun settingsStripUnderTheCalendarOpensTheReminders() {
        val main = BrowseTestSupport.startMain()
        tap(main.findViewById(R.id.imgCalendar))
        // A finger on the strip's third item (0 Password, 1 Themes, 2 Reminders) where the screen shows it.
        fingerOn(main, main.findViewById<RecyclerView>(R.id.recyclerCalendarSettings).getChildAt(2))
        // nextStartedActivity reads the intent Robolectric recorded when the Reminders item was
        // touched.
        assertEquals(ReminderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
