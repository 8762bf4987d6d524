/*
 * Release callbacks: match, mismatch, or a saved pattern of four or more IDs.
 */
package com.alvilio.diary.pattern

interface UnlockPatternListener {
    fun screenUnlocked()
    fun wrongPassword()
    fun passwordSaved(pattern: String)
}
