/*
 * Declares an empty ViewModel subclass; it stores no data and defines no methods.
 */
package com.alvilio.diary.activities.patternSet

import androidx.lifecycle.ViewModel

class PatternSetViewModel : ViewModel() {
}
