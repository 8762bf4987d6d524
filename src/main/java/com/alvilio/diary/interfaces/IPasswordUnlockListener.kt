/*
 * Declares a single callback carrying two Booleans, unlock and reopenDialog, to implementers.
 */
package com.alvilio.diary.interfaces

interface IPasswordUnlockListener {
    fun onUnlock(unlock: Boolean, reopenDialog: Boolean)
}
