package com.alvilio.diary.activities.entry

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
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
import com.alvilio.diary.dialogs.DialogVideoReward
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.dialogs.MediaZoomDialog
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.HelperManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.usercategorization.UserCategories
import com.alvilio.diary.utils.setPaperOverlay
import com.alvilio.diary.utils.setViewVisible

class EntryNewActivity : InAppMasterActivity(), View.OnClickListener, EntryItemPhotoAdapter.PhotoClickInterface,
    TextWatcher, DialogYesNo.DialogResponseListener, MediaZoomDialog.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener, DialogLockPattern.OnDismissListener,
    DialogLockPin.OnDismissListener, DialogOk.DialogResponseListener, IPasswordUnlockListener,
    WebelinxAdManager.InterstitialAdListener, PaperGalleryAdapter.GalleryPaperStyleClickedListener,
    PaperStyleAdapterV2.PaperStyleItemClickedListener, DialogLockPassword.OnDismissListener {

    interface PermissionPopupInterface {
        fun onPositiveButtonClicked()
        fun onNegativeButtonClicked()
    }

    private lateinit var binding: ActivityEntryNewBinding
    private var mGlobalVariables: GlobalVariables? = GlobalVariables.getInstance()
    private var mEntry: Entry? = null
    private val treeLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {

    }
    private var isRemoveAdsOpenedFromHeader = false
    private lateinit var paperPhotoAdapter: PaperGalleryAdapter

    companion object {
        private const val TAG = "PERMISSION_TEST"
        /**
         * Request codes and mode values overlap numerically. Request codes are matched against
         * requestCode, modes against MODE_SELECTED.
         */
        private const val WRITE_CONTENT_REQUEST = 0
        private const val RECORD_AUDIO_REQUEST = 1
        private const val CAMERA_REQUEST = 2
        private const val GALLERY_MODE = 0
        private const val CAMERA_MODE = 1
        private const val AUDIO_RECORD_MODE = 2
        private const val DRAW_MODE = 3
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            WRITE_CONTENT_REQUEST -> {
                // An empty grantResults (request interrupted) matches neither branch, so the flag
                // keeps its old value and nothing opens.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Permission denied
                    getViewModel().photoPermissionGranted = false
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
                    getViewModel().photoPermissionGranted = true
                    if (getViewModel().MODE_SELECTED == GALLERY_MODE) {
                        // Gallery and camera wait 300 ms for the system prompt to close. Draw and
                        // audio open at once.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Used delay to wait for permission popup to be closed
                            openGallery()
                        }, 300)
                    } else if (getViewModel().MODE_SELECTED == DRAW_MODE) {
                        openDraw()
                    }
                }
            }
            RECORD_AUDIO_REQUEST -> {
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Permission denied
                    getViewModel().audioPermissionGranted = false
                    // Check if it should show rationale for all the permissions
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        showPermissionAlertDialog(this, Manifest.permission.RECORD_AUDIO, true)
                    }
                } else if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    getViewModel().audioPermissionGranted = true
                    if (getViewModel().MODE_SELECTED == AUDIO_RECORD_MODE) {
                        openAudio()
                    }

                }
            }
            CAMERA_REQUEST -> {
                // From API 33 only CAMERA is in CAMERA_PERMISSION_LIST, so a single result is
                // expected here.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // Permission denied
                        getViewModel().cameraPermissionGranted = false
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
                        getViewModel().cameraPermissionGranted = true
                        if (getViewModel().MODE_SELECTED == CAMERA_MODE) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Used delay to wait for permission popup to be closed
                                openCamera()
                            }, 300)
                        }
                    }
                } else {
                    // Below API 33 the camera request carries two permissions, storage and camera,
                    // so both results must agree. A mixed result (one granted, one denied) matches
                    // neither branch and leaves cameraPermissionGranted unchanged.
                    if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_DENIED
                        && grantResults[1] == PackageManager.PERMISSION_DENIED
                    ) {
                        // Permission denied
                        getViewModel().cameraPermissionGranted = false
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
                        getViewModel().cameraPermissionGranted = true
                        if (getViewModel().MODE_SELECTED == CAMERA_MODE) {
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
                getViewModel().addPaperImageGallery = false
            }
        }
    }

    private fun setEntryTextSize() {
        // Sizes are in pixels: the saved progress is added to a per-field minimum. For example,
        // progress 4 and a 39 px minimum give 43 px. A null mGlobalVariables gives progress 0, so
        // only the minimum is used.
        getViewModel().currentTextSizeProgress = mGlobalVariables?.getEntryTextSize(this) ?: 0
        getViewModel().minimumValueForTitleSize = resources.getDimension(R.dimen._18sdp)
        getViewModel().minimumValueForTextSize = resources.getDimension(R.dimen._13sdp)
        binding.entryText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            getViewModel().currentTextSizeProgress + getViewModel().minimumValueForTextSize
            )
        binding.entryTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            getViewModel().currentTextSizeProgress + getViewModel().minimumValueForTitleSize
            )
    }

    private fun makeHolderMediaVisible() {
        binding.holderMedia.visibility = View.VISIBLE
    }

    private fun makeHolderMediaGone() {
        binding.holderMedia.visibility = View.GONE
    }

    override fun onGalleryPaperStyleItemClicked(photoPath: String, deleteClicked: Boolean) {
        // An empty path is the "add image" item, not a stored image.
        if (photoPath == "") {
            // Add image from Gallery was clicked
            if (!WebelinxAdManager.isRemoveAdsPurchased() && getViewModel().listOfImagesForPaper.size >= resources.getInteger(R.integer.gallery_papers_limit)) {
                openRemoveAdsPopup()
            } else {
                loadPaperBgImage()
            }
        } else {
            if (deleteClicked) {
                getViewModel().photoPathForDelete = photoPath
                showDeletePaperGalleryPhoto()
            } else {
                //photoPath is the path of the image selected from the gallery
                getViewModel().chosenPaperTemp = photoPath
                // A path already in the list only needs applying; an unknown path goes through
                // setNewBackgroundImage first.
                if (getViewModel().listOfImagesForPaper.contains(photoPath)) {
                    setBackgroundImage()
                } else {
                    setNewBackgroundImage(photoPath)
                }
            }
        }
    }

    //region PaperStyleItemClickedListener Implementation
    override fun onPaperStyleItemClicked(paperIndex: Int, isLocked: Boolean) {
        if (!isLocked) {
            setTemporaryPaper(paperIndex)
        } else {
            // Locked papers are offered through a rewarded video. The index travels as a string
            // and is parsed back with toInt once the reward is earned.
            openVideoRewardPopUp(paperIndex.toString())
        }
    }

    private fun setTemporaryPaper(paperIndex: Int) {
        // Throws if mGlobalVariables is null.
        setPaperOverlay(binding.entryPaperOverlay, mGlobalVariables!!.darkModeOn, "$paperIndex")
        getViewModel().chosenPaperTemp = "$paperIndex"
    }

    private fun openVideoRewardPopUp(paperStyle: String) {
        val dialogVideoReward = DialogVideoReward()
        dialogVideoReward.setListener(object : DialogVideoReward.VideoRewardInterface {
            override fun onVideoRewardDialogButtonClicked(positiveButtonClicked: Boolean) {

                if (positiveButtonClicked) {
                    // The reward is only shown when isCrazyTesterClickDetected returns false.
                    if (!HelperManager.isCrazyTesterClickDetected()) {
                        showVideoReward(paperStyle)
                    }
                }
            }
        })
        val bundle = Bundle()
        bundle.putInt("THEME_COLOR", GlobalVariables.getInstance().globalThemeColor)
        bundle.putSerializable("DIALOG_MODE", DialogVideoReward.RewardDialogMode.PAPER_REWARD)
        dialogVideoReward.arguments = bundle
        dialogVideoReward.show(supportFragmentManager, null)
    }

    private fun showVideoReward(paperStyle: String) {
        // When no reward ad is ready, only a toast is shown and the paper stays locked.
        if (WebelinxAdManager.getAdsInstance().checkIfRewardIsReady(this)) {
            WebelinxAdManager.getAdsInstance().showAdReward(this)
            WebelinxAdManager.getAdsInstance()
                .setRewardAdListener(object : WebelinxAdManager.RewardAdListener {
                    override fun onRewardedVideoEnds(hasUserEarnedReward: Boolean) {

                        if (hasUserEarnedReward) {
                            getViewModel().addPaperToUnlockedList(
                                GlobalVariables.userType ?: UserCategories.USER_NEW,
                                paperStyle
                            )
                            // The paper is applied only when the reward was earned. Closing the
                            // video early leaves it locked.
                            setTemporaryPaper(paperStyle.toInt())
                        }
                    }
                })
        } else {
            Toast.makeText(this, getString(this, R.string.no_video_warning), Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkGrantedPermissions() {
        // On API 33+ the list holds only CAMERA. Below it, storage and camera are requested
        // together, which is what the size == 2 check in onRequestPermissionsResult expects.
        val storagePermissionRequired = Build.VERSION.SDK_INT >= 33
        getViewModel().CAMERA_PERMISSION_LIST =
            if (storagePermissionRequired) arrayOf(Manifest.permission.CAMERA) else
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Below API 33 the camera flag needs both storage and camera granted.
        getViewModel().cameraPermissionGranted =
            if (Build.VERSION.SDK_INT >= 33) ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            else ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
        // On API 33+ photo access is treated as granted without a runtime check.
        getViewModel().photoPermissionGranted = if (Build.VERSION.SDK_INT >= 33) true
            else ActivityCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        getViewModel().audioPermissionGranted = ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }
    //endregion

    override fun onRemoveAdsPurchased() {
        super.onRemoveAdsPurchased()
        //remove ads "isRemoveAdsOpenedFromHeader" is true when it opens from the header
        if (!isRemoveAdsOpenedFromHeader) {
            onBackPressed()
        }
        // The adapter is refreshed in both cases.
        paperPhotoAdapter.notifyDataSetChanged()
    }

    private fun getEmojiIconLocation() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(treeLayoutListener)
    }

    private fun setGuidedJournal() {
        // guidedJournalOn is set before the listeners are attached in setOnclickListeners.
        getViewModel().guidedJournalOn = true
        binding.moodTutorialBg.setViewVisible()
        getEmojiIconLocation()
        setOnclickListeners()
        // A null entry or date sends a null time to analytics.
        DiaryAnalytics.logGuidedJournalUse(this, mEntry?.date?.time)
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onInterstitialLoaded(message: String, loaded: Boolean) {

    }

    override fun onInterstitialShow(message: String) {

    }
}
