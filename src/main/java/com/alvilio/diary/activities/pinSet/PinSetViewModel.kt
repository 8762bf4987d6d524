/*
 * Declares a ViewModel subclass that adds nothing beyond what ViewModel itself provides.
 */
package com.alvilio.diary.activities.pinSet

import androidx.lifecycle.ViewModel

class PinSetViewModel : ViewModel() {
}
