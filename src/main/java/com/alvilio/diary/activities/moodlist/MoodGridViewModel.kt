package com.alvilio.diary.activities.moodlist

import androidx.lifecycle.ViewModel

/**
 * ViewModel for the Mood Grid Activity.
 */
class MoodGridViewModel : ViewModel() {

}
