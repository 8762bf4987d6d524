/*
 * Builds the navigation actions that lead away from the entry list screen. Each companion function
 * wraps one action id in an argument-less ActionOnlyNavDirections for a NavController. The private
 * constructor leaves only these functions usable.
 */
package com.alvilio.diary.fragments.entryList

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.alvilio.diary.R

class AllEntriesListFragmentDirections private constructor() {
    companion object {
        fun actionEntryListFragmentToHomeFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_entryListFragment_to_homeFragment)
        }

        fun actionEntryListFragmentToCalendarStartFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_entryListFragment_to_calendarStartFragment)
        }
    }
}
