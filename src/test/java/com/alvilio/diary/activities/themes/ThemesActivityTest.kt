/*
 * Opens the themes screen through the settings row, as a user would. A pick is checked by its
 * stored index under KEY_SELECTED_FONT_COLOR and by the title colour of a later settings screen.
 * The remaining tests cover a theme that is locked for a new user and a pick made while dark mode
 * is on. setUp resets to a returning user before every test.
 */
package com.alvilio.diary.activities.themes

import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.activities.settingsNew.appPrefs
import com.alvilio.diary.activities.settingsNew.itemView
import com.alvilio.diary.activities.settingsNew.openSettings
import com.alvilio.diary.activities.settingsNew.returningUser
import com.alvilio.diary.activities.settingsNew.row
import com.alvilio.diary.activities.settingsNew.tapRow
import com.alvilio.diary.dialogs.DialogVideoReward
import com.alvilio.diary.follow
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.tap
import com.alvilio.diary.usercategorization.UserCategories
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Themes from the settings row: the pick is stored and paints the screens; locked ones need a video. */
@RunWith(RobolectricTestRunner::class)
class ThemesActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = returningUser()

    /**
     * Taps the themes row and hands settings to follow, which the tests rely on to return the
     * ThemesActivity that tap started.
     */
    private fun openThemes(): ThemesActivity =
        openSettings().let { it.tapRow(R.string.themes_title); follow(it) }

    /** Taps the grid cell of theme [index] (the basic list holds themes 0, 1, 2). */
    private fun ThemesActivity.tapTheme(index: Int) =
        tap(itemView(findViewById<RecyclerView>(R.id.themeListRecycler), index).findViewById(R.id.imgViewItem))

    @Test
    fun pickedThemeIsStoredAndColoursTheNextScreen() {
        val themes = openThemes()
        themes.tapTheme(1)
        // The check button confirms the pick and closes the screen.
        tap(themes.findViewById(R.id.imgBtnCheck))

        assertTrue(themes.isFinishing)
        assertEquals(1, appPrefs.getInt("KEY_SELECTED_FONT_COLOR", -1))
        // A new settings screen reads the stored theme, so its themes row title must take theme
        // 1's colour.
        val row = openSettings().row(R.string.themes_title)
        assertEquals(app.getColor(R.color.theme_color_1), row.txtName.currentTextColor)
    }

    @Test
    fun lockedThemeStaysLockedWithoutARewardedVideo() {
        // The USER_NEW category is what makes theme 2 ask for a video here.
        appPrefs.edit().putString("KEY_USER_DETERMINED", UserCategories.USER_NEW.toString()).commit()
        val themes = openThemes()
        themes.tapTheme(2)
        // single() fails unless the tap opened exactly one DialogVideoReward.
        val offer = themes.supportFragmentManager.fragments.filterIsInstance<DialogVideoReward>().single()
        tap(offer.requireView().findViewById(R.id.yes_no_dialog_btn_yes))
        // With no video to show, yes only gives the warning toast and the theme stays locked.
        assertEquals(app.getString(R.string.no_video_warning), ShadowToast.getTextOfLatestToast())

        tap(themes.findViewById(R.id.imgBtnCheck))
        assertTrue(themes.isFinishing)
        // The stored index stays 0 after confirming, so the locked pick was not saved.
        assertEquals(0, appPrefs.getInt("KEY_SELECTED_FONT_COLOR", -1))
    }

    @Test
    fun pickingAThemeInDarkModeAsksToLeaveDarkMode() {
        appPrefs.edit().putBoolean("KEY_DARK_MODE_ON", true).commit()
        val themes = openThemes()
        themes.tapTheme(1)
        // With dark mode on, picking a theme first asks to leave it. Yes turns dark mode off in
        // memory and in preferences and still stores the pick.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_no_dialog_btn_yes))

        assertFalse(GlobalVariables.getInstance().darkModeOn)
        assertFalse(appPrefs.getBoolean("KEY_DARK_MODE_ON", true))
        assertEquals(1, appPrefs.getInt("KEY_SELECTED_FONT_COLOR", -1))
    }
}
