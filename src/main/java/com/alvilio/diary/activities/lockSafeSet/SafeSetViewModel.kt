package com.alvilio.diary.activities.lockSafeSet

import androidx.lifecycle.ViewModel

/**
 * ViewModel for the Safe Set Activity.
 */
class SafeSetViewModel : ViewModel() {

}
