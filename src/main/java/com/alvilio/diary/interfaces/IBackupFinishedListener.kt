/*
 * Declares a no-argument callback that implementers receive through onBackupFinished.
 */
package com.alvilio.diary.interfaces

interface IBackupFinishedListener {
    fun onBackupFinished()
}
