/*
 * Tests the recovery screen end to end: reaching it from settings behind two PIN prompts, the
 * consent dialogs and their links, checking and storing the recovery e-mail, saving and removing
 * the security question, and opting out of the e-mail. Each test starts from cleared prefs as a
 * returning user with a PIN lock. Results are read back directly from the app's SharedPreferences
 * keys.
 */
package com.alvilio.diary.activities.lockRecovery

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.alvilio.diary.R
import com.alvilio.diary.enterPin
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.follow
import com.alvilio.diary.openSettings
import com.alvilio.diary.tap
import com.alvilio.diary.tapSettingsRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Recovery e-mail and security question, set from settings after unlocking. */
@RunWith(RobolectricTestRunner::class)
class LockRecoveryActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // clear() in the same edit drops every earlier key before the puts are applied, so each
        // test starts with exactly these values: a returning user with PIN lock type 1.
        prefs.edit().clear().putBoolean("KEY_FIRST_TIME", false)
            .putString("KEY_PASSWORD_PIN", "1357").putInt("KEY_PASSWORD_TYPE", 1).commit()
        // Grants the notification permission before MainActivity starts, so it has no permission
        // to ask for while the test drives the screens.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }


    /**
     * The PIN is asked twice: once by the lock dialog MainActivity shows at start, and again when
     * the recovery row is tapped in settings. Settings starts the recovery screen only after the
     * second entry.
     */
    private fun openRecoveryFromSettings(): LockRecoveryActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        enterPin(ShadowDialog.getLatestDialog(), "1357")
        val settings = openSettings(main)
        tapSettingsRow(settings, app.getString(R.string.recovery_mail_title))
        enterPin(ShadowDialog.getLatestDialog(), "1357")
        return follow(settings)
    }

    /**
     * Finds the ClickableSpan in the dialog's message and calls onClick directly, which needs no
     * touch coordinates. single() fails if the text has no link or more than one.
     */
    private fun tapLink(dialog: Dialog) {
        val message = dialog.findViewById<TextView>(R.id.tvMessage)
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).single().onClick(message)
    }

    /**
     * Fills both address fields with the same text, so only the format of the address is under
     * test, then saves.
     */
    private fun typeMail(screen: Activity, mail: String) {
        screen.findViewById<EditText>(R.id.editTextMail).setText(mail)
        screen.findViewById<EditText>(R.id.editTextReenterMail).setText(mail)
        tap(screen.findViewById(R.id.txtViewSave))
    }

    @Test
    fun recoveryMailAndQuestionAreSetFromSettingsAfterUnlocking() {
        val screen = openRecoveryFromSettings()
        // The short text's link opens the long text, whose link opens the privacy policy.
        tapLink(ShadowDialog.getLatestDialog())
        // The second dialog's link starts an ACTION_VIEW intent, which is taken from the recovery
        // screen's started-activity queue.
        tapLink(ShadowDialog.getLatestDialog())
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)
        // Tapping the opt-in view on the remaining dialog is what writes the consent flag.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOptIn))
        assertTrue(prefs.getBoolean("KEY_RECOVERY_CONSENT_ACCEPTED", false))

        // An address without a domain ending is refused with the recovery warning toast, and no
        // mail key is written at all.
        typeMail(screen, "owner@example")
        assertEquals(app.getString(R.string.recovery_warning), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.contains("KEY_RECOVERY_MAIL"))
        typeMail(screen, "owner@example.com")
        // The full address is stored as typed.
        assertEquals("owner@example.com", prefs.getString("KEY_RECOVERY_MAIL", ""))

        // Position 2 under the hint row is the second question.
        screen.findViewById<Spinner>(R.id.security_spinner).setSelection(2)
        screen.findViewById<EditText>(R.id.security_question_answer).setText("Rex")
        tap(screen.findViewById(R.id.save_btn))
        // The stored index is the raw spinner position, hint row included, not a position counted
        // among the questions alone.
        assertEquals(2, prefs.getInt("KEY_SECURITY_QUESTION_INDEX", 0))
        assertEquals("Rex", prefs.getString("KEY_SECURITY_QUESTION_ANSWER", ""))
        // Saving the question also finishes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun removingTheQuestionKeepsTheMailAndRemovingTheMailKeepsTheQuestion() {
        // Consent, mail and question are all written before the screen is built, so it opens on
        // the already-filled state.
        prefs.edit().putBoolean("KEY_RECOVERY_CONSENT_ACCEPTED", true).putString("KEY_RECOVERY_MAIL", "owner@example.com")
            .putInt("KEY_SECURITY_QUESTION_INDEX", 2).putString("KEY_SECURITY_QUESTION_ANSWER", "Rex").commit()
        // Built directly rather than through settings, so no PIN is asked.
        val screen = Robolectric.buildActivity(LockRecoveryActivity::class.java).setup().get()

        tap(screen.findViewById(R.id.remove_btn))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_no_dialog_btn_yes))
        // Removing the question deletes both keys instead of blanking them, and the mail is left
        // as it was.
        assertFalse(prefs.contains("KEY_SECURITY_QUESTION_ANSWER") || prefs.contains("KEY_SECURITY_QUESTION_INDEX"))
        assertEquals("owner@example.com", prefs.getString("KEY_RECOVERY_MAIL", ""))

        // The question is written back so the opt-out step can show that it leaves the question
        // alone.
        prefs.edit().putInt("KEY_SECURITY_QUESTION_INDEX", 2).putString("KEY_SECURITY_QUESTION_ANSWER", "Rex").commit()
        tap(screen.findViewById(R.id.txtViewOptOut))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_no_dialog_btn_yes))
        // Opting out keeps KEY_RECOVERY_MAIL as an empty string rather than removing the key; a
        // removed key would return the null default.
        assertEquals("", prefs.getString("KEY_RECOVERY_MAIL", null))
        assertEquals("Rex", prefs.getString("KEY_SECURITY_QUESTION_ANSWER", ""))
    }
}
