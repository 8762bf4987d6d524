/*
 * Drives BackupActivity from the settings' backup row: backing up entries with a photo, restoring
 * them after the data is wiped, deleting the account, logging out and the network checks. setUp
 * makes Room, LiveData and the repository's AsyncTasks finish on helper threads before the test
 * goes on, and sets a connected Wi-Fi network. Each test opens the screen through
 * openBackupSignedIn, which answers the sign-in with RESULT_OK when the login button shows.
 * Results are read from the DAO, from files under filesDir and from toasts, which waitForToast
 * polls for because the repository works on its own threads.
 */
package com.alvilio.diary.activities.backup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alvilio.diary.R
import com.alvilio.diary.activities.settingsNew.appPrefs
import com.alvilio.diary.activities.settingsNew.openSettings
import com.alvilio.diary.activities.settingsNew.returningUser
import com.alvilio.diary.activities.settingsNew.tapRow
import com.alvilio.diary.db.data.EntryDatabase
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.follow
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.offMain
import com.alvilio.diary.read
import com.alvilio.diary.runArchTasksInline
import com.alvilio.diary.tap
import com.alvilio.diary.usercategorization.UserCategories
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/** Backup to the cloud stand-ins and restore on a wiped app, from the settings row. */
@RunWith(RobolectricTestRunner::class)
class BackupActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value: each use asks EntryDatabase.getInstance again.
     */
    private val dao get() = EntryDatabase.getInstance(app).entryDao()
    /**
     * Photos attached to entries are written here; the backup test then looks for the same file
     * name in the cloud storage folder.
     */
    private val backupFolder = File(app.filesDir, "backup")

    @Before
    fun setUp() {
        // BackupActivity asks for its Activity's display, which only real activity contexts have.
        System.setProperty("robolectric.createActivityContexts", "true")
        // Comes before the DAO calls below, so Room and LiveData work from here on runs through
        // offMain.
        runArchTasksInline()
        returningUser()
        // Each test starts from an empty entry table; offMain because Room refuses the main
        // thread.
        offMain { dao.deleteAll() }
        // The repository's AsyncTasks run on a helper thread, and the test waits for them.
        ShadowPausedAsyncTask.overrideExecutor { task -> offMain { task.run() } }
        // Every test starts online over Wi-Fi; a test that needs otherwise calls wifi again.
        wifi(true)
    }

    @After
    fun tearDown() {
        // The property is process-wide, so it is cleared after each test.
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun wifi(on: Boolean, type: Int = ConnectivityManager.TYPE_WIFI) {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // off leaves no active network at all; on gives a connected network of the given type,
        // such as TYPE_MOBILE for the mobile-data test.
        connectivity.setActiveNetworkInfo(if (on) ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED) else null)
    }

    /**
     * Settings' backup row, then the sign-in answered as the Google screen would. The screen comes
     * as its controller, so a test can leave it as a person does (Robolectric's finish() stops nothing).
     */
    private fun openBackupSignedIn(): ActivityController<BackupActivity> {
        val settings = openSettings().apply { tapRow(R.string.backup_restore_title) }
        // Built from the intent settings actually started, so the screen gets the extras the app
        // itself sets.
        val screen = Robolectric.buildActivity(BackupActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        // The sign-in is answered only when the login button is visible; otherwise the screen is
        // returned as it opened.
        if (screen.get().findViewById<View>(R.id.backupLogin).visibility == View.VISIBLE) {
            tap(screen.get().findViewById(R.id.backupLogin))
            // Hands the started sign-in intent back as finished with RESULT_OK and an empty
            // Intent, so the screen goes on as if the account chooser had returned.
            shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).nextStartedActivity, Activity.RESULT_OK, Intent())
            ShadowLooper.idleMainLooper()
        }
        return screen
    }

    /** Lets the main thread and the repository's own threads run until the screen shows [message]. */
    private fun waitForToast(message: Int) {
        // Up to 200 rounds of a 10 ms sleep plus main-looper work, about two seconds, before
        // failing with the text it waited for. Only the latest toast is compared, so an older
        // toast with the same text would end the wait at once.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (ShadowToast.getTextOfLatestToast() == app.getString(message)) return
            Thread.sleep(10)
        }
        error("no toast ${app.getString(message)}")
    }

    @Test
    fun backsUpTwoEntriesWithAPhotoAndRestoresThemOnAWipedApp() {
        // Three bytes are enough: only the file's presence is checked after the round trip.
        val photo = File(backupFolder, "photo.png").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        // Two entries at different times; only the first has the photo.
        val first = Entry(Date(1_700_000_000_123), "Beach", 2, "", "sand", arrayListOf(photo.path), "fonts/a.ttf")
        val second = Entry(Date(1_700_100_000_456), "Work", 4, "", "meeting", arrayListOf(), "fonts/a.ttf")
        offMain { dao.insertEntry(first); dao.insertEntry(second) }
        // The user type is stored as USER_NEW before the backup, and the end of the test expects
        // that value again after the restore.
        appPrefs.edit().putString("KEY_USER_DETERMINED", UserCategories.USER_NEW.toString()).commit()

        val backup = openBackupSignedIn()
        tap(backup.get().findViewById(R.id.btn_backup))
        waitForToast(R.string.file_backed_up)
        // The backed-up photo lands, by its own file name, under the signed-in user's files in the
        // cloud storage folder inside filesDir.
        assertTrue(File(app.filesDir, "cloud-storage/local-user/files/photo.png").isFile)
        assertTrue(backup.get().findViewById<TextView>(R.id.tv_backup_hint).text.startsWith(app.getString(R.string.last_backup)))
        tap(backup.get().findViewById(R.id.imgBtnBack))
        // The lifecycle is driven to destroy through the controller, since finish() alone leaves
        // the activity running here.
        backup.pause().stop().destroy()

        // A wiped app: no entries, no files, the user type not yet known (it becomes USER_OLD).
        offMain { dao.deleteAll() }
        photo.delete()
        appPrefs.edit().remove("KEY_USER_DETERMINED").commit()
        // Forgets earlier toasts, so the next wait only sees ones shown after this point.
        ShadowToast.reset()

        // With nothing on the device and a backup in the cloud, the screen offers the restore.
        val again = openBackupSignedIn().get()
        // Gives the screen 300 ms of main-looper time to find the backup and show the restore
        // reminder.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // The cast fails the test if no reminder dialog is shown under that tag.
        val reminder = again.supportFragmentManager.findFragmentByTag("DialogRestoreReminder") as DialogFragment
        tap(reminder.requireView().findViewById(R.id.btn_restore))
        waitForToast(R.string.file_restored)
        val restored = dao.getEntries().read()!!
        // Newest first: the second entry's later date comes before the first's.
        assertEquals(listOf(second.date, first.date), restored.map { it.date })
        assertEquals(listOf("Work", "Beach"), restored.map { it.title })
        // The photo was deleted above, so its presence shows the restore wrote it back to its old
        // path.
        assertTrue(photo.isFile)
        assertEquals(UserCategories.USER_NEW, GlobalVariables.getUserType())
    }

    @Test
    fun deleteAccountRemovesTheCloudDataAndTheAccount() {
        val photo = File(backupFolder, "photo.png").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        offMain { dao.insertEntry(Entry(Date(), "Beach", 2, "", "sand", arrayListOf(photo.path), "fonts/a.ttf")) }
        val screen = openBackupSignedIn().get()
        tap(screen.findViewById(R.id.btn_backup))
        waitForToast(R.string.file_backed_up)
        // Kept before the delete, so the removed account can still be reloaded and checked
        // afterwards.
        val account = FirebaseAuth.getInstance().currentUser!!

        tap(screen.findViewById(R.id.firebase_delete_account))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_no_dialog_btn_yes))

        assertTrue(screen.isFinishing)
        assertNull(FirebaseAuth.getInstance().currentUser)
        // Reloading the deleted account must not succeed.
        assertFalse(account.reload().isSuccessful)
        // The last backup time is forgotten along with the account.
        assertFalse(appPrefs.contains("KEY_LAST_BACKUP_MADE"))
        // The entry's title is gone from the cloud database file, and no stored files remain under
        // the user's folder.
        assertFalse(File(app.filesDir, "cloud-db/database.json").readText().contains("Beach"))
        assertEquals(emptyList<String>(), File(app.filesDir, "cloud-storage/local-user/files").list()!!.toList())
    }

    @Test
    fun logOutSignsOutAndClosesTheScreen() {
        val screen = openBackupSignedIn().get()
        // Signed in, the screen shows its logout button.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.firebase_logout).visibility)
        tap(screen.findViewById(R.id.firebase_logout))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun onAMobileNetworkTheRestoreStillWarnsBeforeReplacingTheEntries() {
        offMain { dao.insertEntry(Entry(Date(), "Beach", 2, "", "sand", arrayListOf(), "fonts/a.ttf")) }
        // Connected, but over mobile data rather than Wi-Fi.
        wifi(true, ConnectivityManager.TYPE_MOBILE)
        val backup = openBackupSignedIn().get()
        tap(backup.findViewById(R.id.btn_restore))
        // Reads the text of the most recent yes/no dialog; called again after a tap, it sees the
        // next one.
        fun question() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes_no_dialog_popup_text).text.toString()
        // The first question is the no-Wi-Fi warning; answering yes leads to the restore warning,
        // not to the restore itself.
        assertEquals(app.getString(R.string.no_wifi), question())
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_no_dialog_btn_yes))
        assertEquals(app.getString(R.string.restore_warning_message), question())
        // The one local entry is still there, because the replacing warning was left unanswered.
        assertEquals(1, dao.getEntries().read()!!.size)
    }

    @Test
    fun withoutNetworkTheScreenSaysSo() {
        wifi(false)
        // Follows the started intent without answering any sign-in, so the login button is still
        // shown.
        val screen = openSettings().apply { tapRow(R.string.backup_restore_title) }.let { follow<BackupActivity>(it) }
        tap(screen.findViewById(R.id.backupLogin))
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        // The sign-in screen was not started; with ?. a null, meaning nothing started, passes too.
        assertNotEquals(GoogleSignInClient.ACTION_SIGN_IN, shadowOf(screen).nextStartedActivity?.action)
    }
}
