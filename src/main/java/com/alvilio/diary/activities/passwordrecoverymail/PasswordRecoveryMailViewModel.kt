/*
 * Declares a ViewModel subclass with no fields, methods or overrides of its own.
 */
package com.alvilio.diary.activities.passwordrecoverymail

import androidx.lifecycle.ViewModel

class PasswordRecoveryMailViewModel : ViewModel() {
}
