/*
 * Checks that choosing the second row on FirstDayActivity stores Calendar.MONDAY under
 * KEY_FIRST_DAY_OF_WEEK, and that the main calendar then starts its weeks on Monday. The settings
 * screen is opened from a main activity, and the calendar is then checked on that same instance
 * after a tap on imgCalendar.
 */
package com.alvilio.diary.activities.firstday

import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.activities.settingsNew.appPrefs
import com.alvilio.diary.activities.settingsNew.itemView
import com.alvilio.diary.activities.settingsNew.openMain
import com.alvilio.diary.activities.settingsNew.openSettings
import com.alvilio.diary.activities.settingsNew.returningUser
import com.alvilio.diary.activities.settingsNew.tapRow
import com.alvilio.diary.follow
import com.alvilio.diary.tap
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

/** Monday picked as the first day of the week is stored and starts the calendar's weeks. */
@RunWith(RobolectricTestRunner::class)
class FirstDayActivityTest {
    @Before
    fun setUp() = returningUser()

    @Test
    fun mondayIsStoredAndStartsTheCalendarWeek() {
        val main = openMain()
        val firstDay = openSettings(main).let { it.tapRow(R.string.first_day_of_week_title); follow<FirstDayActivity>(it) }
        tap(itemView(firstDay.findViewById<RecyclerView>(R.id.recyclerViewFirstDay), 1))
        // The default of 0 is never a Calendar day constant, so a missing value fails the check.
        assertEquals(Calendar.MONDAY, appPrefs.getInt("KEY_FIRST_DAY_OF_WEEK", 0))

        tap(main.findViewById(R.id.imgCalendar))
        assertEquals("Mo", main.findViewById<TextView>(R.id.day_in_week_1).text.toString())
        // The first cell of the grid's adapter is a Date; its weekday must be Monday, as must the
        // label of the first header column.
        val firstCell = main.findViewById<GridView>(R.id.calendar_grid).adapter.getItem(0) as Date
        assertEquals(Calendar.MONDAY, Calendar.getInstance().apply { time = firstCell }.get(Calendar.DAY_OF_WEEK))
    }
}
