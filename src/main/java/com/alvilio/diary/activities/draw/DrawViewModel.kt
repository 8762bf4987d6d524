/*
 * Declares a view model with no state or behaviour of its own.
 */
package com.alvilio.diary.activities.draw

import androidx.lifecycle.ViewModel

class DrawViewModel : ViewModel() {
}
