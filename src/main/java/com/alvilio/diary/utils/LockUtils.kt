/*
 * Reads the stored lock type from the preferences file named after the package, returning 0 when
 * none is saved.
 */
package com.alvilio.diary.utils

import android.content.Context

fun getLockType(context: Context): Int {
    val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    return prefs.getInt("KEY_PASSWORD_TYPE", 0)
}
