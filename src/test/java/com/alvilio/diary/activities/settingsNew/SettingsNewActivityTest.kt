/*
 * Drives the settings screen as a user would, from MainActivity through to settings. It then
 * checks what each tapped row leaves behind: stored preferences, shown drawables, database rows
 * and files, open dialogs and started intents. setUp puts every test back to a returning user, so
 * each one starts from the same preferences and a fresh database instance. The reset tests store a
 * PIN lock and seed an entry, then walk the dialog chain of yes-no dialog, then PIN dialog. They
 * take ShadowDialog's latest dialog at each step, so the taps must stay in that order.
 */
package com.alvilio.diary.activities.settingsNew

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.alvilio.diary.R
import com.alvilio.diary.activities.selectLock.SelectLockActivity
import com.alvilio.diary.db.data.EntryDatabase
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.enterPin
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.offMain
import com.alvilio.diary.read
import com.alvilio.diary.runArchTasksInline
import com.alvilio.diary.tap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.util.Date

/** Dark mode, reset and the rows that hand over to other apps, from MainActivity's settings button. */
@RunWith(RobolectricTestRunner::class)
class SettingsNewActivityTest {
    /**
     * Robolectric's application, shared by the preference reads, the DAO, the files and the
     * package-manager shadow below.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The share texts are only checked to contain this listing, so wording added around it does
     * not break the tests.
     */
    private val storeLink = "https://play.google.com/store/apps/details?id=${app.packageName}"

    /**
     * Runs before every test so the first-run flag is off and the cached preference manager and
     * database instance from an earlier test are dropped.
     */
    @Before
    fun setUp() = returningUser()

    /**
     * Compares by the resource id the shadow records for each drawable, so two separately inflated
     * copies of one resource still match.
     */
    private fun imageOf(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun darkModeFromTheHomeCustomiseDialogAndFromSettings() {
        val main = openMain()
        tap(main.findViewById(R.id.txtViewCustomize))
        val navHost = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val customise = navHost.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // Item 2 of the home customise list is the dark-mode option, so reordering that list
        // breaks this tap.
        tap(itemView(customise.requireView().findViewById(R.id.rvHomeSettings), 2).findViewById(R.id.clSettingsOptionHolder))
        // Dark mode must be recorded both in the in-memory global and in the stored preference,
        // and the home background must switch with it.
        assertTrue(GlobalVariables.getInstance().darkModeOn)
        assertTrue(appPrefs.getBoolean("KEY_DARK_MODE_ON", false))
        assertEquals(R.drawable.bg_dark, imageOf(main.findViewById(R.id.background_layout)))

        // Settings is opened from the same MainActivity after dark mode went on, so its switch
        // must already show on.
        val settings = openSettings(main)
        assertEquals(R.drawable.switch_on, imageOf(settings.row(R.string.dark_title).imgIconLightDarkThemeSwitcher))
        // The row toggles, so from on it turns dark mode off, stores false and the background
        // falls back to bg_0.
        settings.tapRow(R.string.dark_title)
        assertFalse(appPrefs.getBoolean("KEY_DARK_MODE_ON", true))
        assertEquals(R.drawable.switch_off, imageOf(settings.row(R.string.dark_title).imgIconLightDarkThemeSwitcher))
        assertEquals(R.drawable.bg_0, imageOf(settings.findViewById(R.id.background_layout)))
    }

    @Test
    fun resetAllDataAsksForTheLockThenDeletesEntriesAndFiles() {
        runArchTasksInline()
        // Each AsyncTask the reset starts is run through offMain, the same wrapper used for
        // seeding, instead of Robolectric's paused executor.
        ShadowPausedAsyncTask.overrideExecutor { task -> offMain { task.run() } }
        // Stores lock type 1 with PIN 1234, which the test later answers on the PIN dialog with
        // keys 1, 2, 3, 4.
        appPrefs.edit().putInt("KEY_PASSWORD_TYPE", 1).putString("KEY_PASSWORD_PIN", "1234").commit()
        val dao = EntryDatabase.getInstance(app).entryDao()
        // A one-byte file listed as the entry's image, so the reset can be seen to delete files as
        // well as rows.
        val photo = File(app.filesDir, "backup/photo.png").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        // deleteAll clears whatever earlier runs left, so the counts below start at exactly one.
        offMain { dao.deleteAll(); dao.insertEntry(Entry(Date(), "Beach", 2, "", "sand", arrayListOf(photo.path), "fonts/a.ttf")) }

        val settings = openSettings()
        settings.tapRow(R.string.reset_all_data_title)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_no_dialog_btn_yes))
        // Yes alone deletes nothing: the reset waits for the PIN.
        assertEquals(1, dao.getEntries().read()!!.size)
        val pin = ShadowDialog.getLatestDialog()
        for (key in listOf(R.id.pin_btn_1, R.id.pin_btn_2, R.id.pin_btn_3, R.id.pin_btn_4)) tap(pin.findViewById(key))

        assertEquals(0, dao.getEntries().read()!!.size)
        assertFalse(photo.exists())
        // A completed reset also finishes the settings screen.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun aCancelledResetIsNotRunByALaterUnlock() {
        runArchTasksInline()
        appPrefs.edit().putInt("KEY_PASSWORD_TYPE", 1).putString("KEY_PASSWORD_PIN", "1234").commit()
        val dao = EntryDatabase.getInstance(app).entryDao()
        offMain { dao.deleteAll(); dao.insertEntry(Entry(Date(), "Beach", 2, "", "sand", arrayListOf(), "fonts/a.ttf")) }
        val settings = openSettings()
        // Starts a reset and cancels at the PIN prompt, leaving the one entry in place.
        fun cancelReset() {
            settings.tapRow(R.string.reset_all_data_title)
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_no_dialog_btn_yes))
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.pin_btn_cancel))
        }
        fun unlock() {
            val pin = ShadowDialog.getLatestDialog()
            for (key in listOf(R.id.pin_btn_1, R.id.pin_btn_2, R.id.pin_btn_3, R.id.pin_btn_4)) tap(pin.findViewById(key))
        }

        // The unlock asked for when the app comes back to the foreground.
        cancelReset()
        // openPass shows a PIN prompt, and entering the PIN there must not run the reset that was
        // cancelled.
        settings.openPass()
        unlock()
        assertEquals(1, dao.getEntries().read()!!.size)

        // The unlock before changing the lock.
        cancelReset()
        // The password row asks for the PIN before the lock can change; after it,
        // SelectLockActivity starts and the entry count stays one.
        settings.tapRow(R.string.password_title)
        unlock()
        assertEquals(1, dao.getEntries().read()!!.size)
        assertEquals(SelectLockActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSecondReturnToTheAppKeepsOneLockPrompt() {
        appPrefs.edit().putInt("KEY_PASSWORD_TYPE", 1).putString("KEY_PASSWORD_PIN", "1234").commit()
        val settings = openSettings()
        // Counts only open DialogLockPin prompts, measured against the count before, so dialogs
        // left from setup do not skew the result.
        fun prompts() = ShadowDialog.getShownDialogs().count { it is DialogLockPin && it.isShowing }
        val before = prompts()
        settings.openPass()
        // A second call while a prompt is already open must not add another.
        settings.openPass()
        assertEquals(before + 1, prompts())
        // One correct PIN closes the prompt and brings the count back to where it started, so no
        // second prompt is hiding behind it.
        enterPin(ShadowDialog.getLatestDialog(), "1234")
        assertEquals(before, prompts())
    }

    @Test
    fun shareBugRateAndPrivacyRowsSendTheirIntents() {
        val main = openMain()
        val settings = openSettings(main)
        // Robolectric's nextStartedActivity takes the intent off the shadow's queue, so each call
        // sees only the intent from its own tap.
        fun tapAndTake(title: Int) = settings.tapRow(title).let { shadowOf(settings).nextStartedActivity }
        // The share and bug rows wrap their intent in a chooser; this checks the wrapper and
        // returns the inner intent from EXTRA_INTENT.
        fun Intent.chosen() = also { assertEquals(Intent.ACTION_CHOOSER, action) }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

        val share = tapAndTake(R.string.share_app_title).chosen()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(storeLink))
        // The home screen's recommend link must share the same store listing as the settings row.
        tap(main.findViewById(R.id.text_view_recommend_to_friends))
        assertTrue(shadowOf(main).nextStartedActivity.chosen().getStringExtra(Intent.EXTRA_TEXT)!!.contains(storeLink))

        val mail = tapAndTake(R.string.bug_title).chosen()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf(app.getString(R.string.support_mail)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The subject ends with the SDK level and the release in brackets, e.g. " || 33 (13)" on
        // SDK 33.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith(" || ${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})"))

        val privacy = tapAndTake(R.string.privacy_policy_text)
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(app.getString(R.string.privacy_policy_link), privacy.dataString)

        // With the default package manager the rate row uses the market scheme.
        assertEquals("market://details?id=${app.packageName}", tapAndTake(R.string.rate_app_title).dataString)
        // Without a store app the listing opens in the browser.
        shadowOf(app).checkActivities(true)
        // checkActivities(true) makes a start fail unless something resolves the intent, and only
        // this web intent gets a resolver, so the rate row must fall back to it.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        assertEquals(web.dataString, tapAndTake(R.string.rate_app_title).dataString)
    }
}
