/*
 * Screen for writing a new diary entry or editing an existing one. Title, text, mood, font, paper
 * background and attached media are staged in EntryViewModel, and an Entry is built from them and
 * written only when the user saves. The entry comes either from the database through a LiveData
 * observer or from the intent's date, and populateViews copies it into the views. Footer pickers
 * for font, paper and media change only the preview and pending values until the user accepts.
 * Camera, gallery, drawing, mood and photo-edit screens return through activity-result launchers,
 * and a runtime permission flow sits in front of camera, storage and audio. The
 * cameraOpenedDontShowPass flag keeps the app lock from appearing when the user returns from those
 * screens, ads or permission prompts.
 */
package com.alvilio.diary.activities.entry

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.MediaRecorder
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.activities.backup.BackupActivity
import com.alvilio.diary.activities.draw.DrawActivity
import com.alvilio.diary.activities.editphoto.EditPhotoActivity
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.moodlist.MoodGridActivity
import com.alvilio.diary.adapters.EntryItemPhotoAdapter
import com.alvilio.diary.adapters.FontListNewAdapter
import com.alvilio.diary.adapters.PaperGalleryAdapter
import com.alvilio.diary.adapters.PaperStyleAdapterV2
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.customComponents.PickImageActivityResult
import com.alvilio.diary.databinding.ActivityEntryNewBinding
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogOk
import com.alvilio.diary.dialogs.DialogVideoReward
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.dialogs.MediaZoomDialog
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.FilesHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.HelperManager
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.TestEntries
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.createInternal3gpFile
import com.alvilio.diary.helpers.getDefaultLocale
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.getStringArray
import com.alvilio.diary.helpers.hideSoftKeyboard
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.helpers.setTimeString
import com.alvilio.diary.helpers.showEmojiWithGlide
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.models.MoodViewInfo
import com.alvilio.diary.usercategorization.UserCategories
import com.alvilio.diary.utils.getLockType
import com.alvilio.diary.utils.getTransparentColor
import com.alvilio.diary.utils.setMaskedBg
import com.alvilio.diary.utils.setPaperOverlay
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible
import com.example.firebaseanalytics.DiaryAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.Pair

/**
 * Implements the callback interfaces of the adapters, dialogs, ad manager and text watcher used on
 * this screen, so those components call straight back into the activity. onClick and
 * yesNoClickedMethod dispatch on view IDs and dialog IDs instead of using separate listener
 * objects.
 */
class EntryNewActivity : InAppMasterActivity(), EntryItemPhotoAdapter.PhotoClickInterface, TextWatcher,
    DialogYesNo.DialogResponseListener, View.OnClickListener, MediaZoomDialog.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener,
    DialogLockPattern.OnDismissListener,
    DialogLockPin.OnDismissListener, DialogOk.DialogResponseListener, IPasswordUnlockListener,
    WebelinxAdManager.InterstitialAdListener, PaperGalleryAdapter.GalleryPaperStyleClickedListener, PaperStyleAdapterV2.PaperStyleItemClickedListener, DialogLockPassword.OnDismissListener {

    companion object {
        private const val PICK_FROM_CAMERA = 1
        private const val PICK_FROM_GALLERY = 0
        private const val PICK_DRAW = 3
        private const val PICK_AUDIO = 2
        /**
         * Dialog IDs handed to DialogYesNo and DialogOk and matched again in yesNoClickedMethod
         * and okDismiss, so every value in use must stay distinct.
         */
        private const val DIALOG_DELETE_ENTRY_ID = 1000
        private const val DIALOG_DISCARD_CHANGES_ID = 1001
        private const val DIALOG_USE_BACKUP_ID = 1004
        private const val DIALOG_BACKUP_OK_ID = 1005
        private const val DIALOG_DELETE_PAPER_PHOTO_ID = 1006
        private const val STORAGE_PERMISSION_REQUEST = 0
        private const val AUDIO_PERMISSION_REQUEST = 1
        private const val CAMERA_PERMISSION_REQUEST = 2
        private const val TAG = "PERMISSION_TEST"
        /**
         * Request codes checked in onRequestPermissionsResult. showPermissionAlertDialog passes
         * the literals 0, 1 and 2 to requestPermissions, so those literals must keep matching
         * these values.
         */
        private const val WRITE_CONTENT_REQUEST = 0
        private const val RECORD_AUDIO_REQUEST = 1
        private const val CAMERA_REQUEST = 2
        /**
         * Stored in viewModel.MODE_SELECTED before a permission is requested, so that a later
         * grant in onRequestPermissionsResult can resume the action the user started (gallery,
         * camera, audio or drawing).
         */
        private const val GALLERY_MODE = 0
        private const val CAMERA_MODE = 1
        private const val AUDIO_RECORD_MODE = 2
        private const val DRAW_MODE = 3
    }

    /**
     * Assigned in onCreate before any view is touched. The observers and launchers declared below
     * read it only inside lambdas, which run after onCreate.
     */
    private lateinit var binding: ActivityEntryNewBinding

    /**
     * GlobalVariables singleton fetched in onCreate. Many later calls dereference it with !!, so
     * they assume onCreate has already run.
     */
    private var mGlobalVariables: GlobalVariables? = null
    private var entryItemPhotoAdapter: EntryItemPhotoAdapter? = null
    private var photoDialog: MediaZoomDialog? = null
    /**
     * Holds the date of the entry being edited. saveEntry compares it with currentTimeCalendar,
     * the moment the screen was opened, to choose the saved timestamp.
     */
    private var calendar: Calendar? = null
    private var currentTimeCalendar: Calendar? = null
    /**
     * Created in initComponents. setFooterPickerPaper, setNewBackgroundImage and
     * onRemoveAdsPurchased all use it, so they must not run before initComponents.
     */
    private lateinit var paperPhotoAdapter: PaperGalleryAdapter

    /**
     * The dialogs are kept in fields so onDestroy can dismiss any that are still showing. Showing
     * a dialog window after its activity is gone leaks that window.
     */
    private var dialogYesNo: DialogYesNo? = null
    private var dialogOk: DialogOk? = null
    private var dialogLockPin: DialogLockPin? = null
    private var dialogLockPattern: DialogLockPattern? = null
    private var dialogLockSafe: DialogLockSafe? = null
    private var dialogLockPassword: DialogLockPassword? = null
    /**
     * A new Dialog is created on each showPermissionAlertDialog call.
     * setUpPermissionExplanationPopup dereferences this field, so the field must be assigned
     * before that method runs.
     */
    private var dialogPermissionExplanation: Dialog? = null
    /**
     * Non-null only while a recording is being prepared or running. startRecording sets it, and
     * stopRecording, a failed prepare and onDestroy clear it.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Set true by the header remove-ads button and false just before the post-save premium popup.
     * onRemoveAdsPurchased uses it to decide whether to leave the screen after a purchase.
     */
    private var isRemoveAdsOpenedFromHeader = false

    private var mEntry: Entry? = null
    private var typeface: Typeface? = null
    private var mBiometricHelper: BiometricHelper? = null
    /**
     * Built in initComponents. Besides pulsing the stop button, its isRunning state tells
     * stopBtnPulseOnOff whether a recording is already in progress.
     */
    private var stopBtnPulse: ObjectAnimator? = null
    /**
     * The footer picker view currently open, or the last one opened. onBackPressed checks its
     * visibility to close the picker before leaving the screen.
     */
    private var footerPicker: View? = null

    /**
     * Holds all editing state: mood, paper, typeface, media path lists, permission flags and the
     * change flag. It survives configuration changes, unlike the fields above.
     */
    private val viewModel: EntryViewModel by viewModels()

    /**
     * Built at field initialisation with this activity as both context and click listener. The
     * paperStyleList and lockedPaperList observers feed it data.
     */
    private var paperStyleAdapter = PaperStyleAdapterV2(this, this)

    //region OBSERVERS
    private val paperListObserver = Observer<ArrayList<Int>> { papers ->
        paperStyleAdapter.fillPaperList(papers)
    }

    //fill the adapter with the paper styles that are still locked
    private val lockedPaperListObserver = Observer<ArrayList<Int>> { lockedPapers ->
        paperStyleAdapter.fillLockedPapers(lockedPapers)
    }

    /**
     * Shows the masked tutorial overlay around the mood icon on the first visit or while the
     * guided journal is on, and hides it otherwise.
     */
    private val moodViewInfoInfoObserver = Observer<MoodViewInfo> { moodViewInfo ->
        if (SharedPreferenceManager.getFirstTimeInEntry()
            || viewModel.guidedJournalOn
        ) {
            // The MoodViewInfo carries the mood icon's width and screen position plus the
            // overlay's size and top. setMaskedBg uses them to cut the mask around the icon.
            binding.moodTutorialBg.setMaskedBg(moodViewInfo)
        } else {
            binding.moodTutorialBg.setViewGone()
        }
        // Removing the global layout listener here stops the loop. Each layout pass would
        // otherwise post a new MoodViewInfo, which would run this observer again.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(treeLayoutListener)
    }

    /**
     * A locked media type shows its reward badge and dims its button to half opacity. The button
     * still responds to taps: setFooterPickerMedia sends locked taps to the reward dialog. The
     * gallery and draw observers below follow the same pattern.
     */
    private val audioLockObserver = Observer<Boolean> { audioLocked ->
        Log.v("UNLOCK_CHECK", "audioLocked: $audioLocked")
        if (audioLocked) {
            binding.footerPickerMedia.groupAudioReward.setViewVisible()
            binding.footerPickerMedia.imgViewBtnAudio.alpha = 0.5f
        } else {
            binding.footerPickerMedia.groupAudioReward.setViewGone()
            binding.footerPickerMedia.imgViewBtnAudio.alpha = 1.0f
        }
    }

    /**
     * Same pattern as audio: a locked gallery shows the reward badge and a button at 0.5 alpha,
     * while an unlocked one hides the badge and restores full opacity.
     */
    private val galleryLockObserver = Observer<Boolean> { galleryLocked ->
        Log.v("UNLOCK_CHECK", "galleryLocked: $galleryLocked")
        if (galleryLocked) {
            binding.footerPickerMedia.groupGalleryReward.setViewVisible()
            binding.footerPickerMedia.imgViewBtnGallery.alpha = 0.5f
        } else {
            binding.footerPickerMedia.groupGalleryReward.setViewGone()
            binding.footerPickerMedia.imgViewBtnGallery.alpha = 1.0f
        }
    }

    /**
     * Same pattern for drawing, driven by viewModel.drawLocked.
     */
    private val drawLockObserver = Observer<Boolean> { drawLocked ->
        Log.v("UNLOCK_CHECK", "drawLocked: $drawLocked")
        if (drawLocked) {
            binding.footerPickerMedia.groupDrawReward.setViewVisible()
            binding.footerPickerMedia.imgViewBtnDraw.alpha = 0.5f
        } else {
            binding.footerPickerMedia.groupDrawReward.setViewGone()
            binding.footerPickerMedia.imgViewBtnDraw.alpha = 1.0f
        }
    }
    //endregion

    private var moodListLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs for every return from the mood grid, including a cancel with no data. In
            // guided-journal mode the first return ends that mode and inserts the question set
            // into the text. It then copies the header date into an empty title and re-enables the
            // controls that setOnclickListeners disabled.
            if (viewModel.guidedJournalOn) {
                viewModel.guidedJournalOn = false
                binding.moodTutorialBg.setViewGone()
                viewModel.insertGuidedQuestionSet(this, binding.entryText)
                if (binding.entryTitle.text.toString() == "") {
                    binding.entryTitle.setText(binding.headerDate.text)
                }
                setOnclickListeners()
            }
            // The first-visit tutorial also ends on this first return. The preference is cleared
            // so the overlay and locked controls are not shown again.
            if (SharedPreferenceManager.getFirstTimeInEntry()) {

                SharedPreferenceManager.setFirstTimeInEntry()
                binding.moodTutorialBg.setViewGone()
                setOnclickListeners()
            }
            // Data is null when the user backs out of the mood grid, so the mood stays unchanged.
            // Otherwise the returned mood (default 1) and theme replace the current ones and mark
            // the entry changed.
            if (it?.data != null) {
                viewModel.selectedMood = it.data!!.getIntExtra("INTENT_EXTRA_SELECTED_MOOD", 1)
                viewModel.selectedMoodTheme =
                    (it.data!!.getStringExtra("INTENT_EXTRA_MOOD_THEME") as String?).toString()
                viewModel.changeMade = true

                // Refreshes the mood icon straight away so it matches the new mood and theme and
                // the current dark-mode setting.
                binding.entryMood.showEmojiWithGlide(
                    viewModel.selectedMood,
                    viewModel.selectedMoodTheme,
                    mGlobalVariables!!.darkModeOn
                )
            }
        }

    private var drawLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a successful result with a drawing path is used. The path is handed to the
            // media scanner, and the empty completion callback means nothing waits for the scan.
            if (it != null && it.resultCode == RESULT_OK && it.data != null) {
                val drawPath: String? = it.data!!.getStringExtra("INTENT_DRAWING_PATH")
                if (drawPath != "") {
                    val drawFile = File(drawPath)
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(drawFile.toString()),
                        null
                    ) { _, _ ->
                    }
                    // cropOpened is cleared because finishEntry ignores back presses while it is
                    // set.
                    viewModel.changeMade = true
                    viewModel.cropOpened = false

                    // The drawing goes into pathsForAdd and photoPaths, the same as a cropped
                    // photo. Then the strip adapter is refreshed and the media picker is closed.
                    drawPath?.let { path ->
                        viewModel.pathsForAdd.add(path)
                        viewModel.photoPaths.add(path)
                        animateCameraGalleryHolder()
                        entryItemPhotoAdapter?.photoPaths = viewModel.photoPaths
                        entryItemPhotoAdapter?.notifyDataSetChanged()
                        makeHolderMediaVisible()
                        closeFooterPicker(footerPicker)
                    }
                }
            }
        }

    /**
     * The custom contract packs the outcome into an Intent with RESULT_CODE and REQUEST_CODE
     * extras. openCamera puts 112 into its intent and openGallery puts 111, so 112 marks a camera
     * shot. The picked URI then goes to EditPhotoActivity for cropping.
     */
    private var pickImageActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(PickImageActivityResult()) { result ->
            if (result.getIntExtra("RESULT_CODE", 0) == RESULT_OK) {
                val requestCode = result.getIntExtra("REQUEST_CODE", -1)
                val uri = result.data
                val fromCamera = requestCode == 112
                if (uri != null) {
                    openEditPhotoActivity(uri.toString(), fromCamera)
                }
            }
        }

    private var cropImageResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cropped image goes to one of two places. With isAddPaperImageGallery set, it
            // becomes a pending paper background; otherwise it is appended to the entry's media
            // lists, like a drawing.
            if (it != null && it.resultCode == RESULT_OK && it.data != null) {
                viewModel.newCameraFilePath =
                    (it.data!!.getStringExtra("INTENT_CROP_IMAGE_PATH") as String?).toString()
                if (viewModel.isAddPaperImageGallery) {
                    setNewBackgroundImage(viewModel.newCameraFilePath)
                } else {
                    viewModel.pathsForAdd.add(viewModel.newCameraFilePath)
                    viewModel.photoPaths.add(viewModel.newCameraFilePath)
                    // The path is cleared once it is stored in the lists, so a later crop result
                    // cannot add it a second time.
                    viewModel.newCameraFilePath = ""
                    animateCameraGalleryHolder()
                    entryItemPhotoAdapter?.photoPaths = viewModel.photoPaths
                    entryItemPhotoAdapter?.notifyDataSetChanged()
                    makeHolderMediaVisible()
                    closeFooterPicker(footerPicker)
                }
                // Cleared after either branch, so the next crop goes to the media list unless
                // loadPaperBgImage sets the flag again.
                viewModel.isAddPaperImageGallery = false
            }
        }

    // measures the mood icon and tutorial holder positions for the mood tutorial mask
    private val treeLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {

        // The overlay is made visible first so it has a measured size and position when it is read
        // below.
        binding.moodTutorialBg.setViewVisible()
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height: Int = displayMetrics.heightPixels
        val measuredHeight: Int = binding.moodTutorialBg.height
        // getLocationOnScreen fills each two-element array with x at index 0 and y at index 1.
        // Both arrays are reused on every layout pass.
        binding.entryMood.getLocationOnScreen(moodLocation)
        binding.moodTutorialBg.getLocationOnScreen(holderLocation)
        // For an Arabic default locale the speech-bubble drawables are mirrored horizontally to
        // suit right-to-left layout.
        if (getDefaultLocale(this) == "ar") {
            binding.moodTutorialTextCloud.rotationY = 180f
            binding.moodTutorialTextCloudOutline.rotationY = 180f
        }
        // postValue delivers the measurement on the main thread to moodViewInfoInfoObserver, and
        // that observer then unregisters this listener.
        viewModel._moodViewInfoInfo.postValue(
            MoodViewInfo(
                binding.entryMood.width,
                Pair(moodLocation[0], moodLocation[1]),
                Pair(binding.moodTutorialBg.width, binding.moodTutorialBg.height),
                holderLocation[1]
            )
        )

    }

    /**
     * Declared after treeLayoutListener but read only when the listener runs, which is after the
     * activity has been constructed, so the declaration order causes no problem.
     */
    private val moodLocation = IntArray(2)
    private val holderLocation = IntArray(2)

    /**
     * The order of steps matters. Views and globals are set up before initComponents, which resets
     * the media lists, and the entry is filled in only after that. LiveData observers are
     * registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEntryNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.clBannerHolder.setBannerHeight(this)
        // ADJUST_PAN moves the window up to keep the focused field above the keyboard, instead of
        // resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        mGlobalVariables = GlobalVariables.getInstance()
        mGlobalVariables?.let {
            it.initThemes(applicationContext)
            typeface = it.globalTypeface
            viewModel.themeColor = it.globalThemeColor
        }
        checkGrantedPermissions()
        // A missing ENTRY_ID yields -1. Any value of zero or less is treated as a new entry
        // throughout the class.
        viewModel.mEntryId = intent.getIntExtra("ENTRY_ID", -1)

        val date = Date()
        // When DATE_SELECTED is missing, the Date is set to -1 ms. The new-entry branch below
        // checks for exactly that value and uses the current time instead.
        date.time = intent.getLongExtra("DATE_SELECTED", -1L)
        calendar = Calendar.getInstance()
        calendar?.time = date
        currentTimeCalendar = Calendar.getInstance()

        // initComponents replaces the media path lists with empty ones. It must run before the
        // entry is loaded, or the loaded paths would be wiped.
        initComponents()

        // Runs for each non-null entry the database LiveData emits. Each emission repopulates the
        // views and re-checks which media types are locked for that entry's date.
        val entryObserver = Observer<Entry?> { entry ->
            if (entry != null) {
                mEntry = entry
                viewModel.mEntryId = entry.entryId
                populateViews(false)
                viewModel.checkIfMediaIsLocked(this, mEntry?.date?.time)
            }
            Log.v("ENTRY_ID_TEST", "observer entry time= ${entry?.date?.time}")
        }

        // An id above zero means a stored entry, loaded asynchronously. A new entry is built in
        // memory and populated at once.
        if (viewModel.mEntryId > 0) {
            viewModel.getEntryForId(viewModel.mEntryId).observe(this, entryObserver)
        } else {
            // no date passed in: the new entry gets the current time
            mEntry = if (date.time == -1L) {
                // A blank entry. populateViews reads its fields back, turning the stored mood of 0
                // into 1 and using paper style "0".
                Entry(currentTimeCalendar?.time!!, "", 0, "", "", viewModel.photoPaths, "", "0")
            } else {
                Entry(date, "", 0, "", "", viewModel.photoPaths, "", "0")
            }
            populateViews(true)
            viewModel.checkIfMediaIsLocked(this, mEntry?.date?.time)
        }

        viewModel.keyword = (intent.getStringExtra("KEYWORD") as String?).toString()
        // Because this is set to true on open, saveEntry always writes on the first save, and
        // finishEntry asks about discarding even when nothing was edited. Text set by
        // populateViews also sets it through onTextChanged.
        viewModel.changeMade = true
        // DELETE_ACTION lets finishEntry skip the discard prompt after a delete. It starts false
        // for every opening.
        viewModel.DELETE_ACTION = false

        binding.entryPaperOverlay.setPaperOverlay(mGlobalVariables?.darkModeOn!!, viewModel.selectedPaperStyle)
        setEntryTextSize()

        // finishThisActivity also runs the base back handling when the screen was opened with this
        // extra set.
        viewModel.isOpenedFromMainActivity = intent.getBooleanExtra("isNewEntryActivity", false)
        // A null user category counts as USER_NEW, so paper styles are always set up.
        viewModel.setPapers(GlobalVariables.userType ?: UserCategories.USER_NEW)

        // Observers are attached last. LiveData sends the current value of each once the activity
        // is started.
        viewModel.paperStyleList.observe(this, paperListObserver)
        viewModel.lockedPaperList.observe(this, lockedPaperListObserver)
        viewModel.moodViewInfo.observe(this, moodViewInfoInfoObserver)
        viewModel.audioLocked.observe(this, audioLockObserver)
        viewModel.galleryLocked.observe(this, galleryLockObserver)
        viewModel.drawLocked.observe(this, drawLockObserver)
    }

    private fun setAds() {
        // The ad manager is a shared instance, so this activity registers itself again on every
        // resume to receive onInterstitialClose.
        WebelinxAdManager.adsInstance.setInterstitialAdListener(this)
    }

    /**
     * Re-registers the ad listener and the password-open callback on each resume, and refreshes
     * the paper gallery images. setFonts then re-applies theme colours, fonts and the mood
     * tutorial measurement.
     */
    override fun onResume() {
        super.onResume()
        // isInApp is true only between onResume and onPause of this screen.
        WebelinxAdManager.isInApp = true
        setAds()
        (application as MyDiaryApplication).setOpenPassInterface(this)
        viewModel.refreshListOfImagesForPaper()

        setFonts()
    }

    override fun onPause() {
        WebelinxAdManager.isInApp = false
        super.onPause()
    }

    public override fun onDestroy() {
        // Each still-showing dialog is dismissed and its field cleared. The first three are
        // wrapped in try/catch, so a failure there is printed and teardown continues.
        try {
            if (photoDialog != null) {
                if(photoDialog!!.isShowing)
                    photoDialog!!.dismiss()
                photoDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (dialogYesNo != null) {
                if (dialogYesNo!!.isShowing)
                    dialogYesNo!!.dismiss()
                dialogYesNo = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (dialogOk != null) {
                if (dialogOk!!.isShowing)
                    dialogOk!!.dismiss()
                dialogOk = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (dialogLockPin != null) {
            if (dialogLockPin!!.isShowing)
                dialogLockPin!!.dismiss()
            dialogLockPin = null
        }
        if (dialogLockPattern != null) {
            if (dialogLockPattern!!.isShowing)
                dialogLockPattern!!.dismiss()
            dialogLockPattern = null
        }
        if (dialogLockSafe != null) {
            if (dialogLockSafe!!.isShowing)
                dialogLockSafe!!.dismiss()
            dialogLockSafe = null
        }
        if (dialogLockPassword != null) {
            if (dialogLockPassword!!.isShowing)
                dialogLockPassword!!.dismiss()
            dialogLockPassword = null
        }
        // MediaRecorder.stop() throws when nothing was recorded. It is caught so release() still
        // runs and frees the recorder.
        try {
            mediaRecorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaRecorder?.release()
        mediaRecorder = null
        super.onDestroy()
    }

    /**
     * Tutorial lock: on the first visit by a new or undefined user, or while the guided journal is
     * on, the back, save, remove-ads, font, paper, media and guided-journal controls lose their
     * listeners and the text fields stop taking focus. Only the tutorial text (and the mood icon
     * set in initComponents) stays clickable. The else branch restores the controls but leaves the
     * tutorial text's listener in place.
     */
    private fun setOnclickListeners() {
        if ((SharedPreferenceManager.getFirstTimeInEntry() &&
                    (GlobalVariables.userType == UserCategories.USER_NOT_DEFINED || GlobalVariables.userType == UserCategories.USER_NEW))
            || viewModel.guidedJournalOn
        ) {
            binding.imgBtnBack.setOnClickListener(null)
            binding.imgViewRemoveAds.setOnClickListener(null)
            binding.entrySaveButton.setOnClickListener(null)
            binding.entryTitle.isFocusableInTouchMode = false
            binding.entryText.isFocusableInTouchMode = false
            binding.entryTitle.clearFocus()
            binding.entryText.clearFocus()
            binding.imgViewFont.setOnClickListener(null)
            binding.imgViewPaper.setOnClickListener(null)
            binding.imgViewAddMedia.setOnClickListener(null)
            binding.btnGuidedJournal.setOnClickListener(null)
            binding.moodTutorialText.setOnClickListener(this)

        } else {
            binding.imgBtnBack.setOnClickListener(this)
            binding.imgViewRemoveAds.setOnClickListener(this)
            binding.entrySaveButton.setOnClickListener(this)
            binding.entryTitle.isFocusableInTouchMode = true
            binding.entryText.isFocusableInTouchMode = true

            binding.imgViewFont.setOnClickListener(this)
            binding.imgViewPaper.setOnClickListener(this)
            binding.imgViewAddMedia.setOnClickListener(this)
            binding.btnGuidedJournal.setOnClickListener(this)
        }
    }

    /**
     * Re-applies theme colour, typeface, dark-mode paper and background to the header, fields,
     * footer and tutorial bubble. It is called from initComponents, from onResume and after each
     * audio-button tap, and each call re-adds the layout listener that measures the mood icon.
     */
    private fun setFonts() {

        typeface = mGlobalVariables?.globalTypeface
        viewModel.themeColor = mGlobalVariables!!.globalThemeColor
        if (mGlobalVariables!!.darkModeOn) {
            binding.entryPaperView.setBackgroundResource(R.drawable.paper_with_spiral_dark)
        } else {
            binding.entryPaperView.setBackgroundResource(R.drawable.paper_with_spiral)
        }

        binding.headerDay.setTypeface(typeface)
        binding.headerDay.setTextColor(ContextCompat.getColor(this, R.color.header_color))
        binding.headerDate.setTypeface(typeface)
        binding.headerDate.setTextColor(ContextCompat.getColor(this, R.color.header_color))
        binding.entryTitle.setTextColor(viewModel.themeColor)
        binding.entryTitle.setHintTextColor(ColorUtils.setAlphaComponent(viewModel.themeColor, 100))
        binding.entryTitle.hint = getString(this, R.string.entry_title_hint)
        binding.entryText.setTextColor(viewModel.themeColor)
        binding.entryText.setHintTextColor(ColorUtils.setAlphaComponent(viewModel.themeColor, 100))
        binding.entryText.hint = getString(this, R.string.entry_text_hint)
        // The background drawable is looked up by name, "bg_" plus the theme number, so each theme
        // number needs a matching drawable resource.
        binding.backgroundLayout.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, resources.getIdentifier(
                    "bg_" + mGlobalVariables?.themeSharedPrefNumber, "drawable",
                    packageName
                ), null
            )
        )
        binding.entryHeaderLine.setColorFilter(viewModel.themeColor)

        // Restores the paper tab colours for the mode last chosen in the paper picker.
        setFooterPaperMode(viewModel.PAPER_MODE_SELECTED)
        binding.footerPicker.tvDefaultPapers.typeface = typeface
        binding.footerPicker.tvDefaultPapers.text = getString(applicationContext, R.string.predefined)
        binding.footerPicker.tvMyPapers.typeface = typeface
        binding.footerPicker.viewDivider.setBackgroundColor(viewModel.themeColor)
        binding.footerPicker.tvMyPapers.text = getString(applicationContext, R.string.gallery_photos)

        binding.moodTutorialTextCloudOutline.setColorFilter(viewModel.themeColor)

        if (mGlobalVariables!!.darkModeOn) {
            binding.moodTutorialText.setTextColor(ContextCompat.getColor(this, R.color.black))
        } else {
            binding.moodTutorialText.setTextColor(viewModel.themeColor)
        }
        binding.moodTutorialText.typeface = mGlobalVariables?.globalTypeface
        binding.moodTutorialText.text = getString(this, R.string.emoticon_bubble)

        binding.btnGuidedJournal.setColorFilter(Color.WHITE)

        setRewardVideoIcons()
        getEmojiIconLocation()
    }

    //---------------------------------------------------------------------------------------------
    //----Footer Picker----------------------------------------------------------------------------
    // Shows the footer picker for the font, paper style or media options
    private fun setUpFooterPicker(footerType: EntryViewModel.FooterType) {
        // The option bar and the media strip are hidden while a picker is open. closeFooterPicker
        // shows the option bar again and shows the strip only when media exists.
        binding.holderFooterOptions.visibility = GONE
        binding.holderMedia.visibility = GONE
        // The font and paper pickers share one layout and are reconfigured on each opening. The
        // media picker has its own layout.
        footerPicker =
            if (footerType == EntryViewModel.FooterType.MEDIA) {
                findViewById(R.id.footerPickerMedia)
            } else {
                findViewById(R.id.footerPicker)
            }
        footerPicker?.let {
            it.findViewById<ImageView>(R.id.imgFooterBackground).setColorFilter(viewModel.themeColor)
            if (mGlobalVariables?.darkModeOn!!) {
                it.findViewById<ImageView?>(R.id.imgFooterBackgroundWhite)
                    ?.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
                it.findViewById<ImageView?>(R.id.imgFooterBackground)
                    ?.setColorFilter(ContextCompat.getColor(this, R.color.black))
            }
            it.findViewById<TextView>(R.id.txtViewFooterName).typeface = typeface
            it.findViewById<TextView>(R.id.txtViewFooterName).setTextColor(ContextCompat.getColor(this,R.color.header_color))
            // Default action for a tap on the dimmed background is to close the picker. The font
            // and paper setups replace this listener with ones that also commit the pending
            // choice.
            it.findViewById<ImageView>(R.id.imgViewFooterBackground).setOnClickListener {
                closeFooterPicker(footerPicker)
            }
        }
        // The empty listener consumes taps on the picker body so they do not fall through to the
        // background view that closes the picker.
        findViewById<ConstraintLayout>(R.id.holderFooterPicker).setOnClickListener { }
        when (footerType) {
            EntryViewModel.FooterType.FONT -> setFooterPickerFont()

            EntryViewModel.FooterType.PAPER -> setFooterPickerPaper(EntryViewModel.PaperMenuMode.PREDEFINED)

            EntryViewModel.FooterType.MEDIA -> setFooterPickerMedia()
            else -> {}
        }
        footerPicker?.visibility = VISIBLE
    }

    /**
     * Text size and typeface are previewed live. The accept button and a background tap commit
     * them, and the exit button restores the committed typeface.
     */
    private fun setFooterPickerFont() {
        footerPicker?.let {
            it.findViewById<TextView>(R.id.txtViewFooterName)
                .text = getString(applicationContext, R.string.font_title)
            it.findViewById<View>(R.id.holderSlider).visibility = VISIBLE
            it.findViewById<ImageView>(R.id.sliderIconLeft).setColorFilter(viewModel.themeColor)
            it.findViewById<ImageView>(R.id.sliderIconRight).setColorFilter(viewModel.themeColor)
            it.findViewById<Guideline>(R.id.glFooterSliderBottom).setGuidelinePercent(0.2f)

            val seekBar = it.findViewById<SeekBar>(R.id.seekBar)
            seekBar.thumb.setTint(viewModel.themeColor)
            seekBar.progressDrawable.setTint(viewModel.themeColor)
            // The slider range is 80% of the _13sdp dimension in pixels. If that dimension is 39
            // px, max is 31 and the entry text can grow from 39 px up to 70 px.
            seekBar.max = (resources.getDimension(R.dimen._13sdp) * 0.8f).toInt()
            seekBar.progress = viewModel.currentTextSizeProgress
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    viewModel.currentTextSizeProgress = progress
                    // Size equals the minimum dimension plus progress, in pixels. At progress 5
                    // with minimums of 39 px and 54 px, the text becomes 44 px and the title 59
                    // px.
                    binding.entryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (viewModel.minimumValueForTextSize + progress).toFloat())
                    binding.entryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (viewModel.minimumValueForTitleSize + progress).toFloat())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })

            // The arrow buttons step the progress by one. SeekBar clamps progress to 0..max, and
            // onProgressChanged resizes the text.
            it.findViewById<ImageView>(R.id.sliderIconRight).setOnClickListener {
                seekBar.progress += 1
            }
            it.findViewById<ImageView>(R.id.sliderIconLeft).setOnClickListener {
                seekBar.progress -= 1
            }
            it.findViewById<View>(R.id.cl_paper_category_holder).setViewGone()
            val mRecyclerView = it.findViewById<RecyclerView>(R.id.recyclerViewFooter)
            // Holds the previewed font name until the user accepts. Exit resets it to the
            // committed viewModel.selectedTypeface.
            var tempSelectedTypeface = viewModel.selectedTypeface
            val arrayListFonts = resources.getStringArray(R.array.fonts_array)
            // An empty selection highlights the first font. A name missing from fonts_array gives
            // indexOf -1, which is then passed as the checked index and scroll position.
            val indexOfCheckedItem =
                if (tempSelectedTypeface.isEmpty()) {
                    0
                } else {
                    arrayListFonts.indexOf(tempSelectedTypeface)
                }
            val adapter =
                FontListNewAdapter(
                    this,
                    arrayListFonts,
                    indexOfCheckedItem,
                    viewModel.themeColor,
                    object : FontListNewAdapter.FontListNewAdapterInterface {
                        // A tapped font is previewed on both fields and saved as the global
                        // last-used typeface at once, before the picker's accept button is
                        // pressed.
                        override fun onItemClicked(position: Int) {
                            val arrayListFonts = resources.getStringArray(R.array.fonts_array)
                            val typeface =
                                Typeface.createFromAsset(assets, arrayListFonts[position])
                            tempSelectedTypeface = arrayListFonts[position]
                            mGlobalVariables?.setLastUsedTypeface(tempSelectedTypeface)
                            binding.entryTitle.typeface = typeface
                            binding.entryText.typeface = typeface
                        }
                    },
                )
            mRecyclerView.setHasFixedSize(true)
            mRecyclerView.adapter = adapter
            mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context, LinearLayoutManager.VERTICAL, false)
            mRecyclerView.itemAnimator = DefaultItemAnimator()
            mRecyclerView.scrollToPosition(indexOfCheckedItem)

            // The accept button and a background tap do the same thing: commit the pending
            // typeface, mark the entry changed, store the current text-size progress globally and
            // close the picker.
            it.findViewById<ImageView>(R.id.imgViewAcceptChanges).setOnClickListener { _ ->
                viewModel.selectedTypeface = tempSelectedTypeface
                viewModel.changeMade = true
                mGlobalVariables?.putEntryTextSize(viewModel.currentTextSizeProgress)
                closeFooterPicker(it)
            }
            it.findViewById<ImageView>(R.id.imgViewFooterBackground).setOnClickListener { _ ->
                viewModel.selectedTypeface = tempSelectedTypeface
                viewModel.changeMade = true
                mGlobalVariables?.putEntryTextSize(viewModel.currentTextSizeProgress)
                closeFooterPicker(it)
            }
            // Exit re-applies the committed typeface and stores it as last used again. It does
            // nothing when no typeface was ever committed.
            it.findViewById<ImageView>(R.id.imgViewExit).setOnClickListener { _ ->
                if (viewModel.selectedTypeface.isNotEmpty()) {
                    val typeface = Typeface.createFromAsset(assets, viewModel.selectedTypeface)
                    tempSelectedTypeface = viewModel.selectedTypeface
                    mGlobalVariables?.setLastUsedTypeface(viewModel.selectedTypeface)
                    binding.entryTitle.typeface = typeface
                    binding.entryText.typeface = typeface
                }
                closeFooterPicker(it)
            }
        }
    }

    /**
     * Paper choice is staged in chosenPaperTemp, which starts as the committed style. Accept
     * commits it and logs it, a background tap commits it without logging, and exit re-renders the
     * committed style over the preview.
     */
    private fun setFooterPickerPaper(mode: EntryViewModel.PaperMenuMode) {
        footerPicker?.let {
            val txtViewTitle = it.findViewById<TextView>(R.id.txtViewFooterName)
            txtViewTitle.typeface = txtViewTitle.typeface
            txtViewTitle.setTextColor(
                ResourcesCompat.getColor(txtViewTitle.resources, R.color.header_color, null),
            )
            txtViewTitle.text = getString(applicationContext, R.string.paper_style_title)
            it.findViewById<View>(R.id.holderSlider).visibility = GONE
            it.findViewById<Guideline>(R.id.glFooterSliderBottom).setGuidelinePercent(0f)
            val mRecyclerView = it.findViewById<RecyclerView>(R.id.recyclerViewFooter)
            viewModel.chosenPaperTemp = viewModel.selectedPaperStyle
            mRecyclerView.setHasFixedSize(true)
            // Paper thumbnails are laid out in a three-column vertical grid.
            mRecyclerView.layoutManager =
                GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
            mRecyclerView.itemAnimator = DefaultItemAnimator()

            setFooterPaperMode(mode)

            // Predefined mode shows the indexed paper styles. Gallery mode reloads the user's
            // saved background images into paperPhotoAdapter first.
            when (mode) {
                EntryViewModel.PaperMenuMode.PREDEFINED -> mRecyclerView.adapter = paperStyleAdapter
                else -> {
                    paperPhotoAdapter.fillPaperGalleryData(viewModel.listOfImagesForPaper)
                    mRecyclerView.adapter = paperPhotoAdapter
                }
            }

            it.findViewById<ImageView>(R.id.imgViewAcceptChanges).setOnClickListener { _ ->
                if (viewModel.selectedPaperStyle != viewModel.chosenPaperTemp) {
                    viewModel.selectedPaperStyle = viewModel.chosenPaperTemp
                    viewModel.changeMade = true
                    DiaryAnalytics.logPaper(viewModel.selectedPaperStyle)
                }
                closeFooterPicker(it)
            }
            it.findViewById<ImageView>(R.id.imgViewExit).setOnClickListener { _ ->
                if (viewModel.selectedPaperStyle != viewModel.chosenPaperTemp) {
                    binding.entryPaperOverlay.setPaperOverlay(mGlobalVariables?.darkModeOn!!, viewModel.selectedPaperStyle)
                }
                closeFooterPicker(it)
            }
            it.findViewById<View>(R.id.cl_paper_category_holder).setViewVisible()
            it.findViewById<ImageView>(R.id.imgViewFooterBackground).setOnClickListener { _ ->
                if (viewModel.selectedPaperStyle != viewModel.chosenPaperTemp) {
                    viewModel.selectedPaperStyle = viewModel.chosenPaperTemp
                    viewModel.changeMade = true
                }
                closeFooterPicker(it)
            }
        }
    }

    /**
     * The camera is never reward-locked and only needs its permission. Gallery, audio and drawing
     * first need either the remove-ads purchase or an unlocked flag for this entry; otherwise the
     * matching reward-video dialog opens.
     */
    private fun setFooterPickerMedia() {
        footerPicker?.let {
            it.findViewById<ImageView>(R.id.imgViewBtnCamera).setColorFilter(viewModel.themeColor)
            it.findViewById<ImageView>(R.id.imgViewBtnGallery).setColorFilter(viewModel.themeColor)
            it.findViewById<ImageView>(R.id.imgViewBtnDraw).setColorFilter(viewModel.themeColor)

            it.findViewById<TextView>(R.id.txtViewFooterName).text = getString(applicationContext, R.string.add_media)

            it.findViewById<ImageView>(R.id.imgViewBtnCamera).setOnClickListener { view: View? ->
                if (viewModel.cameraPermissionGranted) {
                    openCamera()
                } else {
                    viewModel.MODE_SELECTED = CAMERA_MODE
                    showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.CAMERA, false)
                }
            }

            it.findViewById<ImageView>(R.id.imgViewBtnGallery).setOnClickListener { view: View? ->
                if (isRemoveAdsPurchased() || viewModel.galleryLocked.value == false) {
                    checkPermissionAndOpenGallery()
                } else {
                    openMediaRewardVideoDialog(DialogVideoReward.RewardDialogMode.GALLERY_REWARD)
                }
            }

            it.findViewById<ImageView>(R.id.imgViewBtnAudio).setOnClickListener { view: View? ->
                if (isRemoveAdsPurchased() || viewModel.audioLocked.value == false) {
                    if (viewModel.audioPermissionGranted) {
                        openAudio()
                    } else {
                        viewModel.MODE_SELECTED = AUDIO_RECORD_MODE
                        showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.RECORD_AUDIO, false)
                    }
                } else {
                    openMediaRewardVideoDialog(DialogVideoReward.RewardDialogMode.AUDIO_REWARD)
                }

                // Runs after every audio-button tap, whatever branch was taken, and re-applies the
                // full theme.
                setFonts()
            }

            it.findViewById<ImageView>(R.id.imgViewBtnDraw).setOnClickListener { _: View? ->
                if (isRemoveAdsPurchased() || viewModel.drawLocked.value == false) {
                    if (viewModel.photoPermissionGranted) {
                        openDraw()
                    } else {
                        viewModel.MODE_SELECTED = DRAW_MODE
                        showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
                    }
                } else {
                    openMediaRewardVideoDialog(DialogVideoReward.RewardDialogMode.DRAW_REWARD)
                }
            }
        }
    }


    /**
     * In dark mode the reward badges and the audio, gallery and draw buttons are tinted black;
     * otherwise they take the theme colour.
     */
    private fun setRewardVideoIcons() {
        val v = binding.footerPickerMedia
        if (mGlobalVariables?.darkModeOn!!) {
            v.audioReward.setColorFilter(ContextCompat.getColor(this, R.color.black))
            v.galleryReward.setColorFilter(ContextCompat.getColor(this, R.color.black))
            v.drawReward.setColorFilter(ContextCompat.getColor(this, R.color.black))
            v.imgViewBtnAudio.setColorFilter(ContextCompat.getColor(this, R.color.black))
            v.imgViewBtnGallery.setColorFilter(ContextCompat.getColor(this, R.color.black))
            v.imgViewBtnDraw.setColorFilter(ContextCompat.getColor(this, R.color.black))
        } else {
            v.audioReward.setColorFilter(viewModel.themeColor)
            v.galleryReward.setColorFilter(viewModel.themeColor)
            v.drawReward.setColorFilter(viewModel.themeColor)
            v.imgViewBtnAudio.setColorFilter(viewModel.themeColor)
            v.imgViewBtnGallery.setColorFilter(viewModel.themeColor)
            v.imgViewBtnDraw.setColorFilter(viewModel.themeColor)
        }

    }

    fun unlockAudio() {
        // The unlock is stored per entry under a key ending in the entry's epoch millis; an entry
        // at 123456 ms uses AUDIO_LOCKED_123456. The LiveData update reaches audioLockObserver
        // later, on the main thread.
        val prefs = getSharedPreferences(packageName, MODE_PRIVATE)
        prefs.edit().putBoolean("AUDIO_LOCKED_" + mEntry?.date?.time, false).apply()
        viewModel._audioLocked.postValue(false)
        checkPermissionAndOpenAudio()
    }

    fun unlockGallery() {
        // Same per-entry unlock as audio, under a GALLERY_LOCKED_ key. The gallery then opens, or
        // a permission explanation is shown.
        val prefs = getSharedPreferences(packageName, MODE_PRIVATE)
        prefs.edit().putBoolean("GALLERY_LOCKED_" + mEntry?.date?.time, false).apply()
        viewModel._galleryLocked.postValue(false)
        checkPermissionAndOpenGallery()
    }

    fun unlockDraw() {
        // Same per-entry unlock under a DRAW_LOCKED_ key. Drawing opens right away when the
        // storage permission is cached as granted.
        val prefs = getSharedPreferences(packageName, MODE_PRIVATE)
        prefs.edit().putBoolean("DRAW_LOCKED_" + mEntry?.date?.time, false).apply()
        viewModel._drawLocked.postValue(false)
        if (viewModel.photoPermissionGranted) {
            openDraw()
        } else {
            viewModel.MODE_SELECTED = DRAW_MODE
            showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
        }
    }

    /**
     * A confirmed dialog plays a rewarded video unless HelperManager reports a suspicious burst of
     * clicks. The theme colour and mode go in as fragment arguments, and the mode chooses the
     * dialog's content.
     */
    private fun openMediaRewardVideoDialog(rewardMode: DialogVideoReward.RewardDialogMode) {
        val adDialog = DialogVideoReward()

        adDialog.listener = object : DialogVideoReward.VideoRewardInterface {
            override fun onVideoRewardDialogButtonClicked(yesClicked: Boolean) {
                if (yesClicked && !HelperManager.isCrazyTesterClickDetected()) {
                    showVideoReward(rewardMode)
                }
            }
        }

        val b = Bundle()
        val themeColor = GlobalVariables.getInstance().getGlobalThemeColor()
        b.putInt("THEME_COLOR", themeColor)
        b.putSerializable("DIALOG_MODE", rewardMode)
        adDialog.arguments = b

        adDialog.show(supportFragmentManager, null)
    }

    private fun showVideoReward(rewardMode: DialogVideoReward.RewardDialogMode) {
        // The reward listener is attached right after the ad is shown and carries the media mode.
        // Without a ready ad, only a toast appears.
        if (WebelinxAdManager.adsInstance.checkIfRewardIsReady(this)) {
            WebelinxAdManager.adsInstance.showAdReward(this)
            WebelinxAdManager.adsInstance.setRewardAdListener(ShowVideoRewardListener(rewardMode, this))
        } else {
            Toast.makeText(this, getString(this, R.string.no_video_warning), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The selected tab text takes the theme colour, and the other tab takes a transparent variant
     * of it. The choice is also remembered in PAPER_MODE_SELECTED.
     */
    private fun setFooterPaperMode(mode: EntryViewModel.PaperMenuMode) {
        val colorNotSelected = getTransparentColor(viewModel.themeColor, 50)
        when (mode) {
            EntryViewModel.PaperMenuMode.PREDEFINED -> {
                viewModel.PAPER_MODE_SELECTED = EntryViewModel.PaperMenuMode.PREDEFINED
                binding.footerPicker.tvDefaultPapers.setTextColor(viewModel.themeColor)
                binding.footerPicker.tvMyPapers.setTextColor(colorNotSelected)
            }
            EntryViewModel.PaperMenuMode.GALLERY -> {
                viewModel.PAPER_MODE_SELECTED = EntryViewModel.PaperMenuMode.GALLERY
                binding.footerPicker.tvDefaultPapers.setTextColor(colorNotSelected)
                binding.footerPicker.tvMyPapers.setTextColor(viewModel.themeColor)

            }
            else -> {}
        }
    }

    ////////////////////// PERMISSIONS METHODS
    private fun checkPermissionAndOpenGallery() {
        // Shared by the media gallery and the paper-background flow. Without permission,
        // GALLERY_MODE is recorded so that a later grant reopens the gallery.
        if (viewModel.photoPermissionGranted) {
            openGallery()
        } else {
            viewModel.MODE_SELECTED = GALLERY_MODE
            showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
        }
    }

    private fun checkPermissionAndOpenAudio() {
        // Recording starts straight away when permission is cached. Otherwise AUDIO_RECORD_MODE is
        // recorded and the explanation popup is shown.
        if (viewModel.audioPermissionGranted) {
            openAudio()
        } else {
            viewModel.MODE_SELECTED = AUDIO_RECORD_MODE
            showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.RECORD_AUDIO, false)
        }

    }

    /**
     * Hides the given picker, clears the paper-background flag and shows the option bar again. The
     * media strip is shown only if at least one media path exists. Any exception is logged to
     * Crashlytics instead of being thrown.
     */
    private fun closeFooterPicker(footerPicker: View?) {
        try {
            runOnUiThread {
                if(footerPicker != null){
                    footerPicker.visibility = View.GONE
                }

                viewModel.isAddPaperImageGallery = false
                findViewById<ConstraintLayout>(R.id.holderFooterOptions).visibility = View.VISIBLE

                if (viewModel.photoPaths.size > 0) {
                    makeHolderMediaVisible()
                } else {
                    makeHolderMediaGone()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val msg = e.message
            msg?.let {
                FirebaseCrashlytics.getInstance().log(it)
            }
        }
    }

    /**
     * One-time setup of listeners, adapters, the zoom dialog and the record animation. The
     * biometric dialog is prepared only when fingerprint verification reports true. Ends with
     * setFonts and setOnclickListeners, so the tutorial lock applies from the start.
     */
    private fun initComponents() {

        mBiometricHelper = BiometricHelper()
        if (mBiometricHelper!!.verifyingFingerPrint(this)!!) {
            mBiometricHelper?.initBioMetricDialog(this, this)
        }

        viewModel.cameraOpenedDontShowPass = false

        viewModel.newCameraFilePath = ""

        binding.imgBtnBack.setOnClickListener(this)

        binding.entryMood.setOnClickListener(this)

        binding.entryTitle.addTextChangedListener(this)
        binding.entryTitle.clearFocus()
        binding.footerPicker.tvDefaultPapers.setOnClickListener(this)
        binding.footerPicker.tvMyPapers.setOnClickListener(this)

        binding.entryDeleteButton.setOnClickListener(this)

        binding.entrySaveButton.setOnClickListener(this)

        // Fresh lists for shown media, files to delete on save and files added in this session.
        // populateViews later replaces photoPaths with the entry's stored paths.
        viewModel.photoPaths = java.util.ArrayList<String>()
        viewModel.pathsForDelete = java.util.ArrayList<String>()
        viewModel.pathsForAdd = java.util.ArrayList<String>()

        entryItemPhotoAdapter = EntryItemPhotoAdapter(this, this, windowManager.defaultDisplay, viewModel.themeColor)

        binding.entryPhotoList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.entryPhotoList.itemAnimator = DefaultItemAnimator()
        binding.entryPhotoList.adapter = entryItemPhotoAdapter

        binding.entryText.addTextChangedListener(this)

        createMediaZoomDialog()

        viewModel.cropOpened = false

        binding.audioRecordHolder.visibility = View.GONE
        binding.audioRecordStop.setColorFilter(viewModel.themeColor)
        binding.audioRecordStop.setOnClickListener(this)
        // The stop button grows to 110% over 700 ms, shrinks back and repeats until cancel() is
        // called from stopBtnPulseOnOff.
        stopBtnPulse = android.animation.ObjectAnimator.ofPropertyValuesHolder(
            binding.audioRecordStop,
            android.animation.PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f),
            android.animation.PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f)
        )
        stopBtnPulse?.duration = 700
        stopBtnPulse?.repeatCount = android.animation.ValueAnimator.INFINITE
        stopBtnPulse?.repeatMode = android.animation.ValueAnimator.REVERSE


        val bottomFooterImage = findViewById<ImageView>(R.id.imgFooterBackground)

        // In dark mode the footer bar is tinted with the dark text colour, and the paper button is
        // hidden, so paper styles cannot be changed.
        if (mGlobalVariables?.darkModeOn!!) {
            bottomFooterImage?.setColorFilter(ContextCompat.getColor(this, R.color.dark_text_color))
            findViewById<ImageView>(R.id.imgViewPaper).visibility = View.GONE
        } else {
            bottomFooterImage?.setColorFilter(viewModel.themeColor)
        }

        paperPhotoAdapter = PaperGalleryAdapter(this, viewModel.themeColor)
        setFonts()
        setOnclickListeners()
    }

    /**
     * The flag sends the picked and cropped image to the paper gallery instead of the entry media.
     * It is also passed to EditPhotoActivity as isBackgroundImage.
     */
    private fun loadPaperBgImage() {
        viewModel.isAddPaperImageGallery = true
        checkPermissionAndOpenGallery()
    }

    /**
     * Stores the image in the paper gallery list and previews it as the pending style. Only the
     * picker's accept button makes it the entry's paper.
     */
    private fun setNewBackgroundImage(path: String) {
        viewModel.chosenPaperTemp = path
        viewModel.addImageForPaper(path)
        paperPhotoAdapter.fillPaperGalleryData(viewModel.listOfImagesForPaper)
        binding.entryPaperOverlay.setPaperOverlay(mGlobalVariables?.darkModeOn!!, viewModel.chosenPaperTemp)
    }


    /**
     * Previews an image already in the paper gallery without adding it again.
     */
    private fun setBackgroundImage() {
        binding.entryPaperOverlay.setPaperOverlay(mGlobalVariables?.darkModeOn!!, viewModel.chosenPaperTemp)
    }

    private fun removeBackgroundImage() {
        // Runs only when the image being deleted is the committed or the pending paper. Both
        // checks skip empty strings, so deleting an unused image leaves the current paper alone.
        if ((viewModel.selectedPaperStyle != "" && viewModel.selectedPaperStyle == viewModel.photoPathForDelete)
            || (viewModel.chosenPaperTemp != "" && viewModel.chosenPaperTemp == viewModel.photoPathForDelete)
        ) {
            setDefaultPaperOverlay()
            viewModel.chosenPaperTemp = viewModel.selectedPaperStyle
            // Resource id 0 clears the overlay image that setPaperOverlay just set, leaving the
            // view without a picture.
            binding.entryPaperOverlay.setImageResource(0)
        }
    }

    /**
     * The zoom dialog is made non-cancelable, so back presses and outside taps do not close it. It
     * reports deletions back through photoDeleteClickedMethod.
     */
    private fun createMediaZoomDialog() {
        val photoDialog = MediaZoomDialog(
            this@EntryNewActivity,
            this@EntryNewActivity,
            typeface,
            viewModel.themeColor,
            mGlobalVariables?.darkModeOn ?: false,
            this@EntryNewActivity.windowManager.defaultDisplay
        )
        this.photoDialog = photoDialog
        photoDialog.setCancelable(false)
    }


    private fun populateViews(newEntry: Boolean) {
        Log.v("ENTRY_TEST", "populate views now!")
        // Moves the calendar to the entry's own date. The header, the time and saveEntry all read
        // it afterwards.
        calendar?.time = mEntry?.date

        // DAY_OF_WEEK runs from 1 to 7, so one is subtracted to index the day-name array. Only the
        // first two characters of the name are kept; Tuesday (3) reads index 2.
        binding.headerDay.text = String.format(
            "%s",
            getStringArray(applicationContext, R.array.days_in_week_full_su)[calendar!!.get(
                Calendar.DAY_OF_WEEK
            ) - 1]
        ).substring(0, 2)
        // The month index 0..11 picks an abbreviation from months_3_letter_normal. Day of month
        // and year follow, in the form "abbreviation day, year".
        binding.headerDate.text = String.format(
            "%1\$s %2\$d, %3\$d",
            getStringArray(applicationContext, R.array.months_3_letter_normal)[calendar!!
                .get(Calendar.MONTH)],
            calendar!!.get(Calendar.DAY_OF_MONTH),
            calendar!!.get(Calendar.YEAR)

        )
        viewModel.selectedMood = mEntry!!.mood!!
        // A stored mood of 0 is shown as 1. Moods start at 1 because saveEntry indexes the
        // analytics mood list with mood - 1.
        if (viewModel.selectedMood == 0) {
            viewModel.selectedMood = 1
        }
        viewModel.selectedMoodTheme = mEntry!!.mood_theme!!
        binding.entryMood.showEmojiWithGlide(
            viewModel.selectedMood,
            viewModel.selectedMoodTheme,
            mGlobalVariables?.darkModeOn!!
        )

        // A stored entry shows its own saved time. A new entry shows the time the screen opened,
        // which saveEntry will use for today's entries.
        var timeString = ""
        if (viewModel.mEntryId > 0) {
            timeString = setTimeString(calendar!!.get(Calendar.HOUR_OF_DAY), calendar!!.get(Calendar.MINUTE))
        } else {
            timeString = setTimeString(
                currentTimeCalendar!!.get(Calendar.HOUR_OF_DAY), currentTimeCalendar!!
                    .get(Calendar.MINUTE)
            )
        }
        // Appends the time to the two-letter day after three spaces.
        val headerDayString = binding.headerDay.text.toString() + "   " + timeString
        binding.headerDay.text = headerDayString
        binding.entryTitle.setText(mEntry?.title)
        if (viewModel.mEntryId > 0) {
            binding.entryDeleteButton.visibility = View.VISIBLE
        } else {
            binding.entryDeleteButton.visibility = View.GONE
        }
        // Media paths are re-read from the entry. The strip appears if there are any, while an
        // empty entry leaves it in its current state.
        viewModel.photoPaths = TestEntries.getUriPathsAsString(mEntry!!)
        this.entryItemPhotoAdapter?.let {
            it.setPhotoPaths(viewModel.photoPaths)
            if (viewModel.photoPaths.size > 0) {
                makeHolderMediaVisible()
            }

        }
        binding.entryText.setText(mEntry?.text)

        viewModel.selectedPaperStyle = mEntry!!.paperStyle!!
        viewModel.selectedTypeface = mEntry!!.typeface!!
        // A paper style longer than five characters is treated as a gallery image path, since
        // predefined styles are short index strings like "0". A path no longer in the gallery list
        // falls back to "0" on both the entry and the selection.
        if (mEntry!!.paperStyle!!.length > 5) {
            if (viewModel.listOfImagesForPaper.contains(mEntry?.paperStyle)) {
                viewModel.selectedPaperStyle = mEntry!!.paperStyle!! // case A
            } else {
                mEntry?.paperStyle = "0"// case B
                viewModel.selectedPaperStyle = "0"
            }
        }

        // Typeface fallback order: the entry's own font, then the global last-used font for new
        // entries only, then the first entry of fonts_array. The result is always written back to
        // selectedTypeface.
        if (viewModel.selectedTypeface.length > 0) {
            val selectedTypeface = Typeface.createFromAsset(
                assets,
                viewModel.selectedTypeface
            )
            binding.entryText.typeface = selectedTypeface
            binding.entryTitle.typeface = selectedTypeface
        } else if (newEntry && mGlobalVariables?.lastUsedTypeface?.isNotEmpty()!!) {
            viewModel.selectedTypeface = mGlobalVariables!!.lastUsedTypeface!!
            binding.entryText.typeface = Typeface.createFromAsset(
                assets,
                mGlobalVariables?.lastUsedTypeface
            )
            binding.entryTitle.typeface = Typeface.createFromAsset(
                assets,
                mGlobalVariables?.lastUsedTypeface
            )
        } else {
            val fonts = resources.getStringArray(R.array.fonts_array)
            viewModel.selectedTypeface = fonts[0]
            binding.entryText.typeface = Typeface.createFromAsset(assets, fonts[0])
            binding.entryTitle.typeface = Typeface.createFromAsset(assets, fonts[0])
        }
        binding.entryPaperOverlay.setPaperOverlay(mGlobalVariables?.darkModeOn!!, viewModel.selectedPaperStyle)
    }

    /**
     * Resets both the selection and the loaded entry to paper "0" and redraws the overlay.
     */
    private fun setDefaultPaperOverlay() {
        viewModel.selectedPaperStyle = "0"
        mEntry?.paperStyle = viewModel.selectedPaperStyle
        binding.entryPaperOverlay.setPaperOverlay(mGlobalVariables?.darkModeOn!!, viewModel.selectedPaperStyle)
    }

    /**
     * saves entry if some changes have been made from when we first entered entry new activity
     */
    private fun saveEntry() {
        // Nothing is written unless changeMade is set.
        if (viewModel.changeMade) {
            val numberOfEntriesSaved = getSharedPreferences(packageName, Context.MODE_PRIVATE).getInt("ENTRIES_SAVED", 0)
            // ENTRIES_SAVED counts saves but stops at 2: saves that find 0 or 1 increment it,
            // later saves leave it at 2.
            if (numberOfEntriesSaved < 2) {
                getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putInt("ENTRIES_SAVED", numberOfEntriesSaved+1).apply()
            }
            viewModel.changeMade = false
            // Four cases choose finalDate. A stored entry always keeps its calendar time. A new
            // entry for today takes the open time. A new entry for another day keeps that day with
            // the open hour and minute, so a past day opened at 14:30 is saved at 14:30.
            val calendarYear = calendar!!.get(Calendar.YEAR)

//        if entry is written today, a new entry gets the current time
            val finalDate = if (calendarYear == currentTimeCalendar!!.get(Calendar.YEAR)
                && calendar!!.get(Calendar.MONTH) == currentTimeCalendar!!.get(Calendar.MONTH)
                && calendar!!.get(Calendar.DAY_OF_MONTH) == currentTimeCalendar!!.get(Calendar.DAY_OF_MONTH)
            ) {

//            entry that is already saved, entered to edit
//            and is written today, but time of entry isn't changed
                if (viewModel.mEntryId > 0) {
                    calendar!!.time
//            new entry
                } else {
                    currentTimeCalendar!!.time
                }
            } else {
                if (viewModel.mEntryId > 0) {
                    calendar!!.time
                } else {
                    calendar!!.set(Calendar.HOUR_OF_DAY, currentTimeCalendar!!.get(Calendar.HOUR_OF_DAY))
                    calendar!!.set(Calendar.MINUTE, currentTimeCalendar!!.get(Calendar.MINUTE))
                    calendar!!.time
                }
            }

            // Trimming with it <= ' ' strips spaces and control characters such as newlines and
            // tabs from both ends.
            val mEntryTitle = binding.entryTitle.text.toString().trim { it <= ' ' } //Title of entry
            val mEntryMood = viewModel.selectedMood //Mood for entry
            val mEntryMoodTheme = viewModel.selectedMoodTheme
            val mEntryText = binding.entryText.text.toString().trim { it <= ' ' } //Text that appears in diary entry
            val entryImagePaths: ArrayList<String> = viewModel.photoPaths
            if (mEntry != null) {
                mEntry!!.title = mEntryTitle
                mEntry!!.mood = mEntryMood
                mEntry!!.mood_theme = mEntryMoodTheme
                mEntry!!.text = mEntryText
                mEntry!!.images = entryImagePaths
                mEntry!!.date = finalDate
                mEntry!!.paperStyle = viewModel.selectedPaperStyle
                mEntry!!.typeface = viewModel.selectedTypeface
            }
            // Files of removed media are deleted only at save time. Leaving without saving keeps
            // them on disk.
            if (viewModel.pathsForDelete.isNotEmpty()) {
                for (path in viewModel.pathsForDelete) {
                    val photo = File(path)
                    photo.delete()
                }
            }
            // The same Entry object goes to update for stored entries and to insert for new ones.
            if (viewModel.mEntryId > 0) { //id greater then zero means this is saved entry and we have clicked on it to edit
                viewModel.updateEntry(mEntry!!)
            } else { //new entry
                viewModel.insertEntry(mEntry!!)
            }
            binding.entryText.clearFocus()
            viewModel.changeMade = false

            // Mood 1 maps to index 0 of the non-localized mood names, which are used for analytics
            // labels.
            DiaryAnalytics.logSelectedMood(resources.getStringArray(com.alvilio.diary.R.array.non_localized_mood_list)[mEntryMood-1])

            // New users without the purchase see the premium popup after saving, at most three
            // times in total. Its dismissal finishes the activity. Otherwise finishEntry runs, and
            // because changeMade is now false it goes straight to the ad-or-finish path.
            if (shouldShowBuyPremiumPopup()) {
                isRemoveAdsOpenedFromHeader = false
                openRemoveAdsPopup(true, true, object: InAppMasterActivity.RemoveAdsDialogDismiss {
                    override fun onDialogDismiss() {
                        finishThisActivity()
                    }
                })
                SharedPreferenceManager.incrementNumberOfPremiumPopupAppears()
            } else {
                finishEntry()
            }

            countEntriesAndLogEvent()
        }
        // This toast sits outside the changeMade check, so it appears even when no write took
        // place.
        Toast.makeText(applicationContext, getString(applicationContext, com.alvilio.diary.R.string.entry_saved), Toast.LENGTH_SHORT).show()
    }

    /**
     * True only for USER_NEW, without the remove-ads purchase, and while the popup has appeared
     * fewer than three times.
     */
    private fun shouldShowBuyPremiumPopup() =
        GlobalVariables.userType == UserCategories.USER_NEW
            && !isRemoveAdsPurchased()
            && SharedPreferenceManager.getNumberOfPremiumPopupAppears() < 3

    private fun countEntriesAndLogEvent() {
        // Unlike ENTRIES_SAVED, this counter grows on every save. The new total is sent to
        // analytics.
        val numberOfEntriesSavedNew = getSharedPreferences(packageName, Context.MODE_PRIVATE).getInt("shared_pref_number_of_entries", 0)+1
        getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putInt("shared_pref_number_of_entries", numberOfEntriesSavedNew).apply()
        DiaryAnalytics.logEntryCount(numberOfEntriesSavedNew)
    }

    /**
     * Shows dialog with question if user is sure that want to delete entry.
     *
     */
    private fun deleteEntry() {
        // The answer comes back in yesNoClickedMethod under DIALOG_DELETE_ENTRY_ID. If the dialog
        // fails to show, the error is sent to Crashlytics along with whether the activity was
        // finishing.
        try {
            dialogYesNo = DialogYesNo(
                this@EntryNewActivity, this@EntryNewActivity, getString(applicationContext, com.alvilio.diary.R.string.delete_entry_text), "", "",
                typeface, viewModel.themeColor, mGlobalVariables!!.darkModeOn, DIALOG_DELETE_ENTRY_ID, false
            )
            dialogYesNo!!.show()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("deleteEntry() " + this.isFinishing)
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    private fun updateLastDateReminderSetToNow() {
        // Turns off the backup reminder and stores the current wall-clock time as the last
        // reminder time.
        viewModel.isNeedToShowBackupReminder = false
        getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putLong("KEY_LAST_REMINDER_MADE", System.currentTimeMillis()).apply()
    }

    /**
     * Recording starts through stopBtnPulseOnOff, which also shows the record panel and starts the
     * pulse.
     */
    private fun openAudio() {
        stopBtnPulseOnOff(true)
    }

    private fun openDraw() {
        // Setting the flag makes the next openPass call, on returning from DrawActivity, skip the
        // lock screen once.
        viewModel.cameraOpenedDontShowPass = true
        val intent = Intent(this, DrawActivity::class.java)
        drawLauncher.launch(intent)
    }

    private fun stopBtnPulseOnOff(onOff: Boolean) {
        if (onOff) {
            // A running pulse means a recording is already active, so repeated taps do nothing. If
            // startRecording failed and left the recorder null, the panel is not shown.
            if (!stopBtnPulse!!.isRunning) {
                startRecording()
                if (mediaRecorder == null) return
                binding.audioRecordHolder.setVisibility(View.VISIBLE)
                if (mGlobalVariables?.darkModeOn!!) {
                    binding.audioRecordStop.setColorFilter(ContextCompat.getColor(this, com.alvilio.diary.R.color.black))
                }
                binding.audioRecordStop.setVisibility(View.VISIBLE)
                stopBtnPulse?.start()

            }
        } else {
            // Stopping saves the file to the media lists, then hides the panel and cancels the
            // pulse.
            stopRecording()
            binding.audioRecordHolder.visibility = View.GONE
            stopBtnPulse!!.cancel()
        }
    }

    /**
     * MediaRecorder requires this order: audio source, output format, output file, encoder, then
     * prepare() and start(). On API 26 and above the File overload of setOutputFile is used; older
     * versions take the path string.
     */
    private fun startRecording() {
        mediaRecorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
        }

        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)

        val savedFile = createInternal3gpFile(this@EntryNewActivity)
        viewModel.audioFilePath = savedFile.absolutePath

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaRecorder?.setOutputFile(savedFile)
        } else {
            mediaRecorder?.setOutputFile(savedFile.absolutePath)
        }

        mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

        try {
            mediaRecorder?.prepare()
            mediaRecorder?.start()
        } catch (e: Exception) {
            Log.e("RECORD_TEST", "prepare() failed")
            mediaRecorder?.release()
            mediaRecorder = null
            savedFile.delete()
            viewModel.audioFilePath = ""
        }

    }

    /**
     * Adds the finished 3GP file to the media lists like a photo, refreshes the strip, marks the
     * entry changed and closes the picker. If stop() throws, the recorder is still released and
     * the path cleared, but the file is not added.
     */
    private fun stopRecording() {
        try {
            mediaRecorder!!.stop()
            viewModel.pathsForAdd.add(viewModel.audioFilePath)
            viewModel.photoPaths.add(viewModel.audioFilePath)
            viewModel.audioFilePath = ""
            mediaRecorder!!.release()
            mediaRecorder = null

            entryItemPhotoAdapter?.setPhotoPaths(viewModel.photoPaths)
            entryItemPhotoAdapter?.notifyDataSetChanged()

            makeHolderMediaVisible()
            animateCameraGalleryHolder()
            viewModel.changeMade = true

            closeFooterPicker(footerPicker)
        } catch (ex: RuntimeException) {
            Log.e("RECORD_TEST", "stop record: " + ex.message)
            mediaRecorder?.release()
            mediaRecorder = null
            viewModel.audioFilePath = ""
        }
    }

    /**
     * The camera writes straight into a new internal PNG file shared through FileProvider. The
     * app-open ad is suppressed for the return trip, and the lock flag is set so returning does
     * not ask for the password.
     */
    private fun openCamera() {

        val isDeviceSupportCamera = FilesHelper.hasCamera(this)
        if (isDeviceSupportCamera) {
            WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
            val pickImage = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            pickImage.putExtra("REQUEST_CODE", 112)

            try {
                val file = FilesHelper.createInternalPNGFileForBackup(this@EntryNewActivity)

                if (!file.exists()) {
                    Log.v("NEW_TEST", "openCamera, file doesn't exist")
                } else {
                    Log.v("NEW_TEST", "openCamera, file exists")
                }
                viewModel.newCameraFilePath = file.absolutePath

                // The FileProvider authority comes from the app_id_string resource and must match
                // the provider declared for the app.
                val uri = FileProvider.getUriForFile(this, getString(com.alvilio.diary.R.string.app_id_string), file)
                pickImage.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                pickImage.putExtra("PICKED_IMAGE_URI", uri.toString())

                viewModel.cameraOpenedDontShowPass = true
                pickImageActivityResult.launch(pickImage)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            Toast.makeText(applicationContext, getString(applicationContext, com.alvilio.diary.R.string.no_camera_text), Toast.LENGTH_SHORT).show()
        }
    }

    // ----------- Photo and Camera area --------------------------

    private fun openGallery() {
        // Opens the system image picker. The 111 code is not the camera's 112, so
        // pickImageActivityResult treats the result as a gallery image. If launching fails, the
        // lock-skip flag is cleared again.
        try {
            WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
            viewModel.cameraOpenedDontShowPass = true
            val i = Intent(Intent.ACTION_PICK)
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            i.putExtra("REQUEST_CODE", 111)
            pickImageActivityResult.launch(i)
        } catch (e: Exception) {
            viewModel.cameraOpenedDontShowPass = false
            FirebaseCrashlytics.getInstance()
                .log("EntryNewActivity -> openGallery()")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The overlay's pixel size is passed as the aspect ratio, for example "1080:1600" for a
     * 1080×1600 view. The result comes back in cropImageResult.
     */
    private fun openEditPhotoActivity(uri: String?, isPhotoFromCamera: Boolean) {
        val intent = Intent(this@EntryNewActivity, EditPhotoActivity::class.java)
        intent.putExtra("uri", uri)
        intent.putExtra("isPhotoFromCamera", isPhotoFromCamera)
        intent.putExtra("isBackgroundImage", viewModel.isAddPaperImageGallery)
        binding.entryPaperOverlay.let { paper ->
            intent.putExtra("aspectRatio", "${paper.width}:${paper.height}")
        }
        cropImageResult.launch(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Routes every DialogYesNo answer by dialog ID. Unknown IDs are ignored.
     */
    override fun yesNoClickedMethod(yesNo: Boolean, dialogID: Int) {
        when (dialogID) {
            DIALOG_DELETE_ENTRY_ID -> { // delete entry
                // When user tapped "Yes"
                if (yesNo) {
                    // Set before leaving so finishEntry skips the discard prompt. A new entry (id
                    // not above zero) has nothing stored, so it is only abandoned.
                    viewModel.DELETE_ACTION = true

                    if (viewModel.mEntryId > 0) {
                        viewModel.deleteEntry(mEntry!!)
                    }
                    onBackPressed()
                }
            }
            DIALOG_DISCARD_CHANGES_ID -> { // exit entry with unsaved changes
                // When user tapped "Yes" save and leave activity
                if (yesNo) {
                    saveEntry()
                } else {
                    // Back without saving changes
                    viewModel.changeMade = false
                    onBackPressed()
                }
            }
            DIALOG_DELETE_PAPER_PHOTO_ID -> { // remove background image
                if (yesNo) {
                    removeBackgroundImage()
                    viewModel.removeImageFromPapers()
                    paperPhotoAdapter.fillPaperGalleryData(viewModel.listOfImagesForPaper)
                } else {
                    // Declining keeps the image and forgets which path was picked for deletion.
                    viewModel.photoPathForDelete = null
                }
            }
            DIALOG_USE_BACKUP_ID -> { // use backup warning
                if (yesNo) {
                    startActivity(Intent(this, BackupActivity::class.java))
                    finish()
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } else {
                    // Declining the backup continues to an OK dialog; dismissing that dialog
                    // resumes finishEntry.
                    showOkDialog()
                }
            }
        }
    }

    /**
     * Back first closes an open picker. On the first visit it finishes at once. In guided-journal
     * mode it only ends that mode. Otherwise finishEntry decides between the discard prompt and
     * leaving.
     */
    override fun onBackPressed() {
        if (footerPicker != null && footerPicker?.visibility == View.VISIBLE) {
            closeFooterPicker(footerPicker!!)
        } else {
            if (SharedPreferenceManager.getFirstTimeInEntry()) finish()
            else {
                if (viewModel.guidedJournalOn) {
                    binding.moodTutorialBg.setViewGone()
                    viewModel.guidedJournalOn = false
                } else finishEntry()
            }
        }
    }

    /**
     * Nothing happens while cropOpened is set. With unsaved changes and no delete in progress, the
     * discard dialog is shown, unless the activity is already finishing. Otherwise the keyboard is
     * hidden and the activity leaves.
     */
    private fun finishEntry() {
        try {
            if (!viewModel.cropOpened) {// if crop open ignore back press

                if (viewModel.changeMade && !viewModel.DELETE_ACTION) {
                    dialogYesNo = DialogYesNo(
                        this, this, getString(
                            applicationContext, R.string.discard_changes_text
                        ), "", "", typeface, viewModel.themeColor, mGlobalVariables!!.darkModeOn, DIALOG_DISCARD_CHANGES_ID, false
                    )
                    if (!isFinishing) {
                        dialogYesNo?.show()
                    }
                } else {
                    try {
                        val view = this.currentFocus
                        if (view != null) {
                            val imm =
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(
                                view.windowToken, 0
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // When showAd reports true, finishing waits for onInterstitialClose, and the
                    // lock is skipped once for the return from the ad. Otherwise the activity
                    // finishes right away.
                    if (WebelinxAdManager.adsInstance.showAd(this)) viewModel.cameraOpenedDontShowPass = true
                    else finishThisActivity()
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("finishEntry() $isFinishing")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Dispatches clicks by view id. setOnclickListeners decides which of these views have this
     * listener at any moment.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_guided_journal -> setGuidedJournal()
            R.id.entry_save_button -> saveEntry()
            R.id.audio_record_stop -> stopBtnPulseOnOff(false)
            R.id.entry_delete_button -> {
                hideSoftKeyboard(this)
                deleteEntry()
            }
            // The mood icon and the tutorial bubble both open the mood grid, seeded with the
            // current mood and theme. The result lands in moodListLauncher.
            R.id.entry_mood, R.id.mood_tutorial_text -> {
                hideSoftKeyboard(this)
                val intent = Intent(this, MoodGridActivity::class.java)
                intent.putExtra("SELECTED_MOOD", viewModel.selectedMood)
                intent.putExtra("MOOD_PACK", viewModel.selectedMoodTheme)
                moodListLauncher.launch(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            R.id.imgBtnBack -> {
                onBackPressed()
            }
            R.id.imgViewPaper -> {
                setUpFooterPicker(EntryViewModel.FooterType.PAPER)
            }
            R.id.imgViewFont -> setUpFooterPicker(EntryViewModel.FooterType.FONT)
            R.id.imgViewAddMedia -> {
                setUpFooterPicker(EntryViewModel.FooterType.MEDIA)
            }
            R.id.imgViewRemoveAds -> {
                isRemoveAdsOpenedFromHeader = true
                openRemoveAdsPopup()
            }
            R.id.tv_default_papers -> {
                setFooterPickerPaper(EntryViewModel.PaperMenuMode.PREDEFINED)
            }
            R.id.tv_my_papers -> {
                setFooterPickerPaper(EntryViewModel.PaperMenuMode.GALLERY)
            }
        }
    }

    // Opens MediaZoomDialog on the tapped photo
    override fun photoClickInterfaceMethod(v: View, position: Int) {
        // Open Photo dialog
        if (photoDialog == null) createMediaZoomDialog()
        // Recreates the zoom dialog if onDestroy or an earlier failure left it null, then opens it
        // on the live media list at the tapped position.
        photoDialog?.setPhotoPaths(
            viewModel.photoPaths, position
        )
        photoDialog?.show()

    }

    // Called from MediaZoomDialog when the user deletes a photo from the entry
    override fun photoDeleteClickedMethod(yesNo: Boolean, position: Int) {
        // Removal is by value, so when a path appears twice, its first occurrence is removed. The
        // file joins pathsForDelete and is deleted only when the entry is saved.
        if (yesNo) { // Remove photo from list of displayed photos
            val path = viewModel.photoPaths[position]
            viewModel.photoPaths.remove(path)
            viewModel.pathsForDelete.add(path)
            entryItemPhotoAdapter?.notifyDataSetChanged()

            if (viewModel.photoPaths.size == 0) makeHolderMediaGone()

            viewModel.changeMade = true
        }
    }

    // Marks the camera-gallery holder animator as on
    private fun animateCameraGalleryHolder() {
        // Either branch sets cameraGalleryHolderAnimatorOn to true when it was false. No view is
        // animated here.
        if (viewModel.cameraGalleryHolderVisible && !viewModel.cameraGalleryHolderAnimatorOn) {
            viewModel.cameraGalleryHolderAnimatorOn = true
        } else if (!viewModel.cameraGalleryHolderAnimatorOn) {
            viewModel.cameraGalleryHolderAnimatorOn = true
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Fires for title and body edits, including setText calls from populateViews, so loading
        // an entry also marks it changed.
        viewModel.changeMade = true
    }

    /**
     * The PIN dialog is created once and reused. setFonts runs right after show().
     */
    private fun showPinDialog() {
        if (dialogLockPin == null) dialogLockPin =
            DialogLockPin(this, windowManager.defaultDisplay, this)

        if (!dialogLockPin!!.isShowing) {
            dialogLockPin!!.show()
            dialogLockPin!!.setFonts()
        }
    }

    /**
     * Same create-once, show-if-hidden pattern as the PIN dialog.
     */
    private fun showPatternDialog() {
        if (dialogLockPattern == null) {
            dialogLockPattern =
                DialogLockPattern(this, windowManager.defaultDisplay, this)
        }
        if (!dialogLockPattern!!.isShowing) {
            dialogLockPattern!!.show()
            dialogLockPattern!!.setFonts()
        }
    }

    /**
     * Same create-once, show-if-hidden pattern for the safe lock.
     */
    private fun showSafeDialog() {
        if (dialogLockSafe == null) {
            dialogLockSafe = DialogLockSafe(this, windowManager.defaultDisplay, this)
        }
        if (!dialogLockSafe!!.isShowing) {
            dialogLockSafe!!.show()
            dialogLockSafe!!.setFonts()
        }
    }

    private fun showPasswordDialog() {
        // Unlike the other lock dialogs, a new password dialog is built on every call unless one
        // is already showing.
        if (dialogLockPassword?.isShowing == true) return
        dialogLockPassword = DialogLockPassword(this, this)
        if (!dialogLockPassword!!.isShowing) {
            dialogLockPassword!!.show()
            dialogLockPassword!!.setTheme()
        }
    }

    /**
     * Shows the biometric prompt when biometrics are available. Otherwise the user is sent to set
     * biometrics up.
     */
    private fun showBiometric() {
        if (mBiometricHelper!!.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper!!.showBiometricDialog()
        } else mBiometricHelper!!.noBiometricSetGoToSettings(this)
    }

    /**
     * Called back through MyDiaryApplication, which onResume registers. A set
     * cameraOpenedDontShowPass flag skips exactly one lock prompt and is then cleared. Otherwise
     * the dialog matching the stored lock type is shown.
     */
    override fun openPass() {
        if (viewModel.cameraOpenedDontShowPass) viewModel.cameraOpenedDontShowPass = false
        else {
            if (getLockType(this) == GlobalVariables.PASSWORD_PIN) {
                showPinDialog()
            } else if (getLockType(this) == GlobalVariables.PASSWORD_PATTERN) {
                showPatternDialog()
            } else if (getLockType(this) == GlobalVariables.PASSWORD_SAFE) {
                showSafeDialog()
            } else if (getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) {
                showBiometric()
            } else if (getLockType(this) == GlobalVariables.PASSWORD_PASSWORD) {
                showPasswordDialog()
            }
        }
    }

    /**
     * A successful unlock dismisses the first lock dialog found showing, checked in the order PIN,
     * pattern, safe, password.
     */
    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {
        if (unlock) {
            if (dialogLockPin != null && dialogLockPin!!.isShowing) dialogLockPin!!.dismiss()
            else if (dialogLockPattern != null && dialogLockPattern!!.isShowing) dialogLockPattern!!.dismiss()
            else if (dialogLockSafe != null && dialogLockSafe!!.isShowing) dialogLockSafe!!.dismiss()
            else if (dialogLockPassword != null && dialogLockPassword!!.isShowing) dialogLockPassword!!.dismiss()
        }
    }

    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        // A failed or cancelled biometric unlock goes to MainActivity with CLEAR_TOP. That removes
        // this screen from the task when MainActivity sits below it.
        if (!unlock) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true)
            startActivity(intent)
        }
    }

    /**
     * Dismissing the backup OK dialog resumes the normal leave flow.
     */
    override fun okDismiss(dialogID: Int) {
        if (dialogID == DIALOG_BACKUP_OK_ID) {
            finishEntry()
        }
    }

    /**
     * Its answer comes back as DIALOG_USE_BACKUP_ID: yes opens the backup screen and finishes this
     * one, no shows the follow-up OK dialog.
     */
    private fun showBackupDataDialog() {
        dialogYesNo = DialogYesNo(
            this, this, getString(applicationContext, R.string.use_backup_warning), "", "",
            typeface, viewModel.themeColor, mGlobalVariables!!.darkModeOn, DIALOG_USE_BACKUP_ID, false
        )
        dialogYesNo!!.show()
    }

    private fun showOkDialog()
    {
        // The trailing number is handed to DialogOk together with this activity as the response
        // listener. DIALOG_DELETE_PAPER_PHOTO_ID plays the same role for the delete dialog.
        dialogOk = DialogOk(
            this,
            this,
            getString(
                applicationContext,
                R.string.use_backup_warning_second,
                getString(applicationContext, R.string.app_name)
            ),
            typeface,
            viewModel.themeColor,
            mGlobalVariables!!.darkModeOn,
            DIALOG_BACKUP_OK_ID
        )
        dialogOk!!.show()
    }

    /**
     * Uses explicit cancel and delete button labels. The answer is handled under
     * DIALOG_DELETE_PAPER_PHOTO_ID.
     */
    private fun showDeletePaperGalleryPhoto()
    {
        try
        {
            dialogYesNo = DialogYesNo(
                this,
                this,
                getString(applicationContext, R.string.delete_paper_photo),
                getString(applicationContext, R.string.cancel),
                getString(applicationContext, R.string.delete_text_no_question),
                typeface,
                viewModel.themeColor,
                mGlobalVariables!!.darkModeOn,
                DIALOG_DELETE_PAPER_PHOTO_ID, false
            )
            dialogYesNo!!.show()
        } catch (e: java.lang.Exception)
        {
            FirebaseCrashlytics.getInstance().log("showDeletePaperGalleryPhoto() " + isFinishing())
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * When the screen came from the main activity, super.onBackPressed runs the base class's back
     * handling and bypasses this class's override, which prevents a loop through finishEntry.
     */
    private fun finishThisActivity()
    {
        finishActivity()
        if (viewModel.isOpenedFromMainActivity == true)
        {
            super.onBackPressed()
        }
    }

    /**
     * Fires after an interstitial that finishEntry showed has closed.
     */
    override fun onInterstitialClose(message: String, interstitialName: String)
    {
        finishThisActivity()
    }

    private fun checkIsUserLogged()
    {
        // Reloads the signed-in Firebase user. A failed reload or no signed-in user turns off the
        // backup reminder.
        val currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser != null)
        {
            currentUser.reload().addOnCompleteListener { task ->

                if (task.isSuccessful)
                {
                    Log.d("checkIsUserLogged", "User is signed in")
                } else
                {
                    Log.d("checkIsUserLogged", "No user is signed in")
                    viewModel.isNeedToShowBackupReminder = false
                }
            }
        } else
        {
            Log.d("checkIsUserLogged", "currentUser is null")
            viewModel.isNeedToShowBackupReminder = false
        }
    }

    /**
     * Callbacks for the two buttons of the permission explanation popup. Tapping outside the card
     * dismisses it without calling either one.
     */
    interface PermissionPopupInterface
    {
        fun onPositiveButtonClicked()
        fun onNegativeButtonClicked()
    }

    /**
     * Each call builds a new explanation dialog. When the system will no longer show a rationale,
     * denied is true (it comes only from onRequestPermissionsResult), and the popup offers a
     * Settings button. Otherwise OK requests the permission with the code that
     * onRequestPermissionsResult expects.
     */
    private fun showPermissionAlertDialog(
        activity: Activity,
        permissiontype: String,
        denied: Boolean
    )
    {
        dialogPermissionExplanation = Dialog(this)

        var text = ""
        val title = getString(applicationContext, R.string.permission_have_to)
        val buttonDenied = getString(applicationContext, R.string.ok)
        val buttonSettings = getString(applicationContext, R.string.settings_activity_text)
        val buttonCanceled = getString(applicationContext, R.string.cancel)
        when (permissiontype)
        {
            Manifest.permission.CAMERA ->
            {
                // The raw string's trimIndent drops its first and last blank lines, leaving the
                // camera text followed by a line break. The photo text, and on API 30+ the
                // while-in-use text, are appended after it.
                text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    """
    ${getString(applicationContext, R.string.camera_permission)}
    
    """.trimIndent() + getString(applicationContext, R.string.photo_permission) +
                            getString(applicationContext, R.string.permission_while_in_use)
                } else
                {
                    """
                    ${getString(applicationContext, R.string.camera_permission)}
                    
                    """.trimIndent() + getString(applicationContext, R.string.photo_permission)
                }
                // No rationale is shown any more, so a denial is treated as permanent
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.CAMERA
                    )
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            || (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                            && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.READ_EXTERNAL_STORAGE
                    )))
                )
                {
                    if (denied)
                    {
                        setUpPermissionExplanationPopup(
                            title,
                            text,
                            buttonDenied,
                            buttonSettings,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                }

                                override fun onNegativeButtonClicked()
                                {
                                    openAppPermissionSettings()
                                }
                            })
                    } else
                    {
                        setUpPermissionExplanationPopup(
                            title,
                            text,
                            buttonDenied,
                            buttonCanceled,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                    viewModel.cameraOpenedDontShowPass = true
                                    // Code 2 is CAMERA_REQUEST, with the permission list chosen in
                                    // checkGrantedPermissions for this API level.
                                    ActivityCompat.requestPermissions(
                                        this@EntryNewActivity,
                                        viewModel.CAMERA_PERMISSION_LIST,
                                        2
                                    )
                                }

                                override fun onNegativeButtonClicked()
                                {
                                }
                            })
                    }
                } else
                {
                    setUpPermissionExplanationPopup(
                        title,
                        text,
                        buttonDenied,
                        buttonCanceled,
                        object : PermissionPopupInterface
                        {
                            override fun onPositiveButtonClicked()
                            {
                                viewModel.cameraOpenedDontShowPass = true
                                ActivityCompat.requestPermissions(
                                    this@EntryNewActivity,
                                    viewModel.CAMERA_PERMISSION_LIST,
                                    2
                                )
                            }

                            override fun onNegativeButtonClicked()
                            {
                            }
                        })
                }
            }
            // Storage reaches the settings branch only when neither WRITE nor READ external
            // storage would show a rationale. Code 0 is WRITE_CONTENT_REQUEST.
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE ->
            {
                text = getString(applicationContext, R.string.photo_permission)
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
                {
                    if (denied)
                    {
                        setUpPermissionExplanationPopup(
                            title,
                            text,
                            buttonDenied,
                            buttonSettings,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                }

                                override fun onNegativeButtonClicked()
                                {
                                    openAppPermissionSettings()
                                }
                            })
                    } else
                    {
                        setUpPermissionExplanationPopup(
                            title,
                            text,
                            buttonDenied,
                            buttonCanceled,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                    viewModel.cameraOpenedDontShowPass = true
                                    ActivityCompat.requestPermissions(
                                        this@EntryNewActivity,
                                        viewModel.STORAGE_PERMISSION_LIST,
                                        0
                                    )
                                }

                                override fun onNegativeButtonClicked()
                                {
                                }
                            })
                    }
                } else
                {
                    setUpPermissionExplanationPopup(
                        title,
                        text,
                        buttonDenied,
                        buttonCanceled,
                        object : PermissionPopupInterface
                        {
                            override fun onPositiveButtonClicked()
                            {
                                viewModel.cameraOpenedDontShowPass = true
                                ActivityCompat.requestPermissions(
                                    this@EntryNewActivity,
                                    viewModel.STORAGE_PERMISSION_LIST,
                                    0
                                )
                            }

                            override fun onNegativeButtonClicked()
                            {
                            }
                        })
                }
            }
            Manifest.permission.RECORD_AUDIO ->
            {
                text = getString(applicationContext, R.string.audio_permission)
                // The audio check is written the other way round. While a rationale may still be
                // shown, OK requests the permission directly with code 1 (RECORD_AUDIO_REQUEST).
                // The popup has an empty title in every audio case.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.RECORD_AUDIO
                    )
                )
                {
                    setUpPermissionExplanationPopup(
                        "",
                        text,
                        buttonDenied,
                        buttonCanceled,
                        object : PermissionPopupInterface
                        {
                            override fun onPositiveButtonClicked()
                            {
                                viewModel.cameraOpenedDontShowPass = true
                                ActivityCompat.requestPermissions(
                                    this@EntryNewActivity,
                                    viewModel.AUDIO_PERMISSION_LIST,
                                    1
                                )
                            }

                            override fun onNegativeButtonClicked()
                            {
                            }
                        })
                } else
                {
                    if (denied)
                    {
                        setUpPermissionExplanationPopup(
                            "",
                            text,
                            buttonDenied,
                            buttonSettings,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                }

                                override fun onNegativeButtonClicked()
                                {
                                    openAppPermissionSettings()
                                }
                            })
                    } else
                    {
                        setUpPermissionExplanationPopup(
                            "",
                            text,
                            buttonDenied,
                            buttonCanceled,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                    viewModel.cameraOpenedDontShowPass = true
                                    ActivityCompat.requestPermissions(
                                        this@EntryNewActivity,
                                        viewModel.AUDIO_PERMISSION_LIST,
                                        1
                                    )
                                }

                                override fun onNegativeButtonClicked()
                                {
                                }
                            })
                    }
                }
            }
        }
        // setUpPermissionExplanationPopup has already filled the dialog in every branch, so it is
        // shown here.
        dialogPermissionExplanation!!.show()
    }

    private fun openAppPermissionSettings()
    {
        // Suppresses the app-open ad when returning from the settings screen.
        WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()

        val intent = android.content.Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(android.content.Intent.CATEGORY_DEFAULT)
        intent.data = android.net.Uri.parse("package:$packageName")
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of the back stack and the
        // recents list after the user leaves it.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
    }

    private fun setUpPermissionExplanationPopup(
        txtTitle: String,
        txtMessage: String,
        txtPositiveButton: String,
        txtNegativeButton: String,
        listener: PermissionPopupInterface
    )
    {
        // The content fills the whole window over a transparent background, so the area around the
        // card acts as a dismiss zone.
        dialogPermissionExplanation!!.setContentView(R.layout.dialog_permission_explained)
        dialogPermissionExplanation!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialogPermissionExplanation!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvMessage = dialogPermissionExplanation!!.findViewById<TextView>(R.id.tvMessage)
        val tvCancel = dialogPermissionExplanation!!.findViewById<TextView>(R.id.tvCancel)
        val tvOk = dialogPermissionExplanation!!.findViewById<TextView>(R.id.tvOk)
        val tvTitle = dialogPermissionExplanation!!.findViewById<TextView>(R.id.tvTitle)

        tvMessage.setTextColor(viewModel.themeColor)
        tvTitle.setTextColor(viewModel.themeColor)
        tvOk.setTextColor(viewModel.themeColor)
        tvCancel.setTextColor(viewModel.themeColor)

        if (mGlobalVariables!!.darkModeOn)
        {
            dialogPermissionExplanation!!.findViewById<View>(R.id.cardViewPopup)
                .setBackgroundResource(R.drawable.btn_normal_dark)
            tvOk.setBackgroundResource(R.drawable.btn_normal_dark)
            tvCancel.setBackgroundResource(R.drawable.btn_normal_dark)
        }
        tvTitle.text = txtTitle
        tvMessage.text = txtMessage
        tvCancel.text = txtNegativeButton
        tvOk.text = txtPositiveButton

        tvTitle.typeface = typeface
        tvMessage.typeface = typeface
        tvCancel.typeface = typeface
        tvOk.typeface = typeface

        // Each button calls its listener method first and then dismisses the popup.
        tvCancel.setOnClickListener {
            listener.onNegativeButtonClicked()
            dialogPermissionExplanation!!.dismiss()
        }

        dialogPermissionExplanation!!.findViewById<View>(R.id.cl_dialog_holder)
            .setOnClickListener {
                dialogPermissionExplanation!!.dismiss()
            }

        tvOk.setOnClickListener {
            listener.onPositiveButtonClicked()
            dialogPermissionExplanation!!.dismiss()
        }
    }

    /**
     * Updates the cached permission flags and resumes the action recorded in MODE_SELECTED.
     * Single-permission requests count only when exactly one result comes back, and any other
     * result size changes nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            WRITE_CONTENT_REQUEST -> {
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Permission denied
                    viewModel.photoPermissionGranted = false
                    // Check if it should show rationale for all the permissions
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        showPermissionAlertDialog(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            true
                        )
                    }
                } else if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    viewModel.photoPermissionGranted = true
                    if (viewModel.MODE_SELECTED == GALLERY_MODE) {
                        // The 300 ms delay lets the system permission dialog close before the
                        // gallery opens. Drawing opens without the delay.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Used delay to wait for permission popup to be closed
                            openGallery()
                        }, 300)
                    } else if (viewModel.MODE_SELECTED == DRAW_MODE) {
                        openDraw()
                    }
                }
            }
            RECORD_AUDIO_REQUEST -> {
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Permission denied
                    viewModel.audioPermissionGranted = false
                    // Check if it should show rationale for all the permissions
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        showPermissionAlertDialog(this, Manifest.permission.RECORD_AUDIO, true)
                    }
                } else if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    viewModel.audioPermissionGranted = true
                    if (viewModel.MODE_SELECTED == AUDIO_RECORD_MODE) {
                        openAudio()
                    }

                }
            }
            CAMERA_REQUEST -> {
                // On API 33+ only the camera is requested. Below that, the camera and
                // write-storage permissions go together and both results must agree. A mixed grant
                // and denial matches neither branch and leaves cameraPermissionGranted unchanged.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // Permission denied
                        viewModel.cameraPermissionGranted = false
                        // Only the camera permission is requested on this API level
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            showPermissionAlertDialog(
                                this,
                                Manifest.permission.CAMERA,
                                true
                            )
                        }
                    } else if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission Granted
                        viewModel.cameraPermissionGranted = true
                        if (viewModel.MODE_SELECTED == CAMERA_MODE) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Used delay to wait for permission popup to be closed
                                openCamera()
                            }, 300)
                        }
                    }
                } else {
                    if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_DENIED
                        && grantResults[1] == PackageManager.PERMISSION_DENIED
                    ) {
                        // Permission denied
                        viewModel.cameraPermissionGranted = false
                        // Check if it should show rationale for all the permissions
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) ||
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])
                        ) {
                            showPermissionAlertDialog(
                                this,
                                Manifest.permission.CAMERA,
                                true
                            )
                        }
                    } else if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Permission Granted
                        viewModel.cameraPermissionGranted = true
                        if (viewModel.MODE_SELECTED == CAMERA_MODE) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Used delay to wait for permission popup to be closed
                                openCamera()
                            }, 300)
                        }
                    }
                }
                Log.v(TAG, "grantResults len = " + grantResults.size)
            }
            else -> {
                // No more permission processing. Will make it false by default
                viewModel.isAddPaperImageGallery = false
            }
        }
    }

    /**
     * Rebuilds text sizes from the stored progress plus the minimum dimensions. With progress 5
     * and a 39 px body minimum, the body text is 44 px.
     */
    private fun setEntryTextSize() {
        viewModel.currentTextSizeProgress = mGlobalVariables?.getEntryTextSize(this) ?: 0
        viewModel.minimumValueForTitleSize = resources.getDimension(R.dimen._18sdp)
        viewModel.minimumValueForTextSize = resources.getDimension(R.dimen._13sdp)
        binding.entryText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            viewModel.currentTextSizeProgress + viewModel.minimumValueForTextSize
            )
        binding.entryTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            viewModel.currentTextSizeProgress + viewModel.minimumValueForTitleSize
            )
    }

    private fun makeHolderMediaVisible() {
        binding.holderMedia.visibility = View.VISIBLE
    }

    private fun makeHolderMediaGone() {
        binding.holderMedia.visibility = View.GONE
    }

    override fun onGalleryPaperStyleItemClicked(photoPath: String, deleteClicked: Boolean) {
        // An empty path is the "add image" tile. Without the purchase, reaching the
        // gallery_papers_limit count of saved images opens the remove-ads popup instead of the
        // picker.
        if (photoPath == "") {
            // Add image from Gallery was clicked
            if (!WebelinxAdManager.isRemoveAdsPurchased() && viewModel.listOfImagesForPaper.size >= resources.getInteger(R.integer.gallery_papers_limit)) {
                openRemoveAdsPopup()
            } else {
                loadPaperBgImage()
            }
        } else {
            if (deleteClicked) {
                // The path is remembered so the confirm dialog's handler knows which image to
                // remove.
                viewModel.photoPathForDelete = photoPath
                showDeletePaperGalleryPhoto()
            } else {
                //photoPath is the path of the image selected from the gallery
                viewModel.chosenPaperTemp = photoPath
                // Picking an image only previews it. Images already in the list are not added
                // again.
                if (viewModel.listOfImagesForPaper.contains(photoPath)) {
                    setBackgroundImage()
                } else {
                    setNewBackgroundImage(photoPath)
                }
            }
        }
    }

    //region PaperStyleItemClickedListener Implementation
    override fun onPaperStyleItemClicked(paperIndex: Int, isLocked: Boolean) {
        // Unlocked styles are previewed. Locked ones open the paper reward popup with the style
        // index as a string.
        if (!isLocked) {
            setTemporaryPaper(paperIndex)
        } else {
            openVideoRewardPopUp(paperIndex.toString())
        }
    }

    private fun setTemporaryPaper(paperIndex: Int) {
        // Previews a predefined style by index and stages it. The picker's accept button commits
        // it.
        binding.entryPaperOverlay.setPaperOverlay(mGlobalVariables!!.darkModeOn, "$paperIndex")
        viewModel.chosenPaperTemp = "$paperIndex"
    }

    /**
     * Same confirmation flow as the media reward dialog, in PAPER_REWARD mode, carrying the style
     * index.
     */
    private fun openVideoRewardPopUp(paperStyle: String) {
        val dialogVideoReward = DialogVideoReward()
        dialogVideoReward.listener = object : DialogVideoReward.VideoRewardInterface {
            override fun onVideoRewardDialogButtonClicked(positiveButtonClicked: Boolean) {

                if (positiveButtonClicked) {
                    if (!HelperManager.isCrazyTesterClickDetected()) {
                        showVideoReward(paperStyle)
                    }
                }
            }
        }
        val bundle = Bundle()
        bundle.putInt("THEME_COLOR", GlobalVariables.getInstance().globalThemeColor)
        bundle.putSerializable("DIALOG_MODE", DialogVideoReward.RewardDialogMode.PAPER_REWARD)
        dialogVideoReward.arguments = bundle
        dialogVideoReward.show(supportFragmentManager, null)
    }

    private fun showVideoReward(paperStyle: String) {
        if (WebelinxAdManager.adsInstance.checkIfRewardIsReady(this)) {
            WebelinxAdManager.adsInstance.showAdReward(this)
            WebelinxAdManager.adsInstance
                .setRewardAdListener(object : WebelinxAdManager.RewardAdListener {
                    override fun onRewardedVideoEnds(hasUserEarnedReward: Boolean) {

                        // Only an earned reward unlocks the style for this user category and then
                        // previews it. The string index is converted back to Int for the preview.
                        if (hasUserEarnedReward) {
                            viewModel.addPaperToUnlockedList(
                                GlobalVariables.userType ?: UserCategories.USER_NEW,
                                paperStyle
                            )
                            setTemporaryPaper(paperStyle.toInt())
                        }
                    }
                })
        } else {
            Toast.makeText(this, getString(this, R.string.no_video_warning), Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkGrantedPermissions() {
        // On API 33+ the camera needs only its own permission, and storage counts as granted for
        // gallery and drawing. Older versions need write-storage as well.
        val storagePermissionRequired = Build.VERSION.SDK_INT >= 33
        viewModel.CAMERA_PERMISSION_LIST =
            if (storagePermissionRequired) arrayOf(Manifest.permission.CAMERA) else
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        viewModel.cameraPermissionGranted =
            if (Build.VERSION.SDK_INT >= 33) ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            else ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
        viewModel.photoPermissionGranted = if (Build.VERSION.SDK_INT >= 33) true
            else ActivityCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        // These flags are cached once in onCreate and then updated only by
        // onRequestPermissionsResult.
        viewModel.audioPermissionGranted = ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }
    //endregion

    override fun onRemoveAdsPurchased() {
        // A purchase made from any path other than the header button, which leaves
        // isRemoveAdsOpenedFromHeader false, leaves the screen through onBackPressed. The paper
        // gallery adapter is then refreshed.
        super.onRemoveAdsPurchased()
        //remove ads "isRemoveAdsOpenedFromHeader" is true when it opens from the header
        if (!isRemoveAdsOpenedFromHeader) {
            onBackPressed()
        }
        paperPhotoAdapter.notifyDataSetChanged()
    }

    /**
     * Adds the measuring listener. moodViewInfoInfoObserver removes it after the first measurement
     * arrives.
     */
    private fun getEmojiIconLocation() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(treeLayoutListener)
    }

    /**
     * Turns on guided-journal mode: shows the mask, re-measures the mood icon, locks the other
     * controls and logs the use. Choosing a mood then inserts the question set in
     * moodListLauncher.
     */
    private fun setGuidedJournal() {
        viewModel.guidedJournalOn = true
        binding.moodTutorialBg.setViewVisible()
        getEmojiIconLocation()
        setOnclickListeners()
        DiaryAnalytics.logGuidedJournalUse(this, mEntry?.date?.time)
    }

    /**
     * Part of TextWatcher. Only onTextChanged does any work.
     */
    override fun afterTextChanged(s: Editable) {

    }

    /**
     * Part of TextWatcher, with nothing to do before a change.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Loading an interstitial needs no action here.
     */
    override fun onInterstitialLoaded(message: String, loaded: Boolean) {

    }

    /**
     * Showing an interstitial needs no action here. Only the close callback finishes the activity.
     */
    override fun onInterstitialShow(message: String) {

    }
}
