/*
 * Opens the calendar from the home screen with a chosen first day of week and checks the dates the
 * grid adapter holds. One test taps next_month until a month starts on a Sunday and expects a
 * Monday-first grid to put the 1st in its seventh cell. The other builds a CalendarGridAdapter by
 * hand whose shown calendar holds a different day than today, and checks that the outline still
 * marks today.
 */
package com.alvilio.diary.customComponents.customCalendar

import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.alvilio.diary.BrowseTestSupport
import com.alvilio.diary.R
import com.alvilio.diary.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

/** The calendar grid's slips (support.md §5 items 10 and 11). */
@RunWith(RobolectricTestRunner::class)
class CalendarCustomViewTest {

    private fun calendarGrid(firstDayOfWeek: Int): GridView {
        BrowseTestSupport.setUp(firstDayOfWeek)
        val main = BrowseTestSupport.startMain()
        tap(main.findViewById(R.id.imgCalendar))
        return main.findViewById(R.id.calendar_grid)
    }

    /**
     * Adapter items come back as Any? and are cast to Date; anything else fails the cast.
     */
    private fun cal(date: Any?) = Calendar.getInstance().apply { time = date as Date }

    @Test
    fun mondayFirstMonthStartingOnSundayShowsItsFirstInTheLastColumn() {
        val grid = calendarGrid(Calendar.MONDAY)
        // Starts at the 1st of the current month and moves it forward one month per next_month
        // tap, so the test's month and the screen stay in step.
        val month = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        while (month[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY) {
            month.add(Calendar.MONTH, 1)
            tap(grid.rootView.findViewById(R.id.next_month))
        }

        assertEquals(grid.resources.getStringArray(R.array.days_in_week_mo)[0],
            grid.rootView.findViewById<TextView>(R.id.day_in_week_1).text.toString())
        // Cell 0 is a Monday, so a Sunday 1st lands at index 6, the last column of the first row.
        assertEquals(Calendar.MONDAY, cal(grid.adapter.getItem(0))[Calendar.DAY_OF_WEEK])
        assertEquals(1, cal(grid.adapter.getItem(6))[Calendar.DATE])
        assertEquals(month[Calendar.MONTH], cal(grid.adapter.getItem(6))[Calendar.MONTH])
    }

    @Test
    fun todayOutlineStaysOnTodayWhenTheShownMonthsDayDrifted() {
        val grid = calendarGrid(Calendar.SUNDAY)
        val today = Calendar.getInstance()
        // Calendar.add(MONTH) clamps the shown month's day (the 31st becomes the 30th or 28th on
        // the way through a shorter month), so the shown calendar may hold another day than today.
        val shown = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, if (today[Calendar.DATE] == 28) 27 else 28) }
        val dates = (0 until grid.adapter.count).map { grid.adapter.getItem(it) as Date }
        val adapter = CalendarGridAdapter(grid.context, dates, shown, today, 100, null, 0, false)

        fun outline(day: Int): Int {
            // The grid also holds days of neighbouring months, so the month must match as well as
            // the day.
            val cell = dates.indexOfFirst { cal(it)[Calendar.MONTH] == today[Calendar.MONTH] && cal(it)[Calendar.DATE] == day }
            return adapter.getView(cell, null, grid).findViewById<View>(R.id.date_outline_image).visibility
        }
        assertEquals(View.VISIBLE, outline(today[Calendar.DATE]))
        assertEquals(View.GONE, outline(shown[Calendar.DATE]))
    }
}
