/*
 * Returns a lambda that yields the activity's view model store, read afresh on each call.
 */
package com.alvilio.diary.activities.entry

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal fun EntryNewActivityViewModelStoreProducer(activity: ComponentActivity):
        () -> ViewModelStore = { activity.viewModelStore }
