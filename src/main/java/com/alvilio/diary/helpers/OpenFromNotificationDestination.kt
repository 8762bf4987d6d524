/*
 * Holds two compile-time string constants, shortcut_to_lock and shortcut_to_entry.
 */
package com.alvilio.diary.helpers

object OpenFromNotificationDestination {

    const val goToLock: String = "shortcut_to_lock"
    const val goToEntry: String = "shortcut_to_entry"
}
