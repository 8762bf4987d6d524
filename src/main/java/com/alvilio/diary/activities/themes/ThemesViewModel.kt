/*
 * Builds the list of theme ids the user may pick when the view model is created, from resource
 * arrays and saved preferences. The init block loads the arrays and the user category first,
 * because the builder reads them. The builder picks a branch by user category and may convert the
 * saved themes once, setting a preference flag. It then appends the free themes and finally adds
 * the locked themes if removing ads was bought.
 */
package com.alvilio.diary.activities.themes

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.alvilio.diary.R
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.usercategorization.UserCategories

class ThemesViewModel(application: Application) : AndroidViewModel(application) {
    var userType: UserCategories
    var arrayBasic: IntArray
    var arrayColors: IntArray
    var arrayCategories: ArrayList<String> = arrayListOf(
        getString(application, R.string.illustrations_title),
        getString(application, R.string.colors_title)
    )
    var lockedThemesTemp: IntArray
    var lockedThemes: IntArray
    var freeThemes: IntArray
    /**
     * Set only by initArrayOfUnlockedThemes during init, so it is always assigned before any
     * caller can read it.
     */
    lateinit var arrayAvailableThemes: ArrayList<Int>

    init {
        arrayBasic = application.resources.getIntArray(R.array.theme_basic)
        arrayColors = application.resources.getIntArray(R.array.theme_colors)
        lockedThemesTemp = application.resources.getIntArray(R.array.locked_themes_temp)
        lockedThemes = application.resources.getIntArray(R.array.locked_themes)
        freeThemes = application.resources.getIntArray(R.array.free_themes)
        // Must be set before the builder runs, since every branch depends on it; a category
        // matching none of the three branches leaves only the remove-ads step.
        userType = GlobalVariables.getUserType()

        initArrayOfUnlockedThemes()
    }

    private fun initArrayOfUnlockedThemes() {
        arrayAvailableThemes = ArrayList()

        if (userType == UserCategories.USER_OLD) {
            // The conversion flag makes this a one-time step: once it is set, later launches take
            // the else path and only read back the saved list.
            if (!SharedPreferenceManager.getFlagThemesConversionDone()) {
                // treba konvertirat korisnikove teme
                Log.d(
                    "Lena",
                    "USER_OLD pre konverzije"
                )

                // When a saved locked list exists, the unlocked themes are the temp-locked ones
                // missing from it plus ids 3, 4 and 5; for example, a temp list [7, 8] with saved
                // locked [8] gives [7, 3, 4, 5].
                if (SharedPreferenceManager.getArrayListOfLockedThemes().isNotEmpty()) {
                    for (theme in lockedThemesTemp) {
                        if (!SharedPreferenceManager.getArrayListOfLockedThemes().contains(theme)) {
                            arrayAvailableThemes.add(theme)
                        }
                    }
                    arrayAvailableThemes.addAll(arrayListOf(3, 4, 5))

                    // Saved before the free themes are appended, so the stored list holds only the
                    // unlocked ids, and the free ones are added again on each build.
                    SharedPreferenceManager.setArrayListOfUnlockedThemes(
                        arrayAvailableThemes
                    )

                    freeThemes.toCollection(arrayAvailableThemes)
                } else {
                    // With no saved locked list, every temp-locked theme counts as unlocked.
                    lockedThemesTemp.toCollection(arrayAvailableThemes)
                    SharedPreferenceManager.setArrayListOfUnlockedThemes(
                        arrayAvailableThemes
                    )
                    freeThemes.toCollection(arrayAvailableThemes)
                }
                SharedPreferenceManager.setFlagThemesConversionDone(
                    true
                )
            } else {
                Log.d(
                    "Lena",
                    "USER_OLD nakon konverzije"
                )
                arrayAvailableThemes.addAll(
                    SharedPreferenceManager.getArrayListOfUnlockedThemes()
                )
                freeThemes.toCollection(arrayAvailableThemes)
            }
        } else if (userType == UserCategories.USER_NEW) {
            Log.d("Lena", "USER_NEW")

            if (SharedPreferenceManager.getArrayListOfUnlockedThemes().isEmpty()) {
                freeThemes.toCollection(arrayAvailableThemes)
            } else {
                freeThemes.toCollection(arrayAvailableThemes)
                arrayAvailableThemes.addAll(
                    SharedPreferenceManager.getArrayListOfUnlockedThemes()
                )
            }
        } else if (userType == UserCategories.USER_RESTORED) {
            Log.d("Lena", "else if USER RESTORED")
            // Before the flag is set, ids 3, 4 and 5 go into the saved unlocked list itself; that
            // list plus the free themes then forms the result.
            if (!SharedPreferenceManager.getFlagThemesConversionDone()) {
                // samo otkljucaj premium i free teme

                SharedPreferenceManager.addThemeToArrayListOfUnlockedThemes(3)
                SharedPreferenceManager.addThemeToArrayListOfUnlockedThemes(4)
                SharedPreferenceManager.addThemeToArrayListOfUnlockedThemes(5)
                arrayAvailableThemes.addAll(
                    SharedPreferenceManager.getArrayListOfUnlockedThemes()
                )
                freeThemes.toCollection(arrayAvailableThemes)

                SharedPreferenceManager.setFlagThemesConversionDone(
                    true
                )
            } else {
                arrayAvailableThemes.addAll(
                    SharedPreferenceManager.getArrayListOfUnlockedThemes()

                )
                freeThemes.toCollection(arrayAvailableThemes)
            }
        }

        //if we have unlocked everything, we will put locked into supported themes, too
        if (WebelinxAdManager.isRemoveAdsPurchased()) {
            // Only ids not already present are added, so a locked theme that is already unlocked
            // is not listed twice.
            for (theme in lockedThemes) {
                if (!arrayAvailableThemes.contains(theme))
                    arrayAvailableThemes.add(theme)
            }
        }
    }
}
