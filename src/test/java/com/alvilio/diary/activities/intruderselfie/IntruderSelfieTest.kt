/*
 * Tests the intruder selfie feature: switching it on from settings, photographing a wrong PIN
 * entry, and coming back after the draw-over-apps permission is granted. The FrontCamera shadow
 * replaces Robolectric's camera and hands PICTURE to the JPEG callback, so the saved file can be
 * compared byte for byte. Each test starts as an old user past the first run, with notifications
 * allowed, and reaches IntruderSelfieActivity through the settings. Robolectric records permission
 * requests, started services and started activities without acting on them, so the tests answer
 * the requests, build CameraService and poll for the worker's intent themselves.
 */
package com.alvilio.diary.activities.intruderselfie

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.follow
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.openSettings
import com.alvilio.diary.enterPin
import com.alvilio.diary.laidOutRows
import com.alvilio.diary.services.CameraService
import com.alvilio.diary.services.DrawOverAppsValidationWorker
import com.alvilio.diary.tap
import com.alvilio.diary.tapSettingsRow
import com.alvilio.diary.usercategorization.UserCategories
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import java.io.File

/** The intruder selfie is switched on in the settings and catches a wrong unlock on camera. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [IntruderSelfieTest.FrontCamera::class])
class IntruderSelfieTest {

    /** The device's camera: hands over a picture of our own. */
    @Implements(Camera::class)
    class FrontCamera : ShadowCamera() {
        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            // Only the JPEG callback is called, with no camera object; the shutter and raw
            // callbacks are ignored.
            jpeg?.onPictureTaken(PICTURE, null)
        }
    }

    companion object {
        /**
         * Fixed bytes that the test later reads back from the saved photo file.
         */
        val PICTURE = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())
    }

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    @Before
    fun oldUserWithoutLock() {
        prefs.edit().putBoolean("KEY_FIRST_TIME", false).putString("KEY_USER_DETERMINED", UserCategories.USER_OLD.toString()).commit()
        // Cleared so the manager picks up the preferences just seeded.
        SharedPreferenceManager.preferenceManager = null
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun intruderScreen(main: MainActivity): IntruderSelfieActivity {
        val settings = openSettings(main)
        tapSettingsRow(settings, getString(settings, R.string.intruder_selfie_title))
        return follow(settings)
    }

    private fun options(screen: IntruderSelfieActivity) = laidOutRows(screen.findViewById(R.id.recyclerViewIntruderOptions))

    private fun shownAsOn(screen: IntruderSelfieActivity) =
        options(screen)[1].findViewById<View>(R.id.imgViewSelectLineLeft).visibility == View.VISIBLE

    @Test
    fun switchingOnAsksForTheCameraAndIsKeptAfterARestart() {
        // With overlays already allowed, OK on the explanation leads to the camera request. The
        // last test leaves overlays off, and OK leads to the overlay setting instead.
        ShadowSettings.setCanDrawOverlays(true)
        val screen = intruderScreen(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        assertFalse(shownAsOn(screen))

        tap(options(screen)[1])
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk))
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The test grants the permission and then delivers the result itself, with the recorded
        // request code.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
        assertTrue(prefs.getBoolean("KEY_INTRUDER_SELFIE_ON", false))
        assertTrue(shownAsOn(screen))

        // A freshly built main activity and screen still show the option as on, read back from the
        // stored flag.
        assertTrue(shownAsOn(intruderScreen(Robolectric.buildActivity(MainActivity::class.java).setup().get())))
    }

    @Test
    fun wrongPinIsPhotographedAndThePhotoIsShownAndDeleted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // Camera 0 faces back and camera 1 faces front; the test expects id 1, the front camera,
        // to be opened.
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        // Sets a PIN lock with PIN 1234 and the feature already on.
        prefs.edit().putInt("KEY_PASSWORD_TYPE", 1).putString("KEY_PASSWORD_PIN", "1234").putBoolean("KEY_INTRUDER_SELFIE_ON", true).commit()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val lock = ShadowDialog.getLatestDialog()
        // The first wrong PIN starts no service; only the second one starts the camera service.
        enterPin(lock, "0000")
        assertEquals(null, shadowOf(app).peekNextStartedService())
        enterPin(lock, "0000")
        val takePhoto = shadowOf(app).nextStartedService
        // Robolectric only records started services, so the recorded intent is used to create
        // CameraService and run its start command directly.
        Robolectric.buildService(CameraService::class.java, takePhoto).create().startCommand(0, 1)
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        // The !! fails the test if the intruder folder is missing; single() requires exactly one
        // photo.
        val photos = File(app.filesDir, "intruder").listFiles()!!
        assertArrayEquals(PICTURE, photos.single().readBytes())
        assertTrue(prefs.getBoolean("KEY_HAS_INTRUDER_ALERT", false))
        enterPin(lock, "1234")
        assertFalse(lock.isShowing)

        val screen = intruderScreen(main)
        // Opening the screen clears the alert; with a default of true, the check passes only if
        // false was written.
        assertFalse(prefs.getBoolean("KEY_HAS_INTRUDER_ALERT", true))
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerViewIntruderPhotos)
        tap(laidOutRows(grid).single())
        val large = ShadowDialog.getLatestDialog()
        assertTrue(large.isShowing)
        tap(large.findViewById(R.id.entry_item_photo_show_delete))
        // Deleting takes the photo's delete button and then Yes in the confirmation.
        tap(large.findViewById(R.id.yes_no_dialog_btn_yes))
        // photos was listed before the delete, so this checks that the file itself is gone from
        // disk.
        assertFalse(photos.single().exists())
        assertEquals(0, grid.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtViewNoPhotos).visibility)
    }

    @Test
    fun drawOverAppsWorkerBringsTheScreenBackOnceAllowed() {
        // Android starts the manifest's providers with the process; Robolectric does not, so start WorkManager's
        // start-up provider here (after dropping the WorkManager that an earlier test left in the sandbox).
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.alvilio.diary.androidx-startup")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = intruderScreen(Robolectric.buildActivity(MainActivity::class.java).setup().get())

        tap(options(screen)[1])
        // OK on the explanation sends the user to the system setting, where the permission is granted.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOk).performClick()
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        // The feature stays off until the screen comes back with the permission granted.
        assertFalse(prefs.getBoolean("KEY_INTRUDER_SELFIE_ON", false))
        ShadowSettings.setCanDrawOverlays(true)

        var back = shadowOf(app).nextStartedActivity
        // The worker runs off the test thread, so this polls up to 500 times, sleeping 10 ms and
        // idling the main looper each time (about 5 seconds), until an activity start is recorded.
        // If none comes, back stays null and the next line throws.
        for (i in 0 until 500) {
            if (back != null) break
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
            back = shadowOf(app).nextStartedActivity
        }
        assertEquals(IntruderSelfieActivity::class.java.name, back.component!!.className)
        // The returning intent carries RETURN_FROM_DRAW_PERMISSION set to true; building the
        // screen from it switches the feature on.
        assertTrue(back.getBooleanExtra(DrawOverAppsValidationWorker.RETURN_FROM_DRAW_PERMISSION, false))
        val returned = Robolectric.buildActivity(IntruderSelfieActivity::class.java, back).setup().get()
        assertTrue(prefs.getBoolean("KEY_INTRUDER_SELFIE_ON", false))
        assertTrue(shownAsOn(returned))
    }
}
