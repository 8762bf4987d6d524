/*
 * Picks a language by its list position through the real settings flow under Robolectric. It then
 * checks the stored locale tag, the process default locale, and the texts and mirroring of a
 * screen opened afterwards. Each test starts as a returning user. The default Locale, which
 * choosing a language changes, is put back after every test so the next test starts from the same
 * one.
 */
package com.alvilio.diary.activities.language

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.activities.settingsNew.appPrefs
import com.alvilio.diary.activities.settingsNew.itemView
import com.alvilio.diary.activities.settingsNew.openSettings
import com.alvilio.diary.activities.settingsNew.returningUser
import com.alvilio.diary.follow
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.tap
import com.alvilio.diary.tapSettingsRow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The language picked in settings is stored and applied by the next screen: its own texts, and a mirrored back button for Arabic. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    /**
     * Captured when the test instance is built, before any choice changes the process default;
     * restoreLocale resets to this value after each test.
     */
    private val startLocale = Locale.getDefault()

    @Before
    fun setUp() = returningUser()

    @After
    fun restoreLocale() = Locale.setDefault(startLocale)

    /** Settings → Language (the row as the app words it) → the language at [position] → OK. */
    private fun choose(position: Int) = openSettings().let { tapSettingsRow(it, getString(it, R.string.language_title)); follow<LanguageActivity>(it) }
        .also { tap(itemView(it.findViewById<RecyclerView>(R.id.language_list_recycler), position)); tap(it.findViewById(R.id.imgBtnCheck)) }

    @Test
    fun arabicIsStoredAndAppliedByTheNextScreen() {
        // Position 2 of the language list is the one the assertions below show stores the tag
        // "ar".
        val languages = choose(2)

        assertTrue(languages.isFinishing)
        assertEquals("ar", appPrefs.getString("LOCALE_TAG", null))
        // The default locale and the mirroring are checked only after a new settings screen is
        // opened, since the claim is that the next screen applies the choice.
        val next = openSettings()
        assertEquals("ar", Locale.getDefault().language)
        // A rotationY of 180 degrees flips the back arrow horizontally, which is what the
        // right-to-left layout needs.
        assertEquals(180f, next.findViewById<View>(R.id.imgBtnBack).rotationY)
    }

    @Test
    fun frenchAndArabicTitleTheSettingsScreenInTheirOwnWords() {
        // Both languages are chosen in one test. For the second pick, settings already runs in
        // French, and choose finds the language row through getString on that activity, so it
        // matches the French wording.
        for ((position, title) in listOf(1 to "Paramètres", 2 to "الإعدادات")) {
            choose(position)
            assertEquals(title, openSettings().findViewById<TextView>(R.id.txtViewSettings).text.toString())
        }
    }
}
