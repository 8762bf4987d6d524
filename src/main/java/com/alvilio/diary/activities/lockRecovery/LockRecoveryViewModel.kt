/*
 * Loads the lock-recovery settings (recovery mail, consent flag, security question index and
 * answer) from the app's private shared preferences file named after the package. Loading only
 * happens through the three get methods, each of which needs a Context and only reads. Until a
 * method runs, its fields keep their defaults: an empty string, false or 0.
 */
package com.alvilio.diary.activities.lockRecovery

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.ViewModel

/**
 * ViewModel for the Lock Recovery Activity.
 */
class LockRecoveryViewModel : ViewModel() {

  // Important Variables
  var recoveryMail: String = ""
  var consentAccepted = false
  var securityQuestionIndex = 0
  var securityQuestionAnswer: String = ""
  var showingExternalActivityDontShowPass = false

  // Constants
  val RECOVERY_MAIL_DELETE_DIALOG = 5001
  val SECURITY_QUESTION_DELETE_DIALOG = 5002

  fun getRecoveryMail(context: Context) {
    // The elvis fallback turns a null result into an empty string, so recoveryMail stays non-null.
    recoveryMail = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString(
      "KEY_RECOVERY_MAIL", ""
    ) ?: ""
  }

  fun getConsentAccepted(context: Context) {
    consentAccepted = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getBoolean(
      "KEY_RECOVERY_CONSENT_ACCEPTED", false
    )
  }

  /**
   * This is only a format check against Android's email pattern, and an empty string fails it.
   */
  fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

  fun getSecurityQuestion(context: Context) {
    securityQuestionAnswer = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString(
      "KEY_SECURITY_QUESTION_ANSWER", ""
    ) ?: ""
    // Index 0 is used when no question index was saved.
    securityQuestionIndex = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getInt(
      "KEY_SECURITY_QUESTION_INDEX", 0
    )
  }

}
