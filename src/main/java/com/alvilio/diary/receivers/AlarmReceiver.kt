/*
 * Schedules, cancels and delivers the app's repeating reminder. Boot and the turn-on action arm an
 * inexact repeating AlarmManager alarm, any other action cancels it, and the alarm's own
 * action-less broadcast posts a notification. onReceive stores the application context in a field
 * first, and startAlarm, stopAlarm and createNotificationChannel read only that field, so they do
 * nothing when the context is null. Reminder time, mode and theme colour come from the
 * GlobalVariables singleton, which is initialised with initThemes before each read. Mode 2 means
 * weekly, 3 monthly and anything else daily, for both the alarm interval and the notification
 * text.
 */
package com.alvilio.diary.receivers

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AlarmReceiver: BroadcastReceiver() {
    /**
     * Set at the start of every onReceive; the private helpers read this field instead of taking a
     * context parameter.
     */
    var applicationContext: Context? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        applicationContext = context?.applicationContext

        when (action) {
            // The scheduled alarm broadcast carries no action
            null ->{
                showNotification(context)
            }
            Intent.ACTION_BOOT_COMPLETED,
            "alarm.turn.on" ->{
                startAlarm()
            }
            else ->{
                // Any action other than boot or the turn-on string cancels the reminder.
                stopAlarm()
            }
        }
    }

    private fun startAlarm() {
        applicationContext?.let {
            val alarmManager = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Extras take no part in PendingIntent matching, so stopAlarm's intent without this
            // extra still matches by component and request code.
            val alarmIntent = Intent(it, AlarmReceiver::class.java).let { intent ->
                intent.putExtra(AlarmConstants.startAlarmConst, true)
                return@let PendingIntent.getBroadcast(it,
                    AlarmConstants.ALARM_REQUEST_CODE, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }

            val globalVariableInstance = GlobalVariables.getInstance()
            globalVariableInstance.initThemes(it)

            val reminderModeOption = globalVariableInstance.getGlobalReminderMode()
            val time = globalVariableInstance.getReminderTime()
            // The stored time is parsed by fixed positions, so it must look like "07:30 pm",
            // giving hour 7, minute 30 and pm true; shorter or non-digit text throws from
            // substring or toInt.
            val hour = time.substring(0,2).toInt()
            val minute = time.substring(3,5).toInt()
            val pm = time.substring(6,8).equals("pm", true)

            // Monthly is a fixed 30 days, not a calendar month.
            val alarmInterval = when(reminderModeOption){
                2-> TimeUnit.DAYS.toMillis(7)
                3 -> TimeUnit.DAYS.toMillis(30)
                else -> TimeUnit.DAYS.toMillis(1)
            }

            // Keeps today's date and replaces only the clock time (the stored hour 12 is HOUR 0), or
            // tomorrow's when that time has passed. Seconds are dropped below.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()

                set(Calendar.HOUR, hour % 12)
                set(Calendar.MINUTE, minute)
                set(Calendar.AM_PM, if(pm) 1 else 0)
                if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, 1)
            }

            // The system may shift inexact alarms, and setting an alarm again with the same
            // PendingIntent replaces any alarm already set with it.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, getTimeWithZeroSeconds(calendar.timeInMillis), alarmInterval, alarmIntent)
        }
    }

    private fun stopAlarm() {
        applicationContext?.let {
            val alarmManager = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val alarmIntent = Intent(it, AlarmReceiver::class.java).let { intent ->
                return@let PendingIntent.getBroadcast(it,
                    AlarmConstants.ALARM_REQUEST_CODE, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }

            // Both the PendingIntent and any alarm registered with it are cancelled.
            alarmIntent.cancel()
            alarmManager.cancel(alarmIntent)
        }
    }

    private fun showNotification(context: Context?){
        if (context != null) {
            // Tapping the notification opens MainActivity.
            val activity = PendingIntent.getActivity(context,
                1000, Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )

            val globalVariableInstance = GlobalVariables.getInstance()
            // A cold process (the usual case for an alarm) has nothing loaded yet.
            globalVariableInstance.initThemes(context)
            val defaultTheme = globalVariableInstance.getGlobalThemeColor()
            val reminderModeOption = globalVariableInstance.getGlobalReminderMode()

            val notificationText = when(reminderModeOption){
                2-> getString(context, R.string.notification_weekly)
                3 -> getString(context, R.string.notification_monthly)
                else -> getString(context, R.string.notification_daily)
            }

            // On API 26+ the channel must exist before notify; its id is the package name, the
            // same id the builder below uses.
            createNotificationChannel()

            val notificationBuilder = NotificationCompat.Builder(context, context.packageName)
                .setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setContentTitle(context.getString(R.string.app_name))
                .setColor(defaultTheme)
                .setContentText(notificationText)
                .setContentIntent(activity)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                .setAutoCancel(true)

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The fixed id 1000 makes each reminder replace one still showing instead of stacking.
            notificationManager.notify(1000, notificationBuilder.build())
        }
    }

    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationContext?.let {
                val name = it.getString(R.string.reminders_title)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(it.packageName, name, importance)

                val notificationManager: NotificationManager? = it.getSystemService(NotificationManager::class.java)

                channel.lightColor = Color.CYAN
                channel.enableLights(true)

                notificationManager?.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Rounds down to the whole minute, which also drops milliseconds: 90,500 ms becomes 90,500 −
     * 30,500 = 60,000 ms.
     */
    private fun getTimeWithZeroSeconds(timeMills: Long): Long {
        return timeMills - (timeMills % 60000)
    }

    /**
     * The shared request code lets startAlarm and stopAlarm build matching PendingIntents.
     */
    object AlarmConstants{
        const val startAlarmConst = "START_ALARM"
        const val ALARM_REQUEST_CODE = 1001
    }
}
