package com.alvilio.diary.activities.entry

import android.content.Intent
import android.media.MediaScannerConnection
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.adapters.EntryItemPhotoAdapter
import com.alvilio.diary.adapters.PaperGalleryAdapter
import com.alvilio.diary.adapters.PaperStyleAdapterV2
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.customComponents.PickImageActivityResult
import com.alvilio.diary.databinding.ActivityEntryNewBinding
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogOk
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.dialogs.MediaZoomDialog
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getDefaultLocale
import com.alvilio.diary.helpers.showEmojiWithGlide
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.models.MoodViewInfo
import com.alvilio.diary.utils.setMaskedBg
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible
import java.io.File
import kotlin.Pair

class EntryNewActivity : InAppMasterActivity(), View.OnClickListener,
    EntryItemPhotoAdapter.PhotoClickInterface, TextWatcher, DialogYesNo.DialogResponseListener, MediaZoomDialog.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener, DialogLockPattern.OnDismissListener,
    DialogLockPin.OnDismissListener, DialogOk.DialogResponseListener, IPasswordUnlockListener,
    WebelinxAdManager.InterstitialAdListener, PaperGalleryAdapter.GalleryPaperStyleClickedListener,
    PaperStyleAdapterV2.PaperStyleItemClickedListener, DialogLockPassword.OnDismissListener {

    private lateinit var binding: ActivityEntryNewBinding

    private var entryItemPhotoAdapter: EntryItemPhotoAdapter? = null

    private var footerPicker: View? = null

    private var mGlobalVariables: GlobalVariables? = null

    //viewModel
    private val viewModel: EntryViewModel by viewModels()

    private var paperStyleAdapter = PaperStyleAdapterV2(this, this)

    //region OBSERVERS
    private val paperListObserver = Observer<ArrayList<Int>> { papers ->
        paperStyleAdapter.fillPaperList(papers)
    }

    //fill the adapter with the paper styles that are still locked
    private val lockedPaperListObserver = Observer<ArrayList<Int>> { lockedPapers ->
        paperStyleAdapter.fillLockedPapers(lockedPapers)
    }

    private val moodViewInfoInfoObserver = Observer<MoodViewInfo> { moodViewInfo ->
        if (SharedPreferenceManager.firstTimeInEntry
            || viewModel.guidedJournalOn
        ) {
            binding.moodTutorialBg.setMaskedBg(moodViewInfo)
        } else {
            binding.moodTutorialBg.setViewGone()
        }
        // Removing the listener here stops re-measuring after the first result; otherwise every
        // layout pass would post a new value and redraw the mask.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(treeLayoutListener)
    }

    private val audioLockObserver = Observer<Boolean> { audioLocked ->
        Log.v("UNLOCK_CHECK", "audioLocked: $audioLocked")
        // A locked tool shows its reward group and dims its button to half opacity; unlocking
        // restores full opacity.
        if (audioLocked) {
            binding.footerPickerMedia.groupAudioReward.setViewVisible()
            binding.footerPickerMedia.imgViewBtnAudio.alpha = 0.5f
        } else {
            binding.footerPickerMedia.groupAudioReward.setViewGone()
            binding.footerPickerMedia.imgViewBtnAudio.alpha = 1.0f
        }
    }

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
            // Closing the mood picker ends the guided-journal step and the first-visit tutorial
            // whatever the result code is. Only the mood itself depends on returned data.
            if (viewModel.guidedJournalOn) {
                viewModel.guidedJournalOn = false
                binding.moodTutorialBg.setViewGone()
                viewModel.insertGuidedQuestionSet(this, binding.entryText)
                // An empty title falls back to the header date text.
                if (binding.entryTitle.text.toString() == "") {
                    binding.entryTitle.setText(binding.headerDate.text)
                }
                setOnclickListeners()
            }
            if (SharedPreferenceManager.firstTimeInEntry) {

                SharedPreferenceManager.setFirstTimeInEntry()
                binding.moodTutorialBg.setViewGone()
                setOnclickListeners()
            }
            if (it?.data != null) {
                // Mood 1 is used when the extra is absent.
                viewModel.selectedMood = it.data!!.getIntExtra("INTENT_EXTRA_SELECTED_MOOD", 1)
                viewModel.selectedMoodTheme =
                    it.data!!.getStringExtra("INTENT_EXTRA_MOOD_THEME").toString()
                viewModel.isChangeMade = true

                binding.entryMood.showEmojiWithGlide(
                    viewModel.selectedMood,
                    viewModel.selectedMoodTheme,
                    mGlobalVariables!!.darkModeOn
                )
            }
        }

    private var drawLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it != null && it.resultCode == RESULT_OK && it.data != null) {
                val drawPath: String? = it.data!!.getStringExtra("INTENT_DRAWING_PATH")
                if (drawPath != "") {
                    val drawFile = File(drawPath)
                    // The scan makes the new drawing file visible to other apps; its completion
                    // callback is ignored.
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(drawFile.toString()),
                        null
                    ) { _, _ ->
                    }
                    viewModel.isChangeMade = true
                    viewModel.isCropOpened = false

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

    private var pickImageActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(PickImageActivityResult()) { result ->
            if (result.getIntExtra("RESULT_CODE", 0) == RESULT_OK) {
                val requestCode = result.getIntExtra("REQUEST_CODE", -1)
                val uri = result.data
                // Request code 112 marks a camera capture rather than a gallery pick.
                val fromCamera = requestCode == 112
                if (uri != null) {
                    openEditPhotoActivity(uri.toString(), fromCamera)
                }
            }
        }

    private var cropImageResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it != null && it.resultCode == RESULT_OK && it.data != null) {
                viewModel.newCameraFilePath =
                    it.data!!.getStringExtra("INTENT_CROP_IMAGE_PATH").toString()
                // A crop started for a paper background replaces the background and skips the
                // photo list entirely.
                if (viewModel.isAddPaperImageGallery) {
                    setNewBackgroundImage(viewModel.newCameraFilePath)
                } else {
                    viewModel.pathsForAdd.add(viewModel.newCameraFilePath)
                    viewModel.photoPaths.add(viewModel.newCameraFilePath)
                    // The path is cleared only after being added as a photo. When it was used as a
                    // background it stays set.
                    viewModel.newCameraFilePath = ""
                    animateCameraGalleryHolder()
                    entryItemPhotoAdapter?.photoPaths = viewModel.photoPaths
                    entryItemPhotoAdapter?.notifyDataSetChanged()
                    makeHolderMediaVisible()
                    closeFooterPicker(footerPicker)
                }
                // The flag is reset here so the next successful crop goes to the photo list by
                // default.
                viewModel.isAddPaperImageGallery = false
            }
        }

    // measures the mood icon and tutorial holder positions for the mood tutorial mask
    private val treeLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {

        binding.moodTutorialBg.setViewVisible()
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height: Int = displayMetrics.heightPixels
        val measuredHeight: Int = binding.moodTutorialBg.height
        // getLocationOnScreen fills [x, y]. Only the holder's y is passed on, together with the
        // mood icon's x, y and the holder's size.
        binding.entryMood.getLocationOnScreen(moodLocation)
        binding.moodTutorialBg.getLocationOnScreen(holderLocation)
        // For Arabic, the text cloud and its outline are mirrored horizontally.
        if (this.getDefaultLocale() == "ar") {
            binding.moodTutorialTextCloud.rotationY = 180f
            binding.moodTutorialTextCloudOutline.rotationY = 180f
        }
        // postValue delivers the value on the main thread after this layout callback returns. The
        // observer then applies the mask and detaches this listener.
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
     * These arrays are reused on every layout pass. The listener above only reads them when it
     * runs, which is after construction, so declaring them below it is fine.
     */
    private val moodLocation = IntArray(2)
    private val holderLocation = IntArray(2)
}
