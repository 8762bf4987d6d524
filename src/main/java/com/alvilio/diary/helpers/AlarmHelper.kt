/*
 * Turns on a daily reminder once by default. setDefaultAlarmOn runs only on API level S or lower,
 * checks the auto-reminder flag in GlobalVariables, sets that flag and then calls
 * setDailyReminderOn. setDailyReminderOn stores the reminder, enables AlarmReceiver and sends it
 * an "alarm.turn.on" broadcast.
 */
package com.alvilio.diary.helpers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.alvilio.diary.receivers.AlarmReceiver

object AlarmHelper {

    private fun setDailyReminderOn(context: Context, hour: String = "", min: String = "", type: String = "") {
        val variables = GlobalVariables.getInstance()
        // A time is stored only when all three parts are given, e.g. "08", "30" and "x" become
        // "08:30,x"; otherwise only the reminder flag 1 is set.
        if (hour.isNotEmpty() && min.isNotEmpty() && type.isNotEmpty()) {
            variables.setReminder(1, "$hour:$min,$type")
        } else {
            variables.setReminder(1)
        }
        val receiver = ComponentName(context, AlarmReceiver::class.java)
        // The receiver is enabled before the broadcast below because a disabled component would
        // not receive it; DONT_KILL_APP keeps the process running.
        context.packageManager.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP)

        try {
            val intent = Intent(context, AlarmReceiver::class.java)
            intent.action = "alarm.turn.on"
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            Log.e("ALARM_TEST", e.message, e)
            e.printStackTrace()
        }
    }

    fun setDefaultAlarmOn(context: Context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            val variables = GlobalVariables.getInstance()
            // Preferences are loaded first so that the flag check below reads the stored values.
            variables.initSharedPreferences(context)

            if (!variables.isAutoReminderSet()) {
                // Setting the flag makes later calls take the else branch, so the default reminder
                // is turned on only once.
                variables.setAutoReminder(true)
                setDailyReminderOn(context)
                Log.d("setDefaultAlarmOn", "DEFAULT ALARM SET")
            } else {
                Log.d("setDefaultAlarmOn", "DEFAULT ALARM NOT SET")
            }
        }
    }
}
