/*
 * Declares a single callback that receives an entry ID as an Int.
 */
package com.alvilio.diary.interfaces

interface IOnEntryClickListener {
    fun entryClicked(entryID: Int)
}
