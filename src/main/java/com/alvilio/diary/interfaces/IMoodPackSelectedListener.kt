/*
 * Declares a single callback that hands implementers the selected pack string.
 */
package com.alvilio.diary.interfaces

interface IMoodPackSelectedListener {
    fun onPackSelected(pack: String)
}
