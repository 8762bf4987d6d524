/*
 * Provides the navigation actions leading out of the home fragment. Each factory wraps a single
 * action id in ActionOnlyNavDirections, with no arguments. The private constructor leaves the
 * companion functions as the only entry points.
 */
package com.alvilio.diary.fragments.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alvilio.diary.R

class HomeFragmentDirections private constructor() {
  companion object {
    fun actionHomeFragmentToCalendarStartFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_calendarStartFragment)

    fun actionHomeFragmentToDialogHomeSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_dialogHomeSettings)

    fun actionHomeFragmentToEntryListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_entryListFragment)
  }
}
