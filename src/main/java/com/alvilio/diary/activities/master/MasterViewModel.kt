package com.alvilio.diary.activities.master

import androidx.lifecycle.ViewModel

/**
 * ViewModel for the Master Activity.
 */
class MasterViewModel : ViewModel() {

}
