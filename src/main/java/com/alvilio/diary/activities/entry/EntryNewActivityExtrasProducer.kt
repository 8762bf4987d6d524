/*
 * Builds a lambda that calls the previous extras producer when one is given, and otherwise falls
 * back to the activity's default creation extras.
 */
package com.alvilio.diary.activities.entry

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal fun EntryNewActivityExtrasProducer(previousExtrasProducer: (() -> CreationExtras)?,
                       activity: ComponentActivity):
        () -> CreationExtras {
    return {
        previousExtrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
