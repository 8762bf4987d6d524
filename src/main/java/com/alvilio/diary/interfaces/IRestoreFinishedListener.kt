/*
 * Declares a no-argument callback that implementers receive through onRestoreFinished.
 */
package com.alvilio.diary.interfaces

interface IRestoreFinishedListener {
    fun onRestoreFinished()
}
