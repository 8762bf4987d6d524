/*
 * Context helpers for permission prompts: an AlertDialog that runs a callback only on its positive
 * button, and a stored call counter that decides whether to ask for notification permission.
 */
package com.alvilio.diary.helpers

import android.app.AlertDialog
import android.content.Context

fun Context.showPermissionExplanationDialog(
    title: String,
    body: String,
    positiveButton: String,
    negativeButton: String,
    callback: () -> Unit
) {
    val alertBuilder = AlertDialog.Builder(this)
    alertBuilder.apply {
        setTitle(title)
        setMessage(body)
        setPositiveButton(
            positiveButton
        ) { dialog, which -> callback() }
        setNegativeButton(
            negativeButton
        ) { dialog, which ->
            // Nothing
        }
    }
    alertBuilder.create().show()
}

/**
 * The counter goes up on every call, so results alternate: stored 0 returns true and saves 1, the
 * next call returns false and saves 2, then true again. The first call ever returns true.
 */
fun shouldShowNotificationPermission(context: Context): Boolean {
    val prefs =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    val notificationPermissionCoolDown = prefs.getInt("POST_NOTIFICATIONS", 0)
    return if (notificationPermissionCoolDown % 2 == 0) {
        prefs.edit()
            .putInt("POST_NOTIFICATIONS", notificationPermissionCoolDown + 1)
            .apply()
        true
    } else {
        prefs.edit()
            .putInt("POST_NOTIFICATIONS", notificationPermissionCoolDown + 1)
            .apply()
        false
    }
}
