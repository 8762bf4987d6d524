package com.alvilio.diary.activities.lockPatternSet

import androidx.lifecycle.ViewModel

/**
 * ViewModel for the Pattern Set Activity.
 */
class PatternSetViewModel : ViewModel() {

}
