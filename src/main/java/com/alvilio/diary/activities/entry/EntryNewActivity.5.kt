package com.alvilio.diary.activities.entry

import android.Manifest
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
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
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.HelperManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.utils.getTransparentColor

class EntryNewActivity : InAppMasterActivity(), View.OnClickListener,
    EntryItemPhotoAdapter.PhotoClickInterface, TextWatcher,
    DialogYesNo.DialogResponseListener, MediaZoomDialog.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener,
    DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener, DialogOk.DialogResponseListener,
    IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener,
    PaperGalleryAdapter.GalleryPaperStyleClickedListener,
    PaperStyleAdapterV2.PaperStyleItemClickedListener, DialogLockPassword.OnDismissListener {

    companion object {
    }

    private lateinit var binding: ActivityEntryNewBinding
    private var footerPicker: View? = null
    private var mBiometricHelper: BiometricHelper? = null
    private var mEntry: Entry? = null
    private var entryItemPhotoAdapter: EntryItemPhotoAdapter? = null
    private var mGlobalVariables: GlobalVariables? = null
    private var stopBtnPulse: ObjectAnimator? = null
    private var paperPhotoAdapter: PaperGalleryAdapter? = null
    private fun setFooterPickerMedia() {
        footerPicker?.let {
            // Lock state is read per click, so a reward unlock takes effect without rebuilding the
            // footer.
            it.findViewById<ImageView>(R.id.imgViewBtnCamera).setColorFilter(viewModel.getThemeColor())
            it.findViewById<ImageView>(R.id.imgViewBtnGallery).setColorFilter(viewModel.getThemeColor())
            it.findViewById<ImageView>(R.id.imgViewBtnDraw).setColorFilter(viewModel.getThemeColor())

            it.findViewById<TextView>(R.id.txtViewFooterName).text = getString(applicationContext, R.string.add_media)

            it.findViewById<ImageView>(R.id.imgViewBtnCamera).setOnClickListener { view: View? ->
                if (viewModel.getCameraPermissionGranted()) {
                    openCamera()
                } else {
                    // MODE_SELECTED records which button asked for permission before the dialog
                    // opens: 0 gallery, 1 camera, 2 audio, 3 draw.
                    viewModel.setMODE_SELECTED(1)
                    showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.CAMERA, false)
                }
            }

            it.findViewById<ImageView>(R.id.imgViewBtnGallery).setOnClickListener { view: View? ->
                if (isRemoveAdsPurchased || viewModel.getGalleryLocked().value == false) {
                    checkPermissionAndOpenGallery()
                } else {
                    openMediaRewardVideoDialog(DialogVideoReward.RewardDialogMode.GALLERY_REWARD)
                }
            }

            it.findViewById<ImageView>(R.id.imgViewBtnAudio).setOnClickListener { view: View? ->
                if (isRemoveAdsPurchased || viewModel.getAudioLocked().value == false) {
                    if (viewModel.getAudioPermissionGranted()) {
                        openAudio()
                    } else {
                        viewModel.setMODE_SELECTED(2)
                        showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.RECORD_AUDIO, false)
                    }
                } else {
                    openMediaRewardVideoDialog(DialogVideoReward.RewardDialogMode.AUDIO_REWARD)
                }

                // Runs after every branch, including the permission and reward paths.
                setFonts()
            }

            it.findViewById<ImageView>(R.id.imgViewBtnDraw).setOnClickListener { _: View? ->
                if (isRemoveAdsPurchased || viewModel.getDrawLocked().value == false) {
                    // Drawing is gated by the photo permission, so it requests the same storage
                    // permission as the gallery.
                    if (viewModel.getPhotoPermissionGranted()) {
                        openDraw()
                    } else {
                        viewModel.setMODE_SELECTED(3)
                        showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
                    }
                } else {
                    openMediaRewardVideoDialog(DialogVideoReward.RewardDialogMode.DRAW_REWARD)
                }
            }
        }
    }


    private fun setRewardVideoIcons() {
        val v = binding.footerPickerMedia
        // Throws if mGlobalVariables is still null, so it must be assigned before this runs.
        if (mGlobalVariables?.darkModeOn!!) {
            v.audioReward.setColorFilter(ContextCompat.getColor(this, R.color.black))
            v.galleryReward.setColorFilter(ContextCompat.getColor(this, R.color.black))
            v.drawReward.setColorFilter(ContextCompat.getColor(this, R.color.black))
            v.imgViewBtnAudio.setColorFilter(ContextCompat.getColor(this, R.color.black))
            v.imgViewBtnGallery.setColorFilter(ContextCompat.getColor(this, R.color.black))
            v.imgViewBtnDraw.setColorFilter(ContextCompat.getColor(this, R.color.black))
        } else {
            v.audioReward.setColorFilter(viewModel.getThemeColor())
            v.galleryReward.setColorFilter(viewModel.getThemeColor())
            v.drawReward.setColorFilter(viewModel.getThemeColor())
            v.imgViewBtnAudio.setColorFilter(viewModel.getThemeColor())
            v.imgViewBtnGallery.setColorFilter(viewModel.getThemeColor())
            v.imgViewBtnDraw.setColorFilter(viewModel.getThemeColor())
        }

    }

    /**
     * The unlock is stored per entry, keyed by its date in milliseconds, e.g.
     * "AUDIO_LOCKED_1700000000000". With no entry or date, the key ends in "null" and is shared by
     * every such entry.
     */
    fun unlockAudio() {
        val prefs = getSharedPreferences(packageName, MODE_PRIVATE)
        prefs.edit().putBoolean("AUDIO_LOCKED_" + mEntry?.date?.time, false).apply()
        // postValue applies asynchronously on the main thread. The open call below doesn't read
        // the lock, so it isn't affected by the delay.
        viewModel.get_audioLocked().postValue(false)
        checkPermissionAndOpenAudio()
    }

    fun unlockGallery() {
        val prefs = getSharedPreferences(packageName, MODE_PRIVATE)
        prefs.edit().putBoolean("GALLERY_LOCKED_" + mEntry?.date?.time, false).apply()
        viewModel.get_galleryLocked().postValue(false)
        checkPermissionAndOpenGallery()
    }

    fun unlockDraw() {
        val prefs = getSharedPreferences(packageName, MODE_PRIVATE)
        prefs.edit().putBoolean("DRAW_LOCKED_" + mEntry?.date?.time, false).apply()
        viewModel.get_drawLocked().postValue(false)
        openDraw()
    }

    /**
     * The reward flow starts only when the user confirms and no rapid-click abuse has been
     * detected.
     */
    private fun openMediaRewardVideoDialog(rewardMode: DialogVideoReward.RewardDialogMode) {
        val adDialog = DialogVideoReward()

        adDialog.setListener(object : DialogVideoReward.VideoRewardInterface {
            override fun onVideoRewardDialogButtonClicked(yesClicked: Boolean) {
                if (yesClicked && !HelperManager.isCrazyTesterClickDetected) {
                    showVideoReward(rewardMode)
                }
            }
        })

        // The dialog reads these argument keys, so they must match on both sides.
        val b = Bundle()
        val themeColor = GlobalVariables.getInstance().getGlobalThemeColor()
        b.putInt("THEME_COLOR", themeColor)
        b.putSerializable("DIALOG_MODE", rewardMode)
        adDialog.arguments = b

        adDialog.show(supportFragmentManager, null)
    }

    private fun showVideoReward(rewardMode: DialogVideoReward.RewardDialogMode) {
        // If no rewarded ad is loaded, only a toast is shown and nothing is unlocked.
        if (WebelinxAdManager.getAdsInstance().checkIfRewardIsReady(this)) {
            WebelinxAdManager.getAdsInstance().showAdReward(this)
            // The listener captures rewardMode, so the unlock matches the dialog that started this
            // ad.
            WebelinxAdManager.getAdsInstance().setRewardAdListener(object : WebelinxAdManager.RewardAdListener {
                override fun onRewardAdRewarded() {
                    // Unlock the media type the reward was watched for
                    when (rewardMode) {
                        DialogVideoReward.RewardDialogMode.GALLERY_REWARD -> unlockGallery()
                        DialogVideoReward.RewardDialogMode.AUDIO_REWARD -> unlockAudio()
                        DialogVideoReward.RewardDialogMode.DRAW_REWARD -> unlockDraw()
                        else -> {}
                    }
                }
            })
        } else {
            Toast.makeText(this, getString(this, R.string.no_video_warning), Toast.LENGTH_SHORT).show()
        }

    }

    private fun setFooterPaperMode(mode: EntryViewModel.PaperMenuMode) {
        // The unselected tab uses the theme color passed through getTransparentColor with 50. The
        // selected tab uses the full theme color.
        val colorNotSelected = getTransparentColor(viewModel.getThemeColor(), 50)
        when (mode) {
            EntryViewModel.PaperMenuMode.PREDEFINED -> {
                viewModel.setPAPER_MODE_SELECTED(EntryViewModel.PaperMenuMode.PREDEFINED)
                binding.footerPicker.tvDefaultPapers.setTextColor(viewModel.getThemeColor())
                binding.footerPicker.tvMyPapers.setTextColor(colorNotSelected)
            }
            EntryViewModel.PaperMenuMode.GALLERY -> {
                viewModel.setPAPER_MODE_SELECTED(EntryViewModel.PaperMenuMode.GALLERY)
                binding.footerPicker.tvDefaultPapers.setTextColor(colorNotSelected)
                binding.footerPicker.tvMyPapers.setTextColor(viewModel.getThemeColor())

            }
            else -> {}
        }
    }

    ////////////////////// PERMISSIONS METHODS
    private fun checkPermissionAndOpenGallery() {
        if (viewModel.getPhotoPermissionGranted()) {
            openGallery()
        } else {
            // Gallery is mode 0, which tells it apart from camera, audio and draw requests.
            viewModel.setMODE_SELECTED(0)
            showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
        }
    }

    private fun checkPermissionAndOpenAudio() {
        if (viewModel.getAudioPermissionGranted()) {
            openAudio()
        } else {
            viewModel.setMODE_SELECTED(2)
            showPermissionAlertDialog(this@EntryNewActivity, Manifest.permission.RECORD_AUDIO, false)
        }

    }

    private fun closeFooterPicker(footerPicker: View?) {
        try {
            // Off the main thread, the block is posted and runs later, so an exception inside it
            // escapes this catch. On the main thread, it runs at once and is caught.
            runOnUiThread {
                if(footerPicker != null){
                    footerPicker.visibility = View.GONE
                }

                // Clears the paper-image flag set by loadPaperBgImage, so a later gallery pick
                // isn't treated as a paper.
                viewModel.setAddPaperImageGallery(false)
                findViewById<ConstraintLayout>(R.id.holderFooterOptions).visibility = View.VISIBLE

                // The media holder is shown only while at least one photo path exists.
                if (viewModel.getPhotoPaths().size > 0) {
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

    private fun initComponents() {

        mBiometricHelper = BiometricHelper()
        // The !! throws if verifyingFingerPrint returns null. The biometric dialog is set up only
        // on true.
        if (mBiometricHelper!!.verifyingFingerPrint(this)!!) {
            mBiometricHelper?.initBioMetricDialog(this, this)
        }

        viewModel.setCameraOpenedDontShowPass(false)

        viewModel.setNewCameraFilePath("")

        binding.imgBtnBack.setOnClickListener(this)

        binding.entryMood.setOnClickListener(this)

        binding.entryTitle.addTextChangedListener(this)
        binding.entryTitle.clearFocus()
        binding.footerPicker.tvDefaultPapers.setOnClickListener(this)
        binding.footerPicker.tvMyPapers.setOnClickListener(this)

        binding.entryDeleteButton.setOnClickListener(this)

        binding.entrySaveButton.setOnClickListener(this)

        // The lists are reset before the adapter is built, so the screen starts with no photos and
        // no pending adds or deletes.
        viewModel.setPhotoPaths(java.util.ArrayList<String>())
        viewModel.setPathsForDelete(java.util.ArrayList<String>())
        viewModel.setPathsForAdd(java.util.ArrayList<String>())

        entryItemPhotoAdapter = EntryItemPhotoAdapter(this, this, windowManager.defaultDisplay, viewModel.getThemeColor())

        binding.entryPhotoList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.entryPhotoList.itemAnimator = DefaultItemAnimator()
        binding.entryPhotoList.adapter = entryItemPhotoAdapter

        binding.entryText.addTextChangedListener(this)

        createMediaZoomDialog()

        viewModel.setCropOpened(false)

        binding.audioRecordHolder.visibility = View.GONE
        binding.audioRecordStop.setColorFilter(viewModel.getThemeColor())
        binding.audioRecordStop.setOnClickListener(this)
        // Scales from the current size to 1.1 over 700 ms, then back, forever. One full pulse
        // takes 1.4 s. The animator is only built here.
        stopBtnPulse = android.animation.ObjectAnimator.ofPropertyValuesHolder(
            binding.audioRecordStop,
            android.animation.PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f),
            android.animation.PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f)
        )
        stopBtnPulse?.duration = 700
        stopBtnPulse?.repeatCount = android.animation.ValueAnimator.INFINITE
        stopBtnPulse?.repeatMode = android.animation.ValueAnimator.REVERSE


        val bottomFooterImage = findViewById<ImageView>(R.id.imgFooterBackground)

        if (mGlobalVariables?.darkModeOn!!) {
            bottomFooterImage?.setColorFilter(ContextCompat.getColor(this, R.color.dark_text_color))
            // In dark mode the paper image is hidden and the footer is tinted with the dark text
            // color instead of the theme color.
            findViewById<ImageView>(R.id.imgViewPaper).visibility = View.GONE
        } else {
            bottomFooterImage?.setColorFilter(viewModel.getThemeColor())
        }

        paperPhotoAdapter = PaperGalleryAdapter(this, viewModel.getThemeColor())
        setFonts()
        setOnclickListeners()
    }

    private fun loadPaperBgImage() {
        // The flag must be set before the gallery opens, because the permission path may defer the
        // actual opening.
        viewModel.setAddPaperImageGallery(true)
        checkPermissionAndOpenGallery()
    }


}
