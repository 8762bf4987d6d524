/*
 * Covers the app's entry path under Robolectric: the splash screen's timing and hand-off to
 * MainActivity, switching home tabs by their navigation labels, the first-run chain of language,
 * theme and lock screens, and launcher shortcuts. Screens are followed by reading the queue of
 * intents each activity started. prefs opens the private SharedPreferences file named after the
 * package; its KEY_FIRST_TIME flag separates the first-run path from the returning-user path.
 */
package com.alvilio.diary.activities.loading

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.alvilio.diary.R
import com.alvilio.diary.activities.entry.EntryNewActivity
import com.alvilio.diary.activities.language.LanguageActivity
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.selectLock.SelectLockActivity
import com.alvilio.diary.activities.settingsNew.SettingsNewActivity
import com.alvilio.diary.activities.themes.ThemesActivity
import com.alvilio.diary.follow
import com.alvilio.diary.runArchTasksInline
import com.alvilio.diary.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: splash to the home screen, the three home tabs, and the first-run chain. */
@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    /**
     * Asks the NavHostFragment's NavController for the current destination's label. It is null
     * before any destination is set, which would fail the equality checks below.
     */
    private fun label(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment)
            .navController.currentDestination?.label

    /** The next of the app's own screens that [screen] started; the system's permission prompt is passed over. */
    private fun startedScreen(screen: Activity) =
        generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.packageName == app.packageName }

    @Test
    fun launcherSplashEndsOnHomeWithItsQuoteAndTheTabsSwitch() {
        // Marks a returning user before anything starts; commit() writes synchronously, so the
        // value is in place before the activity reads it.
        prefs.edit().putBoolean("KEY_FIRST_TIME", false).commit()
        runArchTasksInline()
        // Starts from the launcher intent so the splash gets the same action and categories as a
        // launch from the home screen.
        val loading = Robolectric.buildActivity(LoadingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // No start ad loads: the splash moves on once its minimum time is over, not at its maximum.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        // After 800 ms the splash has started nothing yet, so its minimum time is longer than
        // that.
        assertNull(shadowOf(loading).peekNextStartedActivity())
        // After 1400 ms in total the splash has started the next screen and is finishing, which
        // brackets its minimum time between 800 and 1400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(loading.isFinishing)
        // The splash passes the index of its chosen quote as an extra. A missing extra returns -1,
        // which would make the array lookup below throw.
        val quote = shadowOf(loading).peekNextStartedActivity().getIntExtra("randomQuoteNumberPicked", -1)

        val main = follow<MainActivity>(loading)
        assertEquals(MainActivity.HomeScreenNavigationLabels.home, label(main))
        // Home must show exactly the quote at that index, so the pick made by the splash is the
        // one carried over.
        assertEquals(main.resources.getStringArray(R.array.quotes_array)[quote], main.findViewById<TextView>(R.id.textViewQuoteBackground).text.toString())
        // startedScreen skips the permission prompt, so a null here means MainActivity started
        // none of the app's own screens.
        assertNull(startedScreen(main)) // not a first run: no language screen

        // Each tab tap moves the NavController to that tab's destination, and the home tap returns
        // it to the start label.
        tap(main.findViewById(R.id.imgCalendar))
        assertEquals(MainActivity.HomeScreenNavigationLabels.calendar, label(main))
        tap(main.findViewById(R.id.imgList))
        assertEquals(MainActivity.HomeScreenNavigationLabels.entryList, label(main))
        tap(main.findViewById(R.id.imgHome))
        assertEquals(MainActivity.HomeScreenNavigationLabels.home, label(main))
    }

    @Test
    fun firstRunGoesThroughLanguageThemesAndLockChoiceOnce() {
        // Nothing is written to prefs first, so KEY_FIRST_TIME reads as unset and this start takes
        // the first-run path.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // The intent is peeked, not taken, so follow can still consume it. It is kept so the
        // language result can be delivered back against it.
        val languageIntent = shadowOf(main).peekNextStartedActivity()
        val language = follow<LanguageActivity>(main)
        // MainActivity marks this start of the language screen as the first-run one with a boolean
        // extra.
        assertTrue(languageIntent.getBooleanExtra("isSelectLanguageStart", false))
        tap(language.findViewById(R.id.imgBtnCheck))
        assertTrue(language.isFinishing)
        // The activity is paused before receiveResult and resumed after, so the result arrives the
        // way it would when returning from another screen.
        controller.pause()
        // Only the result code set by the language screen goes back; the data intent is null.
        shadowOf(main).receiveResult(languageIntent, shadowOf(language).resultCode, null)
        controller.resume()

        val themes = follow<ThemesActivity>(main)
        assertTrue(themes.intent.getBooleanExtra("isSelectThemeStart", false))
        tap(themes.findViewById(R.id.imgBtnCheck))
        assertTrue(themes.isFinishing)
        // No result is delivered for the theme screen; pausing and resuming alone is enough for
        // MainActivity to start the lock choice.
        controller.pause().resume()

        val selectLock = follow<SelectLockActivity>(main)
        // The first-run flag is still set while the lock choice is open; choosing no lock is what
        // clears it.
        assertTrue(prefs.getBoolean("KEY_FIRST_TIME", true))
        tap(selectLock.findViewById(R.id.btn_no_lock))
        assertTrue(selectLock.isFinishing)
        assertFalse(prefs.getBoolean("KEY_FIRST_TIME", true))
        controller.pause().resume()
        assertNull(startedScreen(main))

        // The next start goes straight to the home screen.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second MainActivity built after the chain lands on home and starts none of the app's
        // own screens.
        assertNull(startedScreen(next))
        assertEquals(MainActivity.HomeScreenNavigationLabels.home, label(next))
    }

    @Test
    fun shortcutsSkipTheSplashToTheEntryOrTheLockSettings() {
        prefs.edit().putBoolean("KEY_FIRST_TIME", false).commit()
        runArchTasksInline()
        for ((extra, screen) in listOf("shortcut_to_entry" to EntryNewActivity::class.java, "shortcut_to_lock" to SettingsNewActivity::class.java)) {
            // The extra is put as the String "true", while the check below reads MainActivity's
            // intent with getBooleanExtra. A String extra would read back as false, so the splash
            // has to pass it on as a real boolean.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra(extra, "true")
            val loading = Robolectric.buildActivity(LoadingActivity::class.java, launch).setup().get()
            // On this path the splash finishes without any looper idling, unlike the launcher
            // path, which waits its minimum time.
            assertTrue(loading.isFinishing)
            val main = follow<MainActivity>(loading)
            assertTrue(main.intent.getBooleanExtra(extra, false))
            // The first app screen MainActivity starts must be the editor or settings, as paired
            // with each extra in the list.
            assertEquals(screen.name, startedScreen(main)?.component?.className)
        }
    }
}
