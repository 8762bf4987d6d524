/*
 * Drives the lock screen's recovery paths under Robolectric: each test starts MainActivity with a
 * stored lock, opens the forgot-password part of the lock dialog and checks the outcome. setUp
 * seeds the shared preferences with a PIN, a recovery address and a security question answer.
 * startMailServer points the mail system properties at a local GreenMail SMTPS server. mailedPin
 * reads the PIN out of the received message and checks that it also replaced the stored lock.
 * tearDown stops any server and clears the listed properties, so one test's mail settings do not
 * reach the next.
 */
package com.alvilio.diary.dialogs

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.widget.EditText
import android.widget.Spinner
import com.alvilio.diary.R
import com.alvilio.diary.enterPin
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.tap
import com.icegreen.greenmail.configuration.GreenMailConfiguration
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetup
import org.junit.After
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
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** Getting past a forgotten lock at the app's start, by the security answer or by a mailed new PIN. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ForgotLockTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
    /**
     * System properties are process-wide, so a port set by one test would otherwise still be in
     * force in the next one; tearDown clears each name listed here.
     */
    private val mailProps = listOf("recovery.smtp.host", "mail.smtps.host", "mail.smtps.auth", "mail.smtps.port", "mail.smtps.ssl.trust")
    /**
     * Set only by startMailServer and null in tests without a server, which is why tearDown uses a
     * null-safe call.
     */
    private var server: GreenMail? = null

    @Before
    fun setUp() {
        // commit writes synchronously, so the values are stored before MainActivity reads them.
        // Type 1 with PIN 1357 makes the app start at the PIN lock, and index 2 with answer Rex is
        // the question the first test answers.
        prefs.edit().clear().putBoolean("KEY_FIRST_TIME", false).putString("KEY_PASSWORD_PIN", "1357")
            .putInt("KEY_PASSWORD_TYPE", 1).putString("KEY_RECOVERY_MAIL", "owner@example.com")
            .putInt("KEY_SECURITY_QUESTION_INDEX", 2).putString("KEY_SECURITY_QUESTION_ANSWER", "Rex").commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        server?.stop()
        mailProps.forEach { System.clearProperty(it) }
    }

    /** Starts the app at its lock and opens "forgot password" on the lock dialog. */
    private fun forgot(): Dialog {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The lock that MainActivity shows at start is the latest dialog; the test fails here if
        // no lock is showing.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        tap(dialog.findViewById(R.id.forgot_password))
        return dialog
    }

    /** A local SMTPS server that takes any login; the app's mail settings point at it. */
    private fun startMailServer(): GreenMail {
        // dynamicPort picks a free port instead of the fixed SMTPS one, so the server starts even
        // when that port is taken; the chosen port is read back below.
        val mail = GreenMail(ServerSetup(ServerSetup.PORT_SMTPS, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS).dynamicPort())
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication())
        mail.start()
        server = mail
        // The app reads these properties when it sends mail. A trust of * makes the client accept
        // GreenMail's self-signed certificate.
        System.setProperty("recovery.smtp.host", "127.0.0.1")
        System.setProperty("mail.smtps.port", mail.smtps.port.toString())
        System.setProperty("mail.smtps.ssl.trust", "*")
        return mail
    }

    /** Waits for the recovery mail and returns the PIN it holds, which is now the lock. */
    private fun mailedPin(mail: GreenMail): String {
        // The mail may arrive after the tap returns, so this waits up to 20 s for exactly one
        // message instead of checking at once.
        assertTrue(mail.waitForIncomingEmail(20000, 1))
        val message = mail.receivedMessages.single()
        assertEquals("owner@example.com", message.allRecipients.single().toString())
        assertEquals(app.getString(R.string.app_name), message.subject)
        // The first run of four digits in the body is taken as the PIN; !! fails the test if the
        // body holds none.
        val pin = Regex("\\d{4}").find(GreenMailUtil.getBody(message))!!.value
        // The mailed PIN must already be the stored lock with type 1, so entering it later unlocks
        // the dialog.
        assertEquals(pin, prefs.getString("KEY_PASSWORD_PIN", ""))
        assertEquals(1, prefs.getInt("KEY_PASSWORD_TYPE", 0))
        return pin
    }


    @Test
    fun rightSecurityAnswerUnlocksAndWrongOneDoesNot() {
        val dialog = forgot()
        assertTrue(dialog is DialogLockPin)
        // Selects the same index that setUp stored. Idling lets the spinner's posted selection
        // callback run before the answer is typed.
        dialog.findViewById<Spinner>(R.id.security_question_spinner).setSelection(2)
        ShadowLooper.idleMainLooper()
        dialog.findViewById<EditText>(R.id.security_question_answer).setText("Max")
        tap(dialog.findViewById(R.id.recovery_unlock_btn))
        assertEquals(app.getString(R.string.wrong_answer_text), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.security_question_answer).setText("Rex")
        tap(dialog.findViewById(R.id.recovery_unlock_btn))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun mailedPinArrivesOnlyWithNetworkAndUnlocks() {
        val mail = startMailServer()
        val dialog = forgot()

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network is kept so it can be restored after the no-connection case.
        val network = connectivity.activeNetworkInfo
        // With no active network, the app must refuse before sending: there is only a toast, and
        // the stored PIN is unchanged.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        tap(dialog.findViewById(R.id.send_recovery_mail))
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertEquals("1357", prefs.getString("KEY_PASSWORD_PIN", ""))

        shadowOf(connectivity).setActiveNetworkInfo(network)
        tap(dialog.findViewById(R.id.send_recovery_mail))
        val pin = mailedPin(mail)
        // Cancel leaves the recovery part of the same dialog, so the mailed PIN can then be typed
        // on its PIN pad.
        tap(dialog.findViewById(R.id.recovery_cancel_btn))
        enterPin(dialog, pin)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aMailThatCannotBeSentIsReported() {
        System.setProperty("recovery.smtp.host", "127.0.0.1")
        // ServerSocket(0) takes a free port and use closes it at once, so nothing listens there
        // and sending fails to connect.
        System.setProperty("mail.smtps.port", ServerSocket(0).use { it.localPort }.toString())
        val dialog = forgot()
        tap(dialog.findViewById(R.id.send_recovery_mail))
        val notSent = app.getString(R.string.mail_not_sent)
        // The failure is reported later, so this polls for up to 20 s, idling the main looper on
        // each pass so that a posted toast can show.
        val end = System.currentTimeMillis() + 20000
        while (ShadowToast.getTextOfLatestToast() != notSent && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(notSent, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgottenPatternIsReplacedByTheMailedPin() {
        // Type 2 with a stored pattern makes the app start at the pattern lock instead.
        prefs.edit().putInt("KEY_PASSWORD_TYPE", 2).putString("KEY_PASSWORD_PATTERN", "1478").commit()
        val mail = startMailServer()
        val pattern = forgot()
        assertTrue(pattern is DialogLockPattern)
        tap(pattern.findViewById(R.id.send_recovery_mail))
        val pin = mailedPin(mail)

        // Once the mailed PIN replaces the pattern, the pattern dialog is closed and a PIN dialog
        // is shown, now the latest one.
        val pinDialog = ShadowDialog.getLatestDialog()
        assertTrue(pinDialog is DialogLockPin && pinDialog.isShowing && !pattern.isShowing)
        enterPin(pinDialog, pin)
        assertFalse(pinDialog.isShowing)
    }
}
