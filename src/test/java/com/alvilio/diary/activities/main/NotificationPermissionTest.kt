/*
 * Checks the order MainActivity follows for the notification permission when the system says a
 * rationale should be shown: a dialog first, and the permission request only after that dialog's
 * positive button is pressed. The test starts as a returning user.
 */
package com.alvilio.diary.activities.main

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import com.alvilio.diary.activities.settingsNew.returningUser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** On API 33+ MainActivity explains why it wants to notify, then asks for the permission. */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {
    @Before
    fun setUp() = returningUser()

    @Test
    fun rationaleDialogThenPermissionRequest() {
        // Makes shouldShowRequestPermissionRationale return true for POST_NOTIFICATIONS; that is
        // the case in which the dialog comes before any request.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // While the dialog is up, no permission has been requested yet.
        assertNull(shadowOf(main).lastRequestedPermission)

        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs work queued on the main looper by the click before the request is read.
        ShadowLooper.idleMainLooper()
        // Exactly one permission, POST_NOTIFICATIONS, is in the request.
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions)
    }
}
