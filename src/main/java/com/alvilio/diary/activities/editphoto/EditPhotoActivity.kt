/*
 * Lets the user crop, rotate and flip the picture named by the "uri" extra, saves the result to
 * internal storage and returns its path to the caller. onCreate lays out the header buttons,
 * applies the theme, reads the extras, starts loading the image into the crop view, and then wires
 * the footer crop options, the click handlers and the crop-complete listener. For background
 * (paper) images the footer is hidden and the crop window is locked to the "aspectRatio" extra.
 * Otherwise a horizontal list of crop settings feeds onCropSettingsClick. Confirm starts an
 * asynchronous crop, and its completion listener scales, writes and returns the bitmap before
 * finishing.
 */
package com.alvilio.diary.activities.editphoto

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvilio.diary.R
import com.alvilio.diary.activities.master.MasterActivity
import com.alvilio.diary.adapters.CropSettingsAdapter
import com.alvilio.diary.databinding.ActivityEditPhotoBinding
import com.alvilio.diary.helpers.FilesHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.HelperManager
import com.alvilio.diary.helpers.LanguageHelperClass
import com.alvilio.diary.helpers.LayoutParamsGlobal
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.models.CropSettings
import com.alvilio.diary.models.CropSettingsType
import com.alvilio.diary.utils.PaperStyleUtils
import com.alvilio.diary.utils.setViewGone
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

/**
 * Implements CropSettingsListener so the settings adapter built in setCropSettings reports each
 * tap back to onCropSettingsClick.
 */
class EditPhotoActivity : MasterActivity(), CropSettingsAdapter.CropSettingsListener {

    companion object {
        private const val TAG = "EditPhotoActivity"
    }

    /**
     * Assigned in onCreate and dereferenced with !! everywhere, so every method here may run only
     * after inflation.
     */
    private var binding: ActivityEditPhotoBinding? = null
    /**
     * Set by parseUri and read again at crop completion to name the backup file for camera photos.
     */
    private var uri: Uri? = null

    private var isPhotoFromCamera = false
    /**
     * Comes from the "isBackgroundImage" extra and selects the paper path in setCropSettings and
     * in the crop-complete listener.
     */
    private var isPaperImage: Boolean = false
    private var imageRotation = 0

    private val editPhotoViewModel: EditPhotoViewModel by viewModels()

    private val mGlobalVariables = GlobalVariables.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditPhotoBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.clBannerHolder.setBannerHeight(this)
        initComponents()
        setTheme()
        setFonts()
        // parseUri must run before setCropSettings, which reads isPaperImage and customCropAspect
        // that parseUri fills from the intent.
        parseUri()
        setCropSettings()
        setOnClickListener()
        setOnCropImageListener()
    }

    private fun initComponents() {
        // initComponents runs before parseUri, but this check is posted 300 ms ahead, so by then
        // isPaperImage already holds the intent value and only non-paper images fall back to the
        // uncropped default.
        Handler(Looper.getMainLooper()).postDelayed({
             try {
                 if (!isPaperImage) {
                     disableCrop()
                 }
             } catch (e: Exception) { Log.e(TAG, e.message, e) }
        }, 300);

        val layoutParams =  LayoutParamsGlobal.getInstance()
        // The shared layout sizes are computed from the display only once; API 30+ reads
        // Activity.display, and older versions use the deprecated defaultDisplay.
        if (!layoutParams.isInitialized) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                layoutParams.setParams(this.display!!)
            } else {
                @Suppress("DEPRECATION")
                layoutParams.setParams(windowManager.defaultDisplay)
            }
        }


        // The header is full width and exactly logoHeight tall, so the buttons centred in it by
        // their top and bottom constraints share that height.
        binding!!.clHeaderHolder.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, layoutParams.logoHeight)

        // BUTTON BACK
        val layoutParamsBack = ConstraintLayout.LayoutParams(layoutParams.backButtonParams.width, layoutParams.backButtonParams.height)
        layoutParamsBack.marginStart = layoutParams.backButtonParams.marginStart
        layoutParamsBack.marginEnd = layoutParams.backButtonParams.marginEnd
        layoutParamsBack.topMargin = layoutParams.backButtonParams.topMargin
        layoutParamsBack.bottomMargin = layoutParams.backButtonParams.bottomMargin
        layoutParamsBack.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParamsBack.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParamsBack.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        binding!!.btnBack.layoutParams = layoutParamsBack
        LanguageHelperClass.setBackButtonMirroredVersion(this, binding!!.btnBack)

        // BUTTON CONFIRM
        val layoutParamsConfirm = ConstraintLayout.LayoutParams(layoutParams.backButtonParams.width, layoutParams.backButtonParams.height)
        // Confirm reuses the back button's size with start and end margins swapped and is anchored
        // to the parent end, so the two buttons sit mirror-symmetric.
        layoutParamsConfirm.marginStart = layoutParams.backButtonParams.marginEnd
        layoutParamsConfirm.marginEnd = layoutParams.backButtonParams.marginStart
        layoutParamsConfirm.topMargin = layoutParams.backButtonParams.topMargin
        layoutParamsConfirm.bottomMargin = layoutParams.backButtonParams.bottomMargin
        layoutParamsConfirm.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParamsConfirm.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParamsConfirm.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        binding!!.btnConfirm.layoutParams = layoutParamsConfirm
    }

    private fun parseUri() {
        try {
            // A missing or unparsable "uri" extra throws here; the catch logs it and finishes the
            // screen without setting a result.
            uri = Uri.parse(intent.getStringExtra("uri")!!)
            isPhotoFromCamera = intent.getBooleanExtra("isPhotoFromCamera", false)
            isPaperImage = intent.getBooleanExtra("isBackgroundImage", false)
            // Stays empty when the caller passes no ratio; it is only read for paper images.
            customCropAspect = intent.getStringExtra("aspectRatio") ?: ""
            loadImageFromUri()
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            finish()
        }
    }

    /**
     * Although declared below parseUri, this initialiser runs at construction, before onCreate, so
     * the "" default never overwrites the extra.
     */
    private var customCropAspect: String = ""

    private fun setCustomAspect(aspect: String) {
        try {
            // "4:3" splits into "4" and "3" and gives enableCrop(4, 3); text without a colon such
            // as "16" fails on values[1], and a non-numeric part fails toInt, and both are only
            // logged, leaving the crop overlay as it was.
            val values = aspect.split(":")
            val width = values[0].toInt()
            val height = values[1].toInt()
            enableCrop(width, height)
        }
        catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }



    private fun loadImageFromUri() {
        uri?.let {
            // The crop view decodes the image asynchronously, so the image may not be shown yet
            // when onCreate returns.
            binding!!.cropImageView.setImageUriAsync(it)
        }
    }

    private fun setTheme() {
        val globalVariables = GlobalVariables.getInstance()
        val packageName = packageName

        // The background drawable is looked up by name, e.g. theme number 3 gives "bg_3"; a number
        // with no matching drawable yields id 0, which getDrawable rejects with
        // Resources.NotFoundException.
        binding!!.backgroundLayout.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, resources.getIdentifier(
                    "bg_" + globalVariables.themeSharedPrefNumber, "drawable", packageName
                ), null
            )
        )

        // Two separate drawables are fetched, one for each footer view, and both are tinted
        // identically below.
        var footerBackgroundDrawable = ContextCompat.getDrawable(applicationContext, R.drawable.footer)
        var footerButtonsBackgroundDrawable = ContextCompat.getDrawable(applicationContext, R.drawable.footer)

        if (globalVariables.darkModeOn) {
            val color = ContextCompat.getColor(this, R.color.dark_text_color)
            // SRC_ATOP paints the colour only over the footer shape's opaque pixels, keeping its
            // transparent outline.
            val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            footerBackgroundDrawable?.colorFilter = colorFilter
            footerButtonsBackgroundDrawable?.colorFilter = colorFilter
        }
        else {
            val color = globalVariables.globalThemeColor
            val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            footerBackgroundDrawable?.colorFilter = colorFilter
            footerButtonsBackgroundDrawable?.colorFilter = colorFilter
        }

        binding!!.ivFooterBackground.background = footerBackgroundDrawable
        binding!!.ivFooterButtonsBackground.background = footerButtonsBackgroundDrawable
    }

    private fun setFonts() {
        val globalVariables = GlobalVariables.getInstance()
        binding!!.tvHeaderTitle.text = getString(this, R.string.crop_photo_text)
        binding!!.tvHeaderTitle.typeface = globalVariables.globalTypeface
        binding!!.tvHeaderTitle.setTextColor(ContextCompat.getColor(this, R.color.header_color))
    }

    private fun setCropSettings() {
        // Paper images get their fixed ratio straight from the extra and lose the footer, so the
        // user cannot pick another ratio.
        if (isPaperImage) {
            setCustomAspect(customCropAspect)
            binding!!.clFooterHolder.setViewGone()
        }
        else {
            // The list order is the left-to-right order of the horizontal strip.
            val cropSettingsList = ArrayList<CropSettings>()
            cropSettingsList.add(CropSettings(CropSettingsType.NO_CROP,
                R.drawable.btn_no_crop))
            cropSettingsList.add(CropSettings(CropSettingsType.ROTATE,
                R.drawable.btn_rotate))
            cropSettingsList.add(CropSettings(CropSettingsType.FLIP,
                R.drawable.btn_flip))
            cropSettingsList.add(CropSettings(CropSettingsType.CROP_FREE,
                getString(this, R.string.fit)))

            // Ratios ( 1:1 , 3:4 , 9:16 , 4:3 , 16:9 )
            cropSettingsList.add(CropSettings(CropSettingsType.CROP_1_1,
                "1:1"))
            cropSettingsList.add(CropSettings(CropSettingsType.CROP_3_4,
                "3:4"))
            cropSettingsList.add(CropSettings(CropSettingsType.CROP_9_16,
                "9:16"))
            cropSettingsList.add(CropSettings(CropSettingsType.CROP_4_3,
                "4:3"))
            cropSettingsList.add(CropSettings(CropSettingsType.CROP_16_9,
                "16:9"))

            val cropSettingsRv = binding!!.rvCropSettings
            val cropSettingsRvContext = cropSettingsRv.context
            val cropSettingsRvLayoutManager =
                LinearLayoutManager(cropSettingsRvContext, LinearLayoutManager.HORIZONTAL, false)
            cropSettingsRv.layoutManager = cropSettingsRvLayoutManager
            val cropSettingsRvAdapter =
                CropSettingsAdapter(cropSettingsRvContext, cropSettingsList, this)
            cropSettingsRv.adapter = cropSettingsRvAdapter
        }
    }


    override fun onCropSettingsClick(settings: CropSettings) {
        when (settings.type) {
            CropSettingsType.ROTATE -> {
                imageRotation = -(imageRotation + 90) % 360

                // Each tap turns the image by -90 degrees, so four taps bring it back to the
                // start.
                binding!!.cropImageView.rotateImage(-90)
            }
            CropSettingsType.FLIP -> {
                binding!!.cropImageView.flipImageHorizontally()
            }
            CropSettingsType.NO_CROP -> {
                disableCrop()
            }
            CropSettingsType.CROP_FREE -> {
                enableCrop()
            }
            // Ratios
            CropSettingsType.CROP_1_1 -> {
                enableCrop(1, 1)
            }
            CropSettingsType.CROP_3_4 -> {
                enableCrop(3, 4)
            }
            CropSettingsType.CROP_9_16 -> {
                enableCrop(9, 16)
            }
            CropSettingsType.CROP_4_3 -> {
                enableCrop(4, 3)
            }
            CropSettingsType.CROP_16_9 -> {
                enableCrop(16, 9)
            }
            else -> { }
        }
    }


    private fun disableCrop() {
        // Hiding the overlay and stretching the crop rect to the whole image means that confirming
        // returns the full, uncropped image.
        binding!!.cropImageView.isShowCropOverlay = false
        binding!!.cropImageView.isAutoZoomEnabled = false
        binding!!.cropImageView.cropRect = binding!!.cropImageView.wholeImageRect
    }

    private fun enableCrop(aspectRatioX: Int = 0, aspectRatioY: Int = 0) {
        // The old ratio is cleared first so that Fit, which calls this with 0 and 0, is free-form
        // even right after, say, 16:9 was chosen.
        binding!!.cropImageView.clearAspectRatio()

        if(aspectRatioX != 0 && aspectRatioY != 0) {
            binding!!.cropImageView.setAspectRatio(aspectRatioX,aspectRatioY)
        }

        // The overlay is shown again because disableCrop may have hidden it.
        binding!!.cropImageView.isShowCropOverlay = true
        binding!!.cropImageView.isAutoZoomEnabled = true
    }


    private fun setOnClickListener() {
        binding!!.btnCrop.setOnClickListener {
            // Each button runs its action only when HelperManager.isCrazyTesterClickDetected
            // returns false; otherwise the tap is dropped.
            if (!HelperManager.isCrazyTesterClickDetected()) {
                onCropClick()
            }
        }

        binding!!.btnSticker.setOnClickListener {
            if (!HelperManager.isCrazyTesterClickDetected()) {
                onStickerClick()
            }
        }

        binding!!.btnText.setOnClickListener {
            if (!HelperManager.isCrazyTesterClickDetected()) {
                onTextClick()
            }
        }

        binding!!.btnBack.setOnClickListener {
            if (!HelperManager.isCrazyTesterClickDetected()) {
                onBackPressed()
            }
        }

        binding!!.btnConfirm.setOnClickListener {
            if (!HelperManager.isCrazyTesterClickDetected()) {
                // The progress overlay stays up until the crop-complete listener finishes the
                // activity.
                binding!!.clProgressBarHolder.visibility = View.VISIBLE
                // The cropped result is delivered to the listener registered in
                // setOnCropImageListener, not returned here.
                binding!!.cropImageView.croppedImageAsync()
            }
        }
    }

    /**
     * Tracks which footer tool is highlighted; only onCropClick compares against it.
     */
    private enum class FooterMenuState {
        DEFAULT,
        CROP_IS_OPEN,
        STICKERS_IS_OPEN,
        TEXT_IS_OPEN
    }

    private var currentStateFooterMenu = FooterMenuState.DEFAULT

    private fun onCropClick() {
        // First tap highlights crop and slides the footer up; a second tap returns to DEFAULT and
        // slides it down again.
        if (currentStateFooterMenu != FooterMenuState.CROP_IS_OPEN) {
            binding!!.tvHeaderTitle.text = getString(R.string.crop_photo_text)
            binding!!.btnCrop.background = ContextCompat.getDrawable(this, R.drawable.btn_crop_selected)
            binding!!.btnSticker.background = null
            binding!!.btnText.background = null
            extendFooterForCrop()
            currentStateFooterMenu = FooterMenuState.CROP_IS_OPEN
        }
        else {
            currentStateFooterMenu = FooterMenuState.DEFAULT
            binding!!.btnCrop.background = null
            hideFooter()
        }
    }

    private fun onStickerClick() {
        // Only the title, highlight and state change here; the footer is not animated.
        binding!!.tvHeaderTitle.text = "Sticker"
        binding!!.btnCrop.background = null
        binding!!.btnSticker.background = ContextCompat.getDrawable(this, R.drawable.btn_crop_selected)
        binding!!.btnText.background = null
        currentStateFooterMenu = FooterMenuState.STICKERS_IS_OPEN
    }

    private fun onTextClick() {
        binding!!.tvHeaderTitle.text = "Text"
        binding!!.btnCrop.background = null
        binding!!.btnSticker.background = null
        binding!!.btnText.background = ContextCompat.getDrawable(this, R.drawable.btn_crop_selected)
        currentStateFooterMenu = FooterMenuState.TEXT_IS_OPEN
    }

    private fun extendFooterForCrop() {
        // Slides from half the footer height below its place up to its resting position, e.g. a
        // 200 px footer starts 100 px lower and rises over 300 ms.
        val slideAnimation = TranslateAnimation(
            0f,
            0f,
            binding!!.clFooterHolder.height / 2f,
            0f
        )
        slideAnimation.duration = 300
        // fillAfter keeps the last animated frame drawn; the view's laid-out position never moves,
        // only where it is drawn.
        slideAnimation.fillAfter = true
        binding!!.clFooterHolder.startAnimation(slideAnimation);
    }

    private fun hideFooter() {
        // The reverse of extendFooterForCrop: the footer ends drawn half its height lower and
        // stays there.
        val slideAnimation = TranslateAnimation(
            0f,
            0f,
            0f,
            binding!!.clFooterHolder.height / 2f
        )
        slideAnimation.duration = 300
        slideAnimation.fillAfter = true
        binding!!.clFooterHolder.startAnimation(slideAnimation);
    }

    // ----------------------------------------------------------------------------------------------
    // Handle on crop completed
    // ----------------------------------------------------------------------------------------------
    private fun setOnCropImageListener() {
        binding!!.cropImageView.setOnCropImageCompleteListener { _, result ->
            var originalPhotoFile: File? = null
            var thumbnailPhotoFile: File? = null

            // Gallery picks get new files: for paper images a gallery file and a thumbnail file
            // sharing one generated name, otherwise a fresh backup PNG.
            if (!isPhotoFromCamera) {
                if (isPaperImage) {
                    val fileName = FilesHelper.createFileName()
                    originalPhotoFile =  FilesHelper.createInternalNonBackupPaperGalleryFile(this, fileName)
                    thumbnailPhotoFile =  FilesHelper.createInternalNonBackupPaperGalleryThumbFile(this, fileName)
                } else {
                    originalPhotoFile = FilesHelper.createInternalPNGFileForBackup(this)
                }
            }
            else {
                val fileNamePath = uri?.path
                originalPhotoFile =  if (fileNamePath != null) {
                    // A camera photo keeps its own name, e.g. a uri path ending in "IMG_1.png" is
                    // written to "<internal path>/backup/IMG_1.png".
                    val fileName = fileNamePath.substring(fileNamePath.lastIndexOf("/") + 1)
                    File(FilesHelper.getInternalPath(this) + File.separator + "backup" + File.separator + fileName)
                } else {
                    FilesHelper.createInternalPNGFileForBackup(this)
                }
            }

            try {
                // A null bitmap throws here and falls into the catch below, so no result is set.
                val bitmap = result.getBitmap(this)!!

                val croppedBitmapWidth: Int
                val croppedBitmapHeight: Int

                // With a limit of 1000, a 1500x3000 portrait becomes 1000x2000 because only its
                // width is capped, a 3000x2000 landscape becomes 1500x1000, and an 800x1600
                // portrait becomes 500x1000 through the height branch.
                if (bitmap.height > bitmap.width && bitmap.width > resources.getInteger(R.integer.photo_size_max_limit)) {
                    croppedBitmapWidth = resources.getInteger(R.integer.photo_size_max_limit)
                    croppedBitmapHeight = (bitmap.height.toFloat() / bitmap.width * croppedBitmapWidth).roundToInt()
                } else if (bitmap.height > resources.getInteger(R.integer.photo_size_max_limit)) {
                    croppedBitmapHeight = resources.getInteger(R.integer.photo_size_max_limit)
                    croppedBitmapWidth = (bitmap.width.toFloat() / bitmap.height * croppedBitmapHeight).roundToInt()
                } else {
                    croppedBitmapHeight = bitmap.height
                    croppedBitmapWidth = bitmap.width
                }

                val croppedBitmap: Bitmap
                var croppedThumbnail: Bitmap? = null

                if (isPaperImage) {
                    // Paper images save the masked bitmap as the main file, while the thumbnail is
                    // the plain scaled bitmap.
                    val croppedMask = PaperStyleUtils.cropImageBackgroundMask(this, bitmap, croppedBitmapWidth, croppedBitmapHeight)
                    croppedBitmap = Bitmap.createBitmap(croppedMask)
                    croppedThumbnail = Bitmap.createScaledBitmap(bitmap, croppedBitmapWidth, croppedBitmapHeight, false)
                } else {
                    croppedBitmap = Bitmap.createScaledBitmap(bitmap, croppedBitmapWidth, croppedBitmapHeight, false)
                }

                // The original file is opened for writing only after the bitmap is read and
                // scaled, so an existing camera backup file is truncated only at this point.
                val fileOutputStream =  FileOutputStream(originalPhotoFile!!)
                fileOutputStream.use {
                    // The quality argument is ignored for PNG, which is lossless.
                    croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    fileOutputStream.flush()
                    fileOutputStream.close()
                }
                // The scan results are not used; the empty callback only satisfies the API.
                MediaScannerConnection.scanFile(this, arrayOf(originalPhotoFile.toString()), null) { _, _ -> }

                // Only the paper path creates croppedThumbnail, and it is written as a JPEG to
                // thumbnailPhotoFile.
                if (croppedThumbnail != null) {
                    val fileOutputStreamThumbnail = FileOutputStream(thumbnailPhotoFile)
                    croppedThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStreamThumbnail)
                    fileOutputStreamThumbnail.flush()
                    fileOutputStreamThumbnail.close()
                    MediaScannerConnection.scanFile(this, arrayOf(thumbnailPhotoFile.toString()), null) { _, _ -> }
                }


                if (originalPhotoFile != null) {
                    val returnedCroppedImagePath = originalPhotoFile.absolutePath
                    if (returnedCroppedImagePath != null) {
                        val resultIntent = Intent()
                        // The caller reads the saved file's absolute path from the
                        // "INTENT_CROP_IMAGE_PATH" extra.
                        resultIntent.putExtra("INTENT_CROP_IMAGE_PATH", returnedCroppedImagePath)
                        setResult(Activity.RESULT_OK, resultIntent)
                    }
                }

            } catch (ex: java.lang.Exception) {
                System.gc()
                ex.printStackTrace()
            } catch (error: OutOfMemoryError) {
                System.gc()
                error.printStackTrace()
            }
            // Reached on success and on failure alike, so the screen always closes once the crop
            // completes.
            finishActivity()
        }
    }

    /**
     * Back skips the superclass handling and sets no result, so the caller gets RESULT_CANCELED.
     */
    override fun onBackPressed() { finishActivity() }
}
