/*
 * Provides NavDirections for the two navigation actions leaving the calendar start screen, to the
 * entry list and to home. The private constructor leaves only the companion factory functions
 * usable.
 */
package com.alvilio.diary.fragments.calendarStart

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.alvilio.diary.R

class CalendarStartFragmentDirections private constructor() {
  companion object {
    fun actionCalendarStartFragmentToEntryListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_calendarStartFragment_to_entryListFragment)

    fun actionCalendarStartFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_calendarStartFragment_to_homeFragment)
  }
}
