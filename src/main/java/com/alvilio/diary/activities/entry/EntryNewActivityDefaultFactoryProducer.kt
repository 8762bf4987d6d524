/*
 * Returns a lambda that reads the activity's default view model factory each time it runs, not
 * once.
 */
package com.alvilio.diary.activities.entry

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal fun EntryNewActivityDefaultFactoryProducer(activity: ComponentActivity):
        () -> ViewModelProvider.Factory = { activity.defaultViewModelProviderFactory }
