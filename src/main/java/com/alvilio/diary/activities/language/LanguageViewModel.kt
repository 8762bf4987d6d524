/*
 * Declares an empty ViewModel for the language screen, with no state or behaviour.
 */
package com.alvilio.diary.activities.language

import androidx.lifecycle.ViewModel

class LanguageViewModel : ViewModel()
