package com.alvilio.diary.activities.entry

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.provider.MediaStore
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.backup.BackupActivity
import com.alvilio.diary.activities.editphoto.EditPhotoActivity
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.moodlist.MoodGridActivity
import com.alvilio.diary.adapters.EntryItemPhotoAdapter
import com.alvilio.diary.adapters.PaperGalleryAdapter
import com.alvilio.diary.adapters.PaperStyleAdapterV2
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivityEntryNewBinding
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogOk
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.dialogs.MediaZoomDialog
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.hideSoftKeyboard
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.utils.getLockType
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible

class EntryNewActivity : InAppMasterActivity(),
    View.OnClickListener,
    EntryItemPhotoAdapter.PhotoClickInterface,
    TextWatcher,
    DialogYesNo.DialogResponseListener,
    MediaZoomDialog.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface,
    DialogLockSafe.OnDismissListener,
    DialogLockPattern.OnDismissListener,
    DialogLockPin.OnDismissListener,
    DialogOk.DialogResponseListener,
    IPasswordUnlockListener,
    WebelinxAdManager.InterstitialAdListener,
    PaperGalleryAdapter.GalleryPaperStyleClickedListener,
    PaperStyleAdapterV2.PaperStyleItemClickedListener,
    DialogLockPassword.OnDismissListener {

    private lateinit var binding: ActivityEntryNewBinding
    private var mEntry: Entry? = null

    private var photoDialog: MediaZoomDialog? = null
    private var dialogYesNo: DialogYesNo? = null
    private var dialogLockPin: DialogLockPin? = null
    private var dialogLockPattern: DialogLockPattern? = null
    private var dialogLockSafe: DialogLockSafe? = null
    private var dialogLockPassword: DialogLockPassword? = null

    private var mGlobalVariables: GlobalVariables? = null
    private var typeface: Typeface? = null
    private var mBiometricHelper: BiometricHelper? = null

    private var isRemoveAdsOpenedFromHeader = false

    // ------------- Entry create/edit program logic -----------------------------------------
    private var entryItemPhotoAdapter: EntryItemPhotoAdapter? = null
    private var footerPicker: View? = null

    private val moodListLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let {
                    // Missing extras fall back to 0 for both mood and theme.
                    getViewModel().selectedMood = it.getIntExtra("PICKED_MOOD", 0)
                    getViewModel().selectedMoodTheme = it.getIntExtra("MOOD_THEME", 0)
                    getViewModel().changeMade = true
                }
            }
        }

    private lateinit var paperPhotoAdapter: PaperGalleryAdapter

    // ----------- Photo and Camera area --------------------------

    // 1) Start an Image picking from gallery activity
    private val pickImageActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data ->
                    data.data?.let { uri ->
                        openEditPhotoActivity(uri.toString(), false)
                    }
                }
            }
        }

    private fun openGallery() {
        try {
            // Suppresses the app-open ad and the lock prompt for the next resume, because the
            // picker takes the app to the background and returning would otherwise trigger both.
            WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
            getViewModel().cameraOpenedDontShowPass = true
            val i = Intent(Intent.ACTION_PICK)
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            i.putExtra("REQUEST_CODE", 111)
            pickImageActivityResult.launch(i)
        } catch (e: Exception) {
            // No picker was launched, so there will be no return for openPass to consume the flag
            // on; clearing it keeps the next real resume locked.
            getViewModel().cameraOpenedDontShowPass = false
            FirebaseCrashlytics.getInstance()
                .log("EntryNewActivity -> openGallery()")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private val cropImageResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data ->
                    data.extras?.let { extras ->
                        val imagePathEdit = extras.getString("EDIT_IMAGE_PATH")
                        // The editor's result says whether the image is the paper background or an
                        // entry photo.
                        if (extras.getBoolean("IS_FOR_BACKGROUND", false)) {
                            setBackgroundImage(imagePathEdit, false)
                            paperPhotoAdapter.fillPaperGalleryData(getViewModel().getListOfImagesForPaper())
                        } else {
                            // A missing path adds nothing, but the list is still refreshed and the
                            // entry still marked changed.
                            imagePathEdit?.let { getViewModel().photoPaths.add(it) }
                            entryItemPhotoAdapter?.notifyDataSetChanged()
                            binding.apply {
                                // The media holder is hidden only when there are no photos,
                                // text-audio items or audio items.
                                if (getViewModel().photoPaths.size == 0 && getViewModel().txtAudioPaths.size == 0 && getViewModel().audioPaths.size == 0)
                                    linLayHolderMedia.setViewGone()
                                else linLayHolderMedia.setViewVisible()
                            }
                            animateCameraGalleryHolder()
                        }
                        getViewModel().changeMade = true
                    }
                }
            }
        }

    private fun openEditPhotoActivity(uri: String?, isPhotoFromCamera: Boolean) {
        val intent = Intent(this@EntryNewActivity, EditPhotoActivity::class.java)
        intent.putExtra("uri", uri)
        intent.putExtra("isPhotoFromCamera", isPhotoFromCamera)
        // Tells the editor whether the image is meant for the paper background.
        intent.putExtra("isBackgroundImage", getViewModel().isAddPaperImageGallery)
        // The crop ratio follows the paper overlay's size, e.g. 1080 x 1920 gives "1080:1920";
        // before layout it is "0:0".
        binding.entryPaperOverlay.let { paper ->
            intent.putExtra("aspectRatio", "${paper.width}:${paper.height}")
        }
        cropImageResult.launch(intent)
        // Called right after launch so the fade applies to this transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun yesNoClickedMethod(yesNo: Boolean, dialogID: Int) {
        when (dialogID) {
            // Dialog ids: 1000 delete, 1001 unsaved changes, 1006 remove background, 1004 backup
            // warning; 1005 comes through okDismiss.
            1000 -> { // delete entry
                // When user tapped "Yes"
                if (yesNo) {
                    // Set before onBackPressed so finishEntry skips the discard-changes dialog
                    // even though changeMade may be true.
                    getViewModel().DELETE_ACTION = true

                    // Only an entry with a positive id is stored and can be deleted; this relies
                    // on mEntry being set whenever mEntryId > 0.
                    if (getViewModel().mEntryId > 0) {
                        getViewModel().deleteEntry(mEntry!!)
                    }
                    onBackPressed()
                }
            }
            1001 -> { // exit entry with unsaved changes
                // When user tapped "Yes" save and leave activity
                if (yesNo) {
                    saveEntry()
                } else {
                    // Back without saving changes
                    getViewModel().changeMade = false
                    onBackPressed()
                }
            }
            1006 -> { // remove background image
                if (yesNo) {
                    removeBackgroundImage()
                    getViewModel().removeImageFromPapers()
                    paperPhotoAdapter.fillPaperGalleryData(getViewModel().getListOfImagesForPaper())
                } else {
                    // Declining clears the pending photo path so a later removal does not act on
                    // it.
                    getViewModel().photoPathForDelete = null
                }
            }
            1004 -> { // use backup warning
                if (yesNo) {
                    startActivity(Intent(this, BackupActivity::class.java))
                    // This activity finishes once the backup screen is started, so back will not
                    // return here.
                    finish()
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } else {
                    // Declining the backup continues to an OK dialog; dismissing the 1005 dialog
                    // resumes finishEntry.
                    showOkDialog()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes an open footer picker and goes no further.
        if (footerPicker != null && footerPicker?.visibility == View.VISIBLE) {
            closeFooterPicker(footerPicker!!)
        } else {
            // The first visit to an entry finishes directly, with no discard prompt or ad.
            if (SharedPreferenceManager.firstTimeInEntry) finish()
            else {
                // While the guided journal overlay is on, back only dismisses it.
                if (getViewModel().guidedJournalOn) {
                    binding.moodTutorialBg.setViewGone()
                    getViewModel().guidedJournalOn = false
                } else finishEntry()
            }
        }
    }

    private fun finishEntry() {
        try {
            // A back press while the crop screen is open is ignored.
            if (!getViewModel().cropOpened) {// if crop open ignore back press

                if (getViewModel().changeMade && !getViewModel().DELETE_ACTION) {
                    dialogYesNo = DialogYesNo(
                        this, this, getString(
                            applicationContext, R.string.discard_changes_text
                        ), "", "", typeface, getViewModel().themeColor, mGlobalVariables!!.darkModeOn, 1001, false
                    )
                    // Showing a dialog on a finishing activity would fail because its window is
                    // going away.
                    if (!isFinishing) {
                        dialogYesNo?.show()
                    }
                } else {
                    try {
                        // The keyboard is hidden before leaving; a failure here is only printed
                        // and does not block the exit.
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
                    // If an ad is shown, the same flag keeps the return from the ad from raising
                    // the lock dialog; this path does not finish the activity here.
                    if (WebelinxAdManager.adsInstance.showAd(this)) getViewModel().cameraOpenedDontShowPass = true
                    else finishThisActivity()
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("finishEntry() $isFinishing")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_guided_journal -> setGuidedJournal()
            R.id.entry_save_button -> saveEntry()
            R.id.audio_record_stop -> stopBtnPulseOnOff(false)
            R.id.entry_delete_button -> {
                hideSoftKeyboard(this)
                deleteEntry()
            }
            R.id.entry_mood, R.id.mood_tutorial_text -> {
                hideSoftKeyboard(this)
                val intent = Intent(this, MoodGridActivity::class.java)
                intent.putExtra("SELECTED_MOOD", getViewModel().selectedMood)
                intent.putExtra("MOOD_PACK", getViewModel().selectedMoodTheme)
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
        photoDialog?.setPhotoPaths(
            getViewModel().photoPaths, position
        )
        photoDialog?.show()

    }

    // Called from MediaZoomDialog when the user deletes a photo from the entry
    override fun photoDeleteClickedMethod(yesNo: Boolean, position: Int) {
        if (yesNo) { // Remove photo from list of displayed photos
            // Removal is by value, so the first entry equal to this path is removed; the path is
            // kept in pathsForDelete instead of being dropped.
            val path = getViewModel().photoPaths[position]
            getViewModel().photoPaths.remove(path)
            getViewModel().pathsForDelete.add(path)
            entryItemPhotoAdapter?.notifyDataSetChanged()

            if (getViewModel().photoPaths.size == 0) makeHolderMediaGone()

            getViewModel().changeMade = true
        }
    }

    // Marks the camera-gallery holder animator as on
    private fun animateCameraGalleryHolder() {
        // Both branches only turn the flag on when it is off; nothing here turns it off.
        if (getViewModel().cameraGalleryHolderVisible && !getViewModel().cameraGalleryHolderAnimatorOn) {
            getViewModel().cameraGalleryHolderAnimatorOn = true
        } else if (!getViewModel().cameraGalleryHolderAnimatorOn) {
            getViewModel().cameraGalleryHolderAnimatorOn = true
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        getViewModel().changeMade = true
    }

    private fun showPinDialog() {
        if (dialogLockPin == null) dialogLockPin =
            DialogLockPin(this, windowManager.defaultDisplay, this)

        // The dialog is created once and reused; setFonts comes after show because a dialog builds
        // its views on first show.
        if (!dialogLockPin!!.isShowing) {
            dialogLockPin!!.show()
            dialogLockPin!!.setFonts()
        }
    }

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
        // Unlike the other lock dialogs, a new password dialog is built on every call.
        dialogLockPassword = DialogLockPassword(this, this)
        if (!dialogLockPassword!!.isShowing) {
            dialogLockPassword!!.show()
            dialogLockPassword!!.setTheme()
        }
    }

    private fun showBiometric() {
        // With no biometric enrolled, the user is sent to system settings instead of being
        // prompted.
        if (mBiometricHelper!!.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper!!.showBiometricDialog()
        } else mBiometricHelper!!.noBiometricSetGoToSettings(this)
    }

    override fun openPass() {
        // The flag skips exactly one lock prompt and is cleared here, so the next resume prompts
        // again.
        if (getViewModel().cameraOpenedDontShowPass) getViewModel().cameraOpenedDontShowPass = false
        else {
            // Lock types 1 to 5 map to pin, pattern, safe, biometric and password; any other value
            // shows no prompt.
            if (getLockType(this) == 1) {
                showPinDialog()
            } else if (getLockType(this) == 2) {
                showPatternDialog()
            } else if (getLockType(this) == 3) {
                showSafeDialog()
            } else if (getLockType(this) == 4) {
                showBiometric()
            } else if (getLockType(this) == 5) {
                showPasswordDialog()
            }
        }
    }

    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {
        if (unlock) {
            // Only the first showing dialog in this order is dismissed.
            if (dialogLockPin != null && dialogLockPin!!.isShowing) dialogLockPin!!.dismiss()
            else if (dialogLockPattern != null && dialogLockPattern!!.isShowing) dialogLockPattern!!.dismiss()
            else if (dialogLockSafe != null && dialogLockSafe!!.isShowing) dialogLockSafe!!.dismiss()
            else if (dialogLockPassword != null && dialogLockPassword!!.isShowing) dialogLockPassword!!.dismiss()
        }
    }

    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        // A cancelled biometric unlock returns to MainActivity, clearing the activities above it
        // and flagging the cancel.
        if (!unlock) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true)
            startActivity(intent)
        }
    }

    override fun okDismiss(dialogID: Int) {
        if (dialogID == 1005) {
            finishEntry()
        }
    }

    private fun showBackupDataDialog() {
        dialogYesNo = DialogYesNo(
            this, this, getString(applicationContext, R.string.use_backup_warning), "", "",
            typeface, getViewModel().themeColor, mGlobalVariables!!.darkModeOn, 1004, false
        )
        dialogYesNo!!.show()
    }
}
