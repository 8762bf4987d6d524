/*
 * Exercises the entry editor's paper picker and media tools, reached from MainActivity's add
 * button: built-in and gallery papers, the gallery limit, camera and gallery photos through the
 * EditPhotoActivity cropper, drawings, audio, and viewing, copying and deleting media. setUp
 * resets process-wide state (the preference manager, the database, the cropper's texture limit,
 * FileProvider's roots) and makes Room, LiveData and AsyncTask work finish before the next step.
 * Screens started for a result are built by returnFrom, driven by the test and their result handed
 * back; allow answers permission prompts and pick answers the gallery. Each test ends by saving
 * the entry and reading the stored Entry rows back from the DAO.
 */
package com.alvilio.diary.activities.entry

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaRecorder
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.activities.draw.DrawActivity
import com.alvilio.diary.activities.editphoto.EditPhotoActivity
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.adapters.PaperStyleAdapterV2
import com.alvilio.diary.db.data.EntryDatabase
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.dialogs.DialogRemoveAds
import com.alvilio.diary.dialogs.DialogVideoReward
import com.alvilio.diary.follow
import com.alvilio.diary.helpers.FilesHelper
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.offMain
import com.alvilio.diary.read
import com.alvilio.diary.runArchTasksInline
import com.alvilio.diary.tap
import com.alvilio.diary.usercategorization.UserCategories
import com.canhub.cropper.BitmapUtils
import com.canhub.cropper.CropImageView
import com.larswerkman.holocolorpicker.ColorPicker
import com.seltaLia.BillingStore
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Paper and media of an entry, from the main screen's add button: the camera, the gallery, the
 * microphone and the permission prompts answered as the system would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EntryMediaPaperTest {
    /**
     * The Robolectric application; its filesDir and cacheDir hold the pictures each test writes.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        runArchTasksInline()
        // EntryRepository writes through AsyncTask: run it on a helper thread and wait.
        ShadowPausedAsyncTask.overrideExecutor { task -> offMain { task.run() } }
        SharedPreferenceManager.preferenceManager = null // it still holds an earlier test's store
        // Marks the first-run and first-entry flags as done and stores a POST_NOTIFICATIONS value
        // before any screen starts.
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
            .putBoolean("KEY_FIRST_TIME", false).putBoolean("PREF_FIRST_TIME_IN_ENTRY", false)
            .putInt("POST_NOTIFICATIONS", 1).commit()
        // clearAllTables empties every table, not just entries, on a helper thread because Room
        // refuses the main thread.
        offMain { EntryDatabase.getInstance(app).clearAllTables() }
        // Process-wide state that outlives a test: the cropper's cached GL texture limit (a device
        // answers it; Robolectric has no GL) and FileProvider's roots, cached from an earlier
        // test's data folder.
        BitmapUtils::class.java.getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() {
        // Reset after each test, so only a test that sets it sees a purchase.
        BillingStore.purchasedForTests = false
        offMain { EntryDatabase.getInstance(app).clearAllTables() }
    }

    /**
     * Lazy: built on first use inside a test, after setUp has run, and reused for every entry that
     * test opens.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun openEntry(): EntryNewActivity {
        // The add button starts the entry editor, and follow builds it from that intent.
        tap(main.findViewById(R.id.imgAddNew))
        return follow(main)
    }

    private fun RecyclerView.item(position: Int): View {
        // A RecyclerView creates holders only during layout. Laying it out once at 1080 x 1920
        // makes the first screenful of rows exist; a row lower down stays null and fails at the
        // !!.
        if (findViewHolderForAdapterPosition(position) == null) {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Searching inside footerPicker finds the footer's own view even if another view in the editor
     * carries the same id.
     */
    private fun EntryNewActivity.footer(id: Int): View = findViewById<View>(R.id.footerPicker).findViewById(id)

    private fun EntryNewActivity.papers() = footer(R.id.recyclerViewFooter) as RecyclerView

    /**
     * Opens the paper footer, then its My papers tab, where item 0 adds a photo and gallery papers
     * follow from item 1.
     */
    private fun EntryNewActivity.openMyPapers() {
        tap(findViewById(R.id.imgViewPaper))
        tap(findViewById(R.id.tv_my_papers))
    }

    /** 40 x 30, red in the top-left quarter, blue elsewhere. */
    private fun photo(file: File = File(app.cacheDir, "picked.png")): File = file.apply {
        parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        // Pixels x 0 to 19 and y 0 to 14 turn red: the top-left quarter of 40 x 30.
        for (x in 0 until 20) for (y in 0 until 15) bitmap.setPixel(x, y, Color.RED)
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Lets background work (the cropper's) and the main looper run until [done], at most 20 s. */
    private fun settleUntil(done: () -> Boolean) {
        // Wall-clock time bounds the wait because the cropper works on real threads. Each round
        // sleeps 10 ms and moves the main looper's own clock on by 10 ms.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** Waits for the picture to load and the editor's start-up delay (300 ms) to pass. */
    private fun loaded(edit: EditPhotoActivity) {
        // The crop view has no whole-image rect until the picture has been set into it.
        settleUntil { edit.findViewById<CropImageView>(R.id.crop_image_view).wholeImageRect != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** Runs the screen [from] started for a result and hands its result back, as the system does. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> returnFrom(from: Activity, work: (T) -> Unit) {
        // nextStartedActivityForResult removes the request from the queue, so each call handles
        // the next screen started for a result.
        val started = shadowOf(from).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<T>, started.intent).setup().get()
        work(screen)
        // The work must end with the screen calling finish(), after which its result code and
        // intent are read.
        assertTrue(screen.isFinishing)
        // Delivers the screen's own result code and intent to the starter with the original
        // intent, as the system would on return.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        ShadowLooper.idleMainLooper()
    }

    private fun confirmCrop(edit: EditPhotoActivity) {
        tap(edit.findViewById(R.id.btn_confirm))
        // The crop result is written in the background, and the editor finishes once it is done.
        settleUntil { edit.isFinishing }
    }

    /** The gallery app answers ACTION_PICK with [file]. */
    private fun pick(entry: Activity, file: File) {
        val request = shadowOf(entry).nextStartedActivityForResult
        // Fails if the entry started anything but the gallery pick.
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        // A file Uri of the picture, given as the picked data.
        shadowOf(entry).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        ShadowLooper.idleMainLooper()
    }

    /** Taps OK on the app's explanation, then the system grants what was asked. */
    private fun allow(entry: Activity, permission: String, requestCode: Int) {
        // The app's own explanation dialog must come first; the system request follows its OK.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk))
        val request = shadowOf(entry).lastRequestedPermission
        // Exactly this one permission under this request code, for example CAMERA with 2 or
        // RECORD_AUDIO with 1.
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        assertEquals(requestCode, request.requestCode)
        // Granted in the app first, so later permission checks agree with the result delivered
        // below.
        shadowOf(app).grantPermissions(permission)
        // Called directly, since no system dialog runs here.
        entry.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
    }

    private fun save(entry: EntryNewActivity): List<Entry> {
        tap(entry.findViewById(R.id.entry_save_button))
        // The save button's database work has already run through the inline executors, so
        // getEntries can be read at once.
        return EntryDatabase.getInstance(app).entryDao().getEntries().read()!!
    }

    /**
     * Files directly in filesDir/papers; subfolders are left out.
     */
    private fun paperFiles() = File(app.filesDir, "papers").listFiles { f -> f.isFile }!!.toList()

    @Test
    fun builtInPaperIsSavedAndLockedPaperStaysLockedWithoutAds() {
        // The preference manager must exist before the user type can be set; as USER_NEW, paper 2
        // is locked.
        SharedPreferenceManager.initPrefManager(app)
        SharedPreferenceManager.setUserType(UserCategories.USER_NEW)
        val entry = openEntry()
        tap(entry.findViewById(R.id.imgViewPaper))
        val papers = entry.papers()
        // Paper 1 is free and becomes the chosen paper.
        tap(papers.item(1))
        // Paper 2 is locked, so tapping it offers a reward video instead of selecting it.
        tap(papers.item(2))
        val reward = entry.supportFragmentManager.fragments.filterIsInstance<DialogVideoReward>().single()
        // Agreeing to watch with no video available only shows a toast and leaves the paper
        // locked.
        tap(reward.dialog!!.findViewById(R.id.yes_no_dialog_btn_yes))
        assertEquals(app.getString(R.string.no_video_warning), ShadowToast.getTextOfLatestToast())
        assertTrue((papers.adapter as PaperStyleAdapterV2).isPaperLocked(2))
        tap(entry.footer(R.id.imgViewAcceptChanges))

        // A built-in paper is stored as its index in text.
        assertEquals("1", save(entry).single().paperStyle)
    }

    @Test
    fun ownPhotoBecomesThePaperThroughTheCropper() {
        val entry = openEntry()
        entry.openMyPapers()
        // Item 0's thumbnail starts the gallery pick.
        tap(entry.papers().item(0).findViewById(R.id.paper_style_item_thumb))
        pick(entry, photo())
        returnFrom<EditPhotoActivity>(entry) { edit ->
            assertTrue(edit.intent.getBooleanExtra("isBackgroundImage", false))
            loaded(edit)
            confirmCrop(edit)
        }
        // Exactly one paper file is created, with a thumbnail at the path createFileNameThumb
        // derives from it.
        val paper = paperFiles().single()
        assertTrue(File(FilesHelper.createFileNameThumb(paper.path)).exists())
        // The add cell plus the new paper.
        assertEquals(2, entry.papers().adapter!!.itemCount)
        tap(entry.footer(R.id.imgViewAcceptChanges))

        // A photo paper is stored as its file path, not as an index.
        assertEquals(paper.path, save(entry).single().paperStyle)
    }

    @Test
    fun deletedGalleryPaperIsRemovedAndEntriesFallBackToTheDefaultPaper() {
        // A gallery paper and its thumbnail put in place before the editor opens, both under one
        // generated name.
        val name = FilesHelper.createFileName()
        val paper = photo(FilesHelper.createInternalNonBackupPaperGalleryFile(app, name))
        val thumb = photo(FilesHelper.createInternalNonBackupPaperGalleryThumbFile(app, name))
        val first = openEntry()
        first.openMyPapers()
        // Item 1 is that paper, after the add cell.
        tap(first.papers().item(1).findViewById(R.id.paper_style_item_thumb))
        tap(first.footer(R.id.imgViewAcceptChanges))
        assertEquals(paper.path, save(first).single().paperStyle)

        // Another entry picks the photo, deletes it and accepts.
        val second = openEntry()
        second.openMyPapers()
        tap(second.papers().item(1).findViewById(R.id.paper_style_item_thumb))
        // The delete is confirmed in the yes/no dialog, after which both the paper and its
        // thumbnail file are gone.
        tap(second.papers().item(1).findViewById(R.id.paper_delete_button))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes_no_dialog_btn_yes))
        assertFalse(paper.exists())
        assertFalse(thumb.exists())
        // Only the add cell is left.
        assertEquals(1, second.papers().adapter!!.itemCount)
        tap(second.footer(R.id.imgViewAcceptChanges))
        // Newest first: the second entry fell back to paper 0, while the first still stores the
        // deleted path until it is opened again.
        assertEquals(listOf("0", paper.path), save(second).map { it.paperStyle })

        // The first entry, opened again from the list, no longer points at the deleted photo.
        val list = main.findViewById<RecyclerView>(R.id.entry_list_recycler_view)
        ShadowLooper.idleMainLooper()
        // The bottom row holds the older, first entry.
        tap(list.item(list.adapter!!.itemCount - 1))
        val reopened = follow<EntryNewActivity>(main)
        // Opening and saving the first entry replaces its missing photo path with 0.
        assertEquals(listOf("0", "0"), save(reopened).map { it.paperStyle })
    }

    @Test
    fun galleryPaperOverTheLimitWithoutPurchaseOffersRemoveAds() {
        // Fills the gallery with exactly the configured limit of papers, named PAPER_0.png onward.
        val limit = app.resources.getInteger(R.integer.gallery_papers_limit)
        repeat(limit) { photo(FilesHelper.createInternalNonBackupPaperGalleryFile(app, "PAPER_$it.png")) }
        val entry = openEntry()
        entry.openMyPapers()
        // Asks to add one more while already at the limit.
        tap(entry.papers().item(0).findViewById(R.id.paper_style_item_thumb))

        // Without a purchase the remove-ads dialog opens, tagged with its class's simple name.
        assertTrue(entry.supportFragmentManager.findFragmentByTag(DialogRemoveAds::class.java.simpleName) is DialogRemoveAds)
        // Drains every started intent and checks that none was a gallery pick.
        assertTrue(generateSequence { shadowOf(entry).nextStartedActivity }.none { it.action == Intent.ACTION_PICK })
    }

    @Test
    fun cameraPhotoAsksForTheCameraAndGoesThroughTheCropperIntoTheEntry() {
        // Declares a camera, so the device reports having one.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val entry = openEntry()
        tap(entry.findViewById(R.id.imgViewAddMedia))
        tap(entry.findViewById(R.id.imgViewBtnCamera))
        allow(entry, Manifest.permission.CAMERA, 2)
        // The capture intent is read only after 300 ms of delayed main-looper work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // The camera app writes its picture where EXTRA_OUTPUT points.
        val camera = shadowOf(entry).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The Uri the app made for the picture; writing through the content resolver reaches the
        // file behind it.
        val output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        app.contentResolver.openOutputStream(output)!!.use { out -> photo().inputStream().use { it.copyTo(out) } }
        // RESULT_OK with no data, the way a camera app answers when EXTRA_OUTPUT is set.
        shadowOf(entry).receiveResult(camera.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        returnFrom<EditPhotoActivity>(entry) { edit ->
            assertTrue(edit.intent.getBooleanExtra("isPhotoFromCamera", false))
            loaded(edit)
            confirmCrop(edit)
        }
        // After the crop the media strip is shown.
        assertEquals(View.VISIBLE, entry.findViewById<View>(R.id.holderMedia).visibility)

        val image = save(entry).single().images.single()
        // The saved image keeps the file name of the camera's output Uri.
        assertEquals(output.lastPathSegment, File(image).name)
        // 40 pixels wide: the crop kept the whole picture.
        assertEquals(40, BitmapFactory.decodeFile(image).width)
    }

    @Test
    fun galleryPhotoIsRotatedAndFlippedIntoTheEntry() {
        // Marks the app as purchased for this test; tearDown clears it.
        BillingStore.purchasedForTests = true
        val entry = openEntry()
        tap(entry.findViewById(R.id.imgViewAddMedia))
        tap(entry.findViewById(R.id.imgViewBtnGallery))
        pick(entry, photo())
        returnFrom<EditPhotoActivity>(entry) { edit ->
            loaded(edit)
            val settings = edit.findViewById<RecyclerView>(R.id.rv_crop_settings)
            tap(settings.item(1)) // rotate
            tap(settings.item(2)) // flip
            confirmCrop(edit)
        }

        val image = BitmapFactory.decodeFile(save(entry).single().images.single())
        // The quarter turn swaps 40 x 30 into 30 x 40.
        assertEquals(30, image.width)
        assertEquals(40, image.height)
        // The red top-left quarter, turned a quarter to the left, then mirrored left to right.
        assertEquals(Color.RED, image.getPixel(25, 35))
        assertEquals(Color.BLUE, image.getPixel(5, 35))
    }

    @Test
    fun drawingWithColourUndoRedoAndEraserIsAddedAsPng() {
        BillingStore.purchasedForTests = true
        val entry = openEntry()
        tap(entry.findViewById(R.id.imgViewAddMedia))
        tap(entry.findViewById(R.id.imgViewBtnDraw))
        returnFrom<DrawActivity>(entry) { draw ->
            val holder = draw.findViewById<ViewGroup>(R.id.drawing_paper_holder)
            // The drawing surface is the holder's last child, the one drawn on top.
            val canvas = holder.getChildAt(holder.childCount - 1)
            fun stroke(fromX: Float, toX: Float, y: Float) {
                // One stroke is down, a move to the midpoint and up, all with one timestamp, along
                // a horizontal line at y.
                val t = SystemClock.uptimeMillis()
                for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to (fromX + toX) / 2, MotionEvent.ACTION_UP to toX)) {
                    canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
                }
            }
            tap(draw.findViewById(R.id.draw_pencil_btn)) // the pencil in use opens the colour picker
            draw.findViewById<ColorPicker>(R.id.drawing_color_picker).color = Color.BLUE
            // The picked blue becomes the pencil colour.
            tap(draw.findViewById(R.id.drawing_set_color_btn))
            // Two blue strokes from x 10 to 300, at y 50 and y 150.
            stroke(10f, 300f, 50f)
            stroke(10f, 300f, 150f)
            // Undoing twice removes both strokes; one redo brings back only the first, at y 50.
            tap(draw.findViewById(R.id.draw_undo_btn))
            tap(draw.findViewById(R.id.draw_undo_btn))
            tap(draw.findViewById(R.id.draw_redo_btn))
            tap(draw.findViewById(R.id.draw_ereaser_btn))
            // The eraser then wipes x 0 to 120 of the redone line, leaving its right part blue.
            stroke(0f, 120f, 50f)
            tap(draw.findViewById(R.id.save_button))
        }

        val drawing = BitmapFactory.decodeFile(save(entry).single().images.single())
        assertEquals(Color.BLUE, drawing.getPixel(250, 50)) // redone
        assertEquals(Color.WHITE, drawing.getPixel(60, 50)) // erased
        assertEquals(Color.WHITE, drawing.getPixel(250, 150)) // undone
    }

    @Test
    fun audioAsksForTheMicrophoneAndTheRecordingIsAdded() {
        BillingStore.purchasedForTests = true
        val entry = openEntry()
        tap(entry.findViewById(R.id.imgViewAddMedia))
        tap(entry.findViewById(R.id.imgViewBtnAudio))
        // The microphone uses request code 1, and granting it starts the recording at once.
        allow(entry, Manifest.permission.RECORD_AUDIO, 1)
        // Reads the editor's private recorder by reflection to check its state.
        val recorder = EntryNewActivity::class.java.getDeclaredField("mediaRecorder").apply { isAccessible = true }.get(entry) as MediaRecorder
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).state)
        // Recording as 3GPP, which fits the .3gp name checked at the end.
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, shadowOf(recorder).outputFormat)
        tap(entry.findViewById(R.id.audio_record_stop))
        // Stopping hides the recording panel.
        assertEquals(View.GONE, entry.findViewById<View>(R.id.audio_record_holder).visibility)

        // A copy of the recording (the recorder here writes no file) goes with the music, as audio.
        File(ViewModelProvider(entry)[EntryViewModel::class.java].photoPaths.single()).writeText("3gp")
        // Opening the media item and tapping save in its viewer makes a copy.
        tap(entry.findViewById<RecyclerView>(R.id.entry_photo_list).item(0))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.entry_item_photo_show_save))
        // Exactly one insert went through the content resolver.
        val copy = shadowOf(app.contentResolver).insertStatements.single()
        // A recording is inserted into the audio collection under Music/ and the app's name.
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, copy.uri)
        assertEquals("Music/" + app.getString(R.string.app_name), copy.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The viewer is closed before the entry is saved.
        ShadowDialog.getLatestDialog().dismiss()

        assertTrue(save(entry).single().images.single().endsWith(".3gp"))
    }

    @Test
    fun mediaIsViewedSavedAsCopyAndDeleted() {
        BillingStore.purchasedForTests = true
        val entry = openEntry()
        tap(entry.findViewById(R.id.imgViewAddMedia))
        tap(entry.findViewById(R.id.imgViewBtnDraw))
        // Saving an empty drawing is enough to add one media item.
        returnFrom<DrawActivity>(entry) { tap(it.findViewById(R.id.save_button)) }
        // That drawing is the only file in the internal backup folder.
        val drawing = File(FilesHelper.getInternalPath(app), "backup").listFiles()!!.single()

        tap(entry.findViewById<RecyclerView>(R.id.entry_photo_list).item(0))
        val zoom = ShadowDialog.getLatestDialog()
        // The viewer shows the picture.
        assertEquals(View.VISIBLE, zoom.findViewById<View>(R.id.entry_item_photo_show_image).visibility)
        tap(zoom.findViewById(R.id.entry_item_photo_show_save))
        val copy = shadowOf(app.contentResolver).insertStatements.single()
        // A picture goes to the images collection under Pictures/ and the app's name.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, copy.uri)
        assertEquals("Pictures/" + app.getString(R.string.app_name), copy.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        tap(zoom.findViewById(R.id.entry_item_photo_show_delete))
        // The yes button is looked up in the viewer dialog itself, so the confirmation belongs to
        // it.
        tap(zoom.findViewById(R.id.yes_no_dialog_btn_yes))
        // Once deleted, the viewer closes and the empty media strip is hidden.
        assertFalse(zoom.isShowing)
        assertEquals(View.GONE, entry.findViewById<View>(R.id.holderMedia).visibility)

        assertTrue(save(entry).single().images.isEmpty())
        // The drawing's file is removed from storage as well.
        assertFalse(drawing.exists())
    }
}
