/*
 * Declares an empty ViewModel subclass that holds no state and adds no behavior.
 */
package com.alvilio.diary.activities.newmain

import androidx.lifecycle.ViewModel

class NewMainViewModel : ViewModel() {
}
