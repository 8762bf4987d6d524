package com.alvilio.diary.activities.main

import androidx.lifecycle.ViewModel

/**
 * ViewModel for the Main Activity.
 */
class MainViewModel : ViewModel() {

}
