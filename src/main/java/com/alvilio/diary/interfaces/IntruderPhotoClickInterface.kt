/*
 * Declares a single callback that reports a position Int through onPhotoClick.
 */
package com.alvilio.diary.interfaces

interface IntruderPhotoClickInterface {
    fun onPhotoClick(position: Int)
}
