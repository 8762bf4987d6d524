/*
 * Declares an empty ViewModel subclass, with no state, no methods and no overridden callbacks.
 */
package com.alvilio.diary.activities.safeSet

import androidx.lifecycle.ViewModel

class SafeSetViewModel : ViewModel() {
}
