/*
 * Declares a single callback that passes a list index and a pack string.
 */
package com.alvilio.diary.interfaces

interface IMoodListItemClickListener {
    fun onMoodListItemClick(index: Int, pack: String)
}
