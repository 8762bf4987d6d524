package com.alvilio.diary.activities.language

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.activities.settingsNew.appPrefs
import com.alvilio.diary.activities.settingsNew.itemView
import com.alvilio.diary.activities.settingsNew.openSettings
import com.alvilio.diary.activities.settingsNew.returningUser
import com.alvilio.diary.activities.settingsNew.tapRow
import com.alvilio.diary.follow
import com.alvilio.diary.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The language picked in settings is stored and applied by the next screen, with a mirrored back button for Arabic. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    private val startLocale = Locale.getDefault()

    @Before
    fun setUp() = returningUser()

    @After
    fun restoreLocale() = Locale.setDefault(startLocale)

    @Test
    fun arabicIsStoredAndAppliedByTheNextScreen() {
        val languages = openSettings().let { it.tapRow(R.string.language_title); follow<LanguageActivity>(it) }
        tap(itemView(languages.findViewById<RecyclerView>(R.id.language_list_recycler), 2))
        tap(languages.findViewById(R.id.imgBtnCheck))

        assertTrue(languages.isFinishing)
        assertEquals("ar", appPrefs.getString("LOCALE_TAG", null))
        val next = openSettings()
        assertEquals("ar", Locale.getDefault().language)
        assertEquals(180f, next.findViewById<View>(R.id.imgBtnBack).rotationY)
    }
}
