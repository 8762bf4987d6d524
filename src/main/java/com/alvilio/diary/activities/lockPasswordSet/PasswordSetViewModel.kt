package com.alvilio.diary.activities.lockPasswordSet

import androidx.lifecycle.ViewModel

/**
 * ViewModel for the Password Set Activity.
 */
class PasswordSetViewModel : ViewModel() {

  // Important Variables
  var passwordVisible = false
  /**
   * Kept in the ViewModel so rotation does not reset it.
   */
  var showingExternalActivityDontShowPass = false

}
