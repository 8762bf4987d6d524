package com.alvilio.diary.activities.lockPinSet

import androidx.lifecycle.ViewModel

/**
 * ViewModel for the Pin Set Activity.
 */
class PinSetViewModel : ViewModel() {

}
