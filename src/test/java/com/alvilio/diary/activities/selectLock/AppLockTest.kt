/*
 * Drives each lock type end to end under Robolectric with native graphics, so views get real sizes
 * and window positions from which touch points are computed. Most tests reach the choice screen
 * through settings, set a lock on its set-up screen, then start MainActivity again. There the lock
 * dialog or system prompt must stay on wrong input and clear on the right one. draw and turn
 * convert dot numbers and dial angles into MotionEvents. KEY_PASSWORD_TYPE is read back to see
 * which lock was stored.
 */
package com.alvilio.diary.activities.selectLock

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.alvilio.diary.R
import com.alvilio.diary.activities.lockPasswordSet.PasswordSetActivity
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.dialogs.DialogRemoveAds
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.pattern.PatternLayout
import com.alvilio.diary.openSettings
import com.alvilio.diary.enterPin
import com.alvilio.diary.tap
import com.alvilio.diary.tapSettingsRow
import com.alvilio.diary.touchAt
import com.alvilio.diary.follow
import com.alvilio.diary.usercategorization.UserCategories
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowViewRootImpl

/** A lock is chosen and set from the settings screen, and asked for at start and on return. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLockTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    @Before
    fun oldUserWithoutLockOrBiometrics() {
        // An old user is used because, as the first test shows, a new user without the purchase is
        // held back from the safe.
        prefs.edit().putBoolean("KEY_FIRST_TIME", false).putString("KEY_USER_DETERMINED", UserCategories.USER_OLD.toString()).commit()
        // Resets the static preferenceManager so no instance from an earlier test carries into
        // this one.
        SharedPreferenceManager.preferenceManager = null
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // Set on every run so the device reports no biometrics unless a test turns them on.
        biometrics(false)
    }

    /** Whether the device reports biometrics (Robolectric's own default changes after its first reset). */
    private fun biometrics(present: Boolean) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(present)

    /** Main screen -> settings -> password row; with no lock the choice screen opens at once. */
    private fun selectLockScreen(): SelectLockActivity {
        val settings = openSettings(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        tapSettingsRow(settings, getString(settings, R.string.password_title))
        return follow(settings)
    }

    /** The lock dialog MainActivity shows when the app starts again. */
    private fun lockAtNextStart(): Dialog {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        // The lock dialog must be showing right after setup, before any input.
        assertTrue(dialog.isShowing)
        return dialog
    }

    /**
     * Tells the window's view root that it gained focus, then runs the main looper so work waiting
     * on that runs too. Both pattern screens get this before drawing.
     */
    private fun focus(window: android.view.Window) {
        Shadow.extract<ShadowViewRootImpl>(window.decorView.viewRootImpl).callWindowFocusChanged(true)
        ShadowLooper.idleMainLooper()
    }

    private fun typeTwice(screen: Activity, first: String, second: String) {
        screen.findViewById<EditText>(R.id.password_edit_1).setText(first)
        screen.findViewById<EditText>(R.id.password_edit_2).setText(second)
        tap(screen.findViewById(R.id.dialog_password_ok_text))
    }

    /** Draws through the given dots (1..9, row by row) with one finger. */
    private fun draw(pattern: PatternLayout, dots: String) {
        // Positions are made relative to the pattern view by subtracting its window position,
        // because touchAt delivers the points to that view.
        val origin = IntArray(2).also { pattern.getLocationInWindow(it) }
        val points = dots.map { d ->
            val dot = pattern.findViewById<View>(R.id::class.java.getField("img$d").getInt(null))
            val at = IntArray(2).also { dot.getLocationInWindow(it) }
            // Each point is the centre of the dot's view. For dot 5, for example, that is the
            // middle of the middle row.
            Pair(at[0] - origin[0] + dot.width / 2f, at[1] - origin[1] + dot.height / 2f)
        }
        // One gesture: down on the first dot, a move to each later dot, and up on the last.
        touchAt(pattern, MotionEvent.ACTION_DOWN, points[0].first, points[0].second)
        points.drop(1).forEach { touchAt(pattern, MotionEvent.ACTION_MOVE, it.first, it.second) }
        touchAt(pattern, MotionEvent.ACTION_UP, points.last().first, points.last().second)
    }

    @Test
    fun choiceAfterUnlockingStoresNoLockAndKeepsPremiumLocksFromNewUsersWithoutThePurchase() {
        // A new user with a PIN lock already set, so both the PIN guard and the hold on premium
        // locks are checked.
        prefs.edit().putString("KEY_USER_DETERMINED", UserCategories.USER_NEW.toString())
            .putInt("KEY_PASSWORD_TYPE", 1).putString("KEY_PASSWORD_PIN", "1234").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        enterPin(ShadowDialog.getLatestDialog(), "1234")
        val settings = openSettings(main)
        tapSettingsRow(settings, getString(settings, R.string.password_title))
        // Tapping the password row starts nothing until the PIN has been entered again.
        assertNull(shadowOf(settings).nextStartedActivity)
        enterPin(ShadowDialog.getLatestDialog(), "1234")
        val choice: SelectLockActivity = follow(settings)
        // The biometric choice is hidden because setUp reported no biometrics.
        assertEquals(View.GONE, choice.findViewById<View>(R.id.btn_biometrics).visibility)

        // A new user without the purchase gets the remove-ads popup for the safe, and no set-up screen.
        tap(choice.findViewById(R.id.btn_safe))
        assertTrue(choice.supportFragmentManager.findFragmentByTag(DialogRemoveAds::class.java.simpleName) != null)
        // Besides the popup, no set-up screen is started for the safe.
        assertNull(shadowOf(choice).nextStartedActivity)

        // The first-run flag is set again here so the next step can show that choosing no lock
        // clears it.
        prefs.edit().putBoolean("KEY_FIRST_TIME", true).commit()
        tap(choice.findViewById(R.id.btn_no_lock))
        // No lock is stored as type 0, and the choice screen then finishes.
        assertEquals(0, prefs.getInt("KEY_PASSWORD_TYPE", -1))
        assertFalse(prefs.getBoolean("KEY_FIRST_TIME", true))
        assertTrue(choice.isFinishing)
    }

    @Test
    fun pinIsSetTwiceAndAskedForAtTheNextStart() {
        val choice = selectLockScreen()
        tap(choice.findViewById(R.id.btn_pin))
        val pinSet: Activity = follow(choice)

        // Two digits are refused with the four-digit toast.
        typeTwice(pinSet, "12", "12")
        assertEquals(getString(app, R.string.enter_4_digit_pass), ShadowToast.getTextOfLatestToast())
        typeTwice(pinSet, "1234", "1235")
        assertEquals(getString(app, R.string.pin_no_match), ShadowToast.getTextOfLatestToast())
        // Mismatched entries store nothing, so the type stays 0.
        assertEquals(0, prefs.getInt("KEY_PASSWORD_TYPE", 0))
        typeTwice(pinSet, "1234", "1234")
        // Matching entries store type 1 and close the set-up screen.
        assertEquals(1, prefs.getInt("KEY_PASSWORD_TYPE", 0))
        assertTrue(pinSet.isFinishing)

        val lock = lockAtNextStart()
        // A wrong PIN keeps the dialog up; the right one closes it.
        enterPin(lock, "4321")
        assertTrue(lock.isShowing)
        enterPin(lock, "1234")
        assertFalse(lock.isShowing)
    }

    @Test
    fun patternOfFourDotsIsDrawnTwiceAndAskedForAtTheNextStart() {
        val choice = selectLockScreen()
        tap(choice.findViewById(R.id.btn_pattern))
        val patternSet: Activity = follow(choice)
        focus(patternSet.window)
        val pattern = patternSet.findViewById<PatternLayout>(R.id.my_pattern_lock)

        // Three dots are too few and bring the connect-dots toast, while the four-dot pattern
        // drawn next is accepted.
        draw(pattern, "123")
        assertEquals(getString(app, R.string.please_connect_dots), ShadowToast.getTextOfLatestToast())
        draw(pattern, "7895")
        // OK confirms the first four-dot drawing; the screen then waits for it to be drawn again.
        tap(patternSet.findViewById(R.id.ok_pattern_text))
        draw(pattern, "7896")
        // A different second drawing stores nothing.
        assertEquals(0, prefs.getInt("KEY_PASSWORD_TYPE", 0))
        draw(pattern, "7895")
        // Drawing the same four dots again stores type 2 and finishes the screen.
        assertEquals(2, prefs.getInt("KEY_PASSWORD_TYPE", 0))
        assertTrue(patternSet.isFinishing)

        val lock = lockAtNextStart()
        // The lock dialog has its own window, so it gets the same focus event before its pattern
        // is drawn.
        focus(lock.window!!)
        val dialogPattern = lock.findViewById<PatternLayout>(R.id.my_pattern_lock)
        draw(dialogPattern, "1236")
        assertTrue(lock.isShowing)
        draw(dialogPattern, "7895")
        assertFalse(lock.isShowing)
    }

    /** Turns the wheel under [ring] (a fraction of the dial's radius) by [degrees], then lifts the finger. */
    private fun turn(dial: View, ring: Float, degrees: Double) {
        // Points lie on a circle of radius ring times half around the dial's centre. Angles run
        // counter-clockwise from the right, and y is subtracted because screen y grows downward.
        // For example, ring 0.31 at 90 degrees gives x = half and y = half minus 0.31 times half,
        // straight above the centre.
        val half = dial.width / 2f
        fun at(angle: Double) = Pair(half + ring * half * Math.cos(Math.toRadians(angle)).toFloat(), half - ring * half * Math.sin(Math.toRadians(angle)).toFloat())
        // The touches go to the dial's parent, using coordinates computed from the dial's own
        // width.
        val holder = dial.parent as View
        touchAt(holder, MotionEvent.ACTION_DOWN, at(90.0).first, at(90.0).second)
        // With degrees 36, the finger goes down at 90, moves through 72 and ends at 54. Lowering
        // the angle turns the wheel clockwise, in two equal steps.
        touchAt(holder, MotionEvent.ACTION_MOVE, at(90.0 - degrees / 2).first, at(90.0 - degrees / 2).second)
        touchAt(holder, MotionEvent.ACTION_MOVE, at(90.0 - degrees).first, at(90.0 - degrees).second)
        touchAt(holder, MotionEvent.ACTION_UP, at(90.0 - degrees).first, at(90.0 - degrees).second)
        // Advances the looper two seconds after lifting, so delayed work runs before the next
        // step.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
    }

    /**
     * Presses and lifts at the dial's exact centre.
     */
    private fun pressLockButton(dial: View) {
        val half = dial.width / 2f
        touchAt(dial.parent as View, MotionEvent.ACTION_DOWN, half, half)
        touchAt(dial.parent as View, MotionEvent.ACTION_UP, half, half)
    }

    @Test
    fun safeCombinationIsDialledAndAskedForAtTheNextStart() {
        val choice = selectLockScreen()
        tap(choice.findViewById(R.id.btn_safe))
        val safeSet: Activity = follow(choice)
        // A ring of 0.31 reaches the small wheel, as the stored values below show. Turning it 36
        // degrees clockwise stores -36 for SMALL and leaves MEDIUM and BIG at 0.
        turn(safeSet.findViewById(R.id.imgMask), 0.31f, 36.0)
        tap(safeSet.findViewById(R.id.set_safe_text))
        // The safe is stored as type 3.
        assertEquals(3, prefs.getInt("KEY_PASSWORD_TYPE", 0))
        // The default 99 makes a missing key fail the check instead of reading as 0.
        assertEquals(listOf(-36, 0, 0), listOf("SMALL", "MEDIUM", "BIG").map { prefs.getInt("KEY_PASSWORD_SAFE_${it}_WHEEL", 99) })

        val lock = lockAtNextStart()
        val dial = lock.findViewById<View>(R.id.imgMask)
        // Pressing before turning leaves every wheel at 0, so the dialog stays up; after the same
        // 36-degree turn, pressing unlocks.
        pressLockButton(dial)
        assertTrue(lock.isShowing)
        turn(dial, 0.31f, 36.0)
        pressLockButton(dial)
        assertFalse(lock.isShowing)
    }

    @Test
    fun textPasswordIsTypedTwiceAndAskedForAtTheNextStart() {
        val choice = selectLockScreen()
        tap(choice.findViewById(R.id.btn_password))
        val passwordSet: Activity = follow(choice)
        // Empty passwords are refused, and nothing is stored.
        typeTwice(passwordSet, "", "")
        assertEquals(0, prefs.getInt("KEY_PASSWORD_TYPE", 0))
        // secret and secreT count as different, so the comparison is case-sensitive.
        typeTwice(passwordSet, "secret", "secreT")
        assertEquals(getString(app, R.string.paswords_no_match), ShadowToast.getTextOfLatestToast())
        assertEquals(0, prefs.getInt("KEY_PASSWORD_TYPE", 0))
        typeTwice(passwordSet, "secret", "secret")
        // Matching text stores type 5.
        assertEquals(5, prefs.getInt("KEY_PASSWORD_TYPE", 0))

        val lock = lockAtNextStart()
        // Unlocking is case-sensitive too: "Secret" keeps the dialog up.
        lock.findViewById<EditText>(R.id.password_enter_text).setText("Secret")
        tap(lock.findViewById(R.id.dialog_password_unlock_text))
        assertTrue(lock.isShowing)
        lock.findViewById<EditText>(R.id.password_enter_text).setText("secret")
        tap(lock.findViewById(R.id.dialog_password_unlock_text))
        assertFalse(lock.isShowing)
    }

    @Test
    fun biometricIsOfferedWhenTheDeviceHasItAndGuardsTheSettings() {
        // Biometrics are reported before the choice screen opens, so its button can be shown.
        biometrics(true)
        val choice = selectLockScreen()
        val biometric = choice.findViewById<View>(R.id.btn_biometrics)
        assertEquals(View.VISIBLE, biometric.visibility)
        tap(biometric)
        // The biometric choice stores type 4 and closes the choice screen at once, with no set-up
        // screen.
        assertEquals(4, prefs.getInt("KEY_PASSWORD_TYPE", 0))
        assertTrue(choice.isFinishing)

        // At the next start the system prompt is up; in the settings the password row asks again.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With this lock, MainActivity shows the system biometric prompt instead of a lock dialog.
        assertTrue(ShadowBiometricPrompt.getCurrentPrompt() != null)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        ShadowLooper.idleMainLooper()
        val settings = openSettings(main)
        tapSettingsRow(settings, getString(settings, R.string.password_title))
        // After one failed attempt, settings has started nothing.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(settings).nextStartedActivity)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        ShadowLooper.idleMainLooper()
        // Only a successful attempt lets the password row start the choice screen.
        assertEquals(SelectLockActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun lockIsAskedForAgainWhenTheAppReturnsToTheForeground() {
        // A PIN lock is already set before MainActivity starts.
        prefs.edit().putInt("KEY_PASSWORD_TYPE", 1).putString("KEY_PASSWORD_PIN", "1234").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        enterPin(ShadowDialog.getLatestDialog(), "1234")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Stops, restarts and resumes the same activity, as when the app goes to the background
        // and comes back.
        main.pause().stop()
        main.restart().resume()
        ShadowLooper.idleMainLooper()
        val lock = ShadowDialog.getLatestDialog()
        // The lock dialog is up again after the return, and the PIN clears it.
        assertTrue(lock.isShowing)
        enterPin(lock, "1234")
        assertFalse(lock.isShowing)
    }

    @Test
    fun biometricLockIsAskedForAgainOnThePasswordScreen() {
        // The biometric lock is on while the user sets a text password instead, and leaves the app meanwhile.
        biometrics(true)
        // Type 4, the biometric lock as the earlier test stores it.
        prefs.edit().putInt("KEY_PASSWORD_TYPE", 4).commit()
        // The password screen is built directly, without going through settings or unlocking
        // first.
        val passwordSet = Robolectric.buildActivity(PasswordSetActivity::class.java).setup()
        passwordSet.pause().stop()
        passwordSet.restart().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowBiometricPrompt.getCurrentPrompt() != null)
        // Cancelling the prompt makes the password screen start MainActivity with
        // INTENT_BIOMETRIC_CANCEL set, as checked below.
        ShadowBiometricPrompt.cancelCurrentSession()
        ShadowLooper.idleMainLooper()
        val back = shadowOf(passwordSet.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        assertTrue(back.getBooleanExtra("INTENT_BIOMETRIC_CANCEL", false))
    }
}
