/*
 * Declares a view model with no state or behaviour of its own.
 */
package com.alvilio.diary.activities.editphoto

import androidx.lifecycle.ViewModel

class EditPhotoViewModel : ViewModel() {

}
