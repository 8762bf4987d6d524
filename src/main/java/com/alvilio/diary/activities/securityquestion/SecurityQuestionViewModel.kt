/*
 * Declares a ViewModel subclass with an empty body: no properties, methods or overrides.
 */
package com.alvilio.diary.activities.securityquestion

import androidx.lifecycle.ViewModel

class SecurityQuestionViewModel : ViewModel() {
}
