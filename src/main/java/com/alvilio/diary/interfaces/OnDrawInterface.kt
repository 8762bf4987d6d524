/*
 * Groups four drawing callbacks; onRedo and onUndo each also pass a Boolean flag.
 */
package com.alvilio.diary.interfaces

interface OnDrawInterface {
    fun onRedo(noRedoLeft: Boolean)
    fun onUndo(noUndoLeft: Boolean)
    fun onClear()
    fun onFingerDown()
}
