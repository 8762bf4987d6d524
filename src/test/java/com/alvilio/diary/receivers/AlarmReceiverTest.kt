/*
 * Drives AlarmReceiver under Robolectric through the two broadcasts it handles. The first is an
 * explicit one with no action, as the alarm delivers it, which posts the reminder notification.
 * The second is BOOT_COMPLETED, which schedules the daily alarm from the stored reminder time.
 * setUp clears the shared preferences and enables the receiver component, so both broadcasts reach
 * it.
 */
package com.alvilio.diary.receivers

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.helpers.GlobalVariables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/** What the enabled AlarmReceiver schedules on boot and posts when the alarm fires. */
@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        prefs.edit().clear().commit()
        app.packageManager.setComponentEnabledSetting(ComponentName(app, AlarmReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
    }

    @Test
    fun firedAlarmInAColdProcessPostsTheModesTextThatOpensMain() {
        // Monthly mode, so the posted text must be the monthly one.
        prefs.edit().putInt("KEY_REMINDER_MODE", GlobalVariables.REMINDER_MONTHLY).commit()
        // A fresh process: nothing of GlobalVariables is loaded yet.
        GlobalVariables::class.java.getDeclaredField("ourInstance").apply { isAccessible = true }.set(null, null)
        // The scheduled alarm is an explicit broadcast without an action.
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java))
        // Lets the receiver's work that is queued on the main looper finish before the
        // notification is read.
        ShadowLooper.idleMainLooper()

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.notification_monthly), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Sending the content intent records the activity start, which nextStartedActivity then
        // reads.
        notification.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun bootSchedulesTwelveOClockTimesInTheirHalfOfTheDayAndPastTimesTomorrow() {
        // The receiver reads the real clock; two minutes ago is a time already past today
        // (unless it is just after midnight).
        val twoMinutesAgo = Calendar.getInstance().apply { add(Calendar.MINUTE, -2) }
        // The same form as the literals below: 12-hour time, a comma, then AM or PM. Locale.US
        // fixes the AM/PM text.
        val past = SimpleDateFormat("hh:mm,a", Locale.US).format(twoMinutesAgo.time)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        // In the 12-hour form, 12 belongs to the half named after it: 12:15 PM is hour 12 and
        // 12:15 AM is hour 0.
        for ((time, hourAndMinute) in listOf("12:15,PM" to listOf(12, 15), "12:15,AM" to listOf(0, 15),
                past to listOf(twoMinutesAgo.get(Calendar.HOUR_OF_DAY), twoMinutesAgo.get(Calendar.MINUTE)))) {
            // Each round stores a new daily reminder time through GlobalVariables before sending
            // the boot broadcast.
            GlobalVariables.getInstance().apply { initThemes(app) }.setReminder(GlobalVariables.REMINDER_DAILY, time)
            val now = System.currentTimeMillis()
            // now is taken before the broadcast, so the alarm must fall after it.
            app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
            ShadowLooper.idleMainLooper()
            // single requires that rescheduling across the rounds leaves one alarm, not one per
            // round.
            val alarm = alarms.scheduledAlarms.single()
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            assertEquals(time, hourAndMinute, listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
            // A time already past today moves to tomorrow. For example, at 10:03 a time of 10:01
            // must trigger at 10:01 the next day, still within 24 h.
            assertTrue(time, alarm.triggerAtTime > now && alarm.triggerAtTime <= now + TimeUnit.DAYS.toMillis(1))
            assertEquals(TimeUnit.DAYS.toMillis(1), alarm.interval)
        }
    }
}
