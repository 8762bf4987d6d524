/*
 * Keeps app settings in one private SharedPreferences file named after the package: a counter,
 * flags, the user category and lists of theme and paper ids. initPrefManager must run first; until
 * then most getters return their defaults and setters do nothing through the safe calls. Id lists
 * are stored as Gson JSON strings and rebuilt with a TypeToken, with an empty list when the key is
 * absent. Writes use apply(), so the in-memory value changes at once and the disk write follows
 * later.
 */
package com.alvilio.diary.helpers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvilio.diary.R
import com.alvilio.diary.usercategorization.UserCategories
import java.util.ArrayList

object SharedPreferenceManager {


    /**
     * Stays null until initPrefManager runs; the accessors below reach it through safe calls.
     */
    var preferenceManager: SharedPreferences? = null

    fun initPrefManager(context: Context) {
        // Only the first call takes effect, so later contexts are ignored and every caller shares
        // the same file.
        if (preferenceManager == null) {
            preferenceManager = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        }
    }

    //region numberOfPremiumPopupAppears
    fun incrementNumberOfPremiumPopupAppears() =
        preferenceManager?.edit()?.putInt("numberOfPremiumPopupAppears", getNumberOfPremiumPopupAppears() + 1)?.apply()

    /**
     * Gives 0 both when nothing was stored and when the manager is not set up, so the first
     * increment stores 1.
     */
    fun getNumberOfPremiumPopupAppears(): Int {
        return preferenceManager?.getInt("numberOfPremiumPopupAppears",0) ?: 0
    }
    //endregion numberOfPremiumPopupAppears

    //region listOfLockedThemes
    fun setArrayListOfLockedThemes(listOfLockedThemes: ArrayList<Int>) {
        preferenceManager?.edit()?.putString("listOfLockedThemes", Gson().toJson(listOfLockedThemes))?.apply()
    }

    /**
     * Gson returns null for a null string, so a missing key gives a new empty list instead of
     * null.
     */
    fun getArrayListOfLockedThemes(): ArrayList<Int> {
        val json = preferenceManager?.getString("listOfLockedThemes", null)
        val type = object : TypeToken<ArrayList<Int>>() {}.type
        return Gson().fromJson<ArrayList<Int>>(json, type) ?:run {
            ArrayList()
        }
    }
    //endregion listOfLockedThemes

    // region flagThemesConversionDone
    fun setFlagThemesConversionDone(doneOrNot: Boolean) {
        preferenceManager?.edit()?.putBoolean("flagThemesConversionDone", doneOrNot)?.apply()
    }

    /**
     * Needs initPrefManager to have run first, because the !! throws if the manager is still null.
     */
    fun getFlagThemesConversionDone() : Boolean {
        // If flag not set, its not Done
        return preferenceManager?.getBoolean("flagThemesConversionDone", false)!!
    }
    // endregion flagThemesConversionDone


    //region listOfUnlockedThemes
    fun setArrayListOfUnlockedThemes(listOfUnlockedThemes: ArrayList<Int>) {
            preferenceManager?.edit()?.putString("listOfUnlockedThemes", Gson().toJson(listOfUnlockedThemes))?.apply()
    }

    /**
     * Rewrites the whole JSON list and appends even an id already present, so calling twice with 5
     * stores [5, 5].
     */
    fun addThemeToArrayListOfUnlockedThemes(theme: Int){
        val tempArrayList : ArrayList<Int> = getArrayListOfUnlockedThemes()
        tempArrayList.add(theme)
        preferenceManager?.edit()?.putString("listOfUnlockedThemes", Gson().toJson(tempArrayList))?.apply()
    }

    fun getArrayListOfUnlockedThemes(): ArrayList<Int> {
        val json = preferenceManager?.getString("listOfUnlockedThemes", null)
        val type = object : TypeToken<ArrayList<Int>>() {}.type
        return Gson().fromJson<ArrayList<Int>>(json, type) ?:run {
            ArrayList()
        }
    }

    /**
     * Sets up the manager itself if needed, since it already holds a Context.
     */
    fun hasUserUnlockedAllThemesNew(context: Context) : Boolean {

        if (preferenceManager == null) initPrefManager(context)

        val allThemes : IntArray
        val unlockedThemesAndFreeThemes : IntArray

        allThemes = context.resources.getIntArray(R.array.free_themes) +
                context.resources.getIntArray(R.array.locked_themes)

        // The comparison is by position and length, so with free [1, 2] and locked [3, 4],
        // unlocked [3, 4] gives true while [4, 3] or [3, 4, 4] give false.
        unlockedThemesAndFreeThemes = context.resources.getIntArray(R.array.free_themes) +
                getArrayListOfUnlockedThemes()

        return unlockedThemesAndFreeThemes.contentEquals(allThemes)
    }
    //endregion listOfUnlockedThemes

    fun setArrayListOfUnockedPapers(listOfUnlockedPapers: ArrayList<Int>) {
        preferenceManager?.edit()?.putString("PREF_UNLOCKED_PAPERS", Gson().toJson(listOfUnlockedPapers))?.apply()
    }

    /**
     * Uses the same key as setArrayListOfUnockedPapers; changing the key string in one of them
     * would break the round trip.
     */
    fun getArrayListOfUnockedPapers(): ArrayList<Int> {
        val json = preferenceManager?.getString("PREF_UNLOCKED_PAPERS", null)
        val type = object : TypeToken<ArrayList<Int>>() {}.type
        return Gson().fromJson<ArrayList<Int>>(json, type) ?:run {
            ArrayList()
        }
    }

    /**
     * Reads true until setFirstTimeInEntry stores false, and no method here sets it back to true.
     */
    fun getFirstTimeInEntry(): Boolean{
        return preferenceManager?.getBoolean("PREF_FIRST_TIME_IN_ENTRY", true) ?: true
    }

    fun setFirstTimeInEntry() {
        preferenceManager?.edit()?.putBoolean("PREF_FIRST_TIME_IN_ENTRY", false)?.apply()
    }

    /**
     * Matches the stored text against each enum's toString(); a missing key, unknown text or
     * uninitialised manager gives USER_NOT_DEFINED.
     */
    fun getUserType() : UserCategories {
        val userType : String = preferenceManager?.getString(SharedPreferencesKeys.KEY_USER_DETERMINED, UserCategories.USER_NOT_DEFINED.toString()) ?: UserCategories.USER_NOT_DEFINED.toString()
        return when(userType) {
            UserCategories.USER_NEW.toString() -> {UserCategories.USER_NEW}
            UserCategories.USER_RESTORED.toString() -> {UserCategories.USER_RESTORED}
            UserCategories.USER_OLD.toString() -> {UserCategories.USER_OLD}
            else -> {UserCategories.USER_NOT_DEFINED}
        }
    }

    fun setUserType(userType: UserCategories) {
        preferenceManager?.edit()?.putString(SharedPreferencesKeys.KEY_USER_DETERMINED, userType.toString())?.apply()
    }

    /**
     * Gives null when the manager is not set up, otherwise whether the key was ever written,
     * whatever its value.
     */
    fun hasUserTypeKey() : Boolean?{
        return preferenceManager?.contains(SharedPreferencesKeys.KEY_USER_DETERMINED)
    }
}
