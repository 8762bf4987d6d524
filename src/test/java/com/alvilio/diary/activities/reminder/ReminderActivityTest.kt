/*
 * Sets reminders on the screen reached from settings and checks what lands in prefs, in the shadow
 * AlarmManager and in AlarmReceiver's enabled state. The tests cover a weekly reminder at a chosen
 * time, refusal while the notification permission is denied, and switching off, which cancels the
 * alarm and disables the receiver. Each test starts from cleared prefs as a returning user with
 * the permission granted.
 */
package com.alvilio.diary.activities.reminder

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.follow
import com.alvilio.diary.openSettings
import com.alvilio.diary.receivers.AlarmReceiver
import com.alvilio.diary.tap
import com.alvilio.diary.tapRow
import com.alvilio.diary.tapSettingsRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** A reminder set on the screen reached from settings schedules the alarm; off cancels it. */
@RunWith(RobolectricTestRunner::class)
class ReminderActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
    /**
     * A getter, so each read sees the alarms scheduled at that moment rather than a snapshot.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Reads the enabled state the package manager reports for AlarmReceiver, also fresh on every
     * read.
     */
    private val receiverState get() = app.packageManager.getComponentEnabledSetting(ComponentName(app, AlarmReceiver::class.java))

    @Before
    fun setUp() {
        // clear() removes reminder keys left by an earlier test, so the contains() checks start
        // out false.
        prefs.edit().clear().putBoolean("KEY_FIRST_TIME", false).commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun openReminders(): ReminderActivity {
        val settings = openSettings(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        tapSettingsRow(settings, app.getString(R.string.reminders_title))
        return follow(settings)
    }

    /**
     * Taps the list row whose text equals the option's string, so options are found by wording
     * rather than position.
     */
    private fun pick(screen: Activity, option: Int) =
        tapRow(screen.findViewById(R.id.recyclerViewReminder), R.id.txtViewFontListItem, app.getString(option))

    @Test
    fun weeklyReminderAtNineThirtyPmSchedulesWeeklyAlarm() {
        val screen = openReminders()
        pick(screen, R.string.reminder_weekly)
        // The picker starts at the default 07:00 PM.
        repeat(2) { tap(screen.findViewById(R.id.imgHoursUp)) }
        // From the default 07:00 PM, two hour steps give 09 PM and thirty minute steps give :30,
        // which matches the stored "09:30,PM".
        repeat(30) { tap(screen.findViewById(R.id.imgMinutesUp)) }
        tap(screen.findViewById(R.id.txtViewSetReminder))

        // The weekly option is stored as mode 2.
        assertEquals(2, prefs.getInt("KEY_REMINDER_MODE", 0))
        // The time is kept as 12-hour text, as hours:minutes, a comma, then AM or PM.
        assertEquals("09:30,PM", prefs.getString("KEY_REMINDER_TIME", ""))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The alarm repeats every 7 days.
        assertEquals(TimeUnit.DAYS.toMillis(7), alarm.interval)
        val now = System.currentTimeMillis()
        // The first trigger lies in the future and no more than a day ahead, so it is the next
        // 21:30, never one already past.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + TimeUnit.DAYS.toMillis(1))
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // On the 24-hour clock the trigger is exactly 21:30, with seconds and milliseconds zeroed.
        assertEquals(listOf(21, 30, 0, 0), listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).map { at.get(it) })
    }

    @Test
    fun reminderNeedsNotificationPermissionAndOffCancelsItsAlarm() {
        val screen = openReminders()
        pick(screen, R.string.reminder_daily)
        // Denied after the screen is open, so the permission is checked when setting the reminder,
        // not when opening the screen.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        tap(screen.findViewById(R.id.txtViewSetReminder))
        // Without the permission nothing is scheduled and no mode is written.
        assertTrue(alarms.scheduledAlarms.isEmpty() && !prefs.contains("KEY_REMINDER_MODE"))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        tap(screen.findViewById(R.id.txtViewSetReminder))
        // Once granted, the same tap schedules exactly one alarm.
        assertEquals(1, alarms.scheduledAlarms.size)

        // Picking off takes effect on the tap itself, without pressing set: mode 0 is stored, the
        // alarm is cancelled and the receiver is disabled.
        pick(screen, R.string.reminder_off)
        assertEquals(0, prefs.getInt("KEY_REMINDER_MODE", -1))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState)
    }
}
