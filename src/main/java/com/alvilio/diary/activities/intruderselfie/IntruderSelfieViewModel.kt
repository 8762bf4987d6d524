package com.alvilio.diary.activities.intruderselfie

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.alvilio.diary.R
import com.alvilio.diary.helpers.getString

/**
 * ViewModel for the Intruder Selfie Activity.
 */
class IntruderSelfieViewModel(application: Application) : AndroidViewModel(application) {

  // Permissions asked for before the feature is switched on; set by the activity per API level.
  var PERMISSION_LIST: ArrayList<String> = ArrayList()

  private var photoPermissionGranted = false

  // Used to store the on/off options
  lateinit var listIntruderOptions: ArrayList<String>

  fun setPhotoPermissionGranted(granted: Boolean) {
    photoPermissionGranted = granted
  }

  fun getPhotoPermissionGranted(): Boolean = photoPermissionGranted

  /**
   * Must run before the lateinit list is read. Position 0 is off and 1 is on.
   */
  fun initListIntruderOptions() {
    listIntruderOptions = ArrayList()
    listIntruderOptions.add(getString(getApplication<Application>(), R.string.intruder_selfie_off))
    listIntruderOptions.add(getString(getApplication<Application>(), R.string.intruder_selfie_on))
  }

}

/** 1 for true, 0 for false: the on/off option position. */
fun Boolean.toInt(): Int = if (this) 1 else 0

/** True for 1 (the "on" option position). */
fun Int.toBoolean(): Boolean = this == 1
