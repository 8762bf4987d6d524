/*
 * Colour helpers and view extensions that paint photos, paper textures and mood backgrounds onto
 * views. Colours are looked up from theme-numbered resources and given an alpha taken from a
 * percentage. Photos and papers load through Glide without blocking, with a centre crop followed
 * by a mask drawable. The paper helpers tell a file path from a paper number by length: strings
 * longer than five characters count as paths. setMaskedBg instead draws at once into a new bitmap
 * that becomes the layout's background.
 */
package com.alvilio.diary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.alvilio.diary.R
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.helpers.FilesHelper
import com.alvilio.diary.models.MoodViewInfo
import jp.wasabeef.glide.transformations.MaskTransformation
import java.io.File
import kotlin.math.floor

/**
 * The colour is looked up by name at runtime, so themeNumber must match an existing
 * theme_color_accent_ resource.
 */
fun Context.getAccentColor(themeNumber: String): Int {
    return ContextCompat.getColor(this, this.resources.getIdentifier("theme_color_accent_$themeNumber", "color", this.packageName))
}

/**
 * Keeps the colour's RGB and replaces its alpha, so any alpha in the input is discarded.
 */
fun getTransparentColor(color: Int, transparencyPercent: Int): Int {
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    return Color.argb(getAlphaFromPercent(transparencyPercent), red, green, blue)
}

/**
 * The percent maps straight to alpha, so a higher value means more opaque. 100 gives 255, 50 gives
 * floor(127.5) = 127, and 0 gives 0.
 */
fun getAlphaFromPercent(transparencyPercent: Int): Int {
    return floor(transparencyPercent * 2.55f).toInt()
}

/**
 * Centre-crops first so the maskId drawable is applied to a bitmap that fills the frame. The load
 * runs in the background and then fills this view.
 */
fun ImageView.setMaskedPhotoWithGlide(photoPath: String, maskId: Int) {
    val options = RequestOptions.bitmapTransform(
            MultiTransformation(
                    CenterCrop(),
                    MaskTransformation(maskId)
            )
    )
    Glide.with(MyDiaryApplication.instance)
            .asBitmap()
            .apply(options)
            .load(photoPath)
            .into(this)
}


@SuppressLint("CheckResult")
fun ImageView.setMaskedPhotoForEntryItemWithGlide(photoPath: String, darkMode: Boolean) {
    // Dark mode shows a fixed drawable and skips the photo entirely.
    if (darkMode) {
        this.setImageResource(R.drawable.entry_list_bg_dark)
        return
    }

    // A string longer than five characters that names an existing file counts as a photo. The
    // thumbnail path derived from it is loaded, with disk caching turned off.
    if (photoPath.length > 5 && File(photoPath).exists()) {
        val options = RequestOptions.bitmapTransform(
                MultiTransformation(
                        CenterCrop(),
                        MaskTransformation(R.drawable.entry_list_mask)
                )
        )
        Glide.with(MyDiaryApplication.instance)
                .asDrawable()
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(FilesHelper.createFileNameThumb(photoPath))
                .into(this)
    } else {
        // Anything else counts as a paper number and is loaded from the drawable named paper_
        // followed by photoPath.
        val options = RequestOptions.bitmapTransform(
                MultiTransformation(
                        CenterCrop(),
                        MaskTransformation(R.drawable.entry_list_mask)
                )
        )
        Glide.with(MyDiaryApplication.instance)
                .asDrawable()
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(this.resources.getIdentifier("paper_$photoPath", "drawable", MyDiaryApplication.instance.packageName))
                .into(this)
    }
}

/**
 * Picks one of four sources: the dark paper in dark mode, a file for strings longer than five
 * characters, a numbered paper for other non-empty strings, and paper_0 as the background when the
 * string is empty. Each branch clears the image or the background it does not use, so the two
 * layers do not stack.
 */
fun ImageView.setPaperOverlay(darkMode: Boolean, paperStyle: String) {
    if (darkMode) {
        this.setImageResource(0)
        this.setBackgroundResource(this.resources.getIdentifier("paper_dark", "drawable", MyDiaryApplication.instance.packageName))
    } else if (paperStyle.length > 5) {
        this.setBackgroundResource(0)
        val file = File(paperStyle)
        // If the file is missing, nothing is loaded and the view keeps its current image.
        if (file.exists()) {
            Glide.with(this)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(this)
        }

    } else if (paperStyle.isNotEmpty()) {
        this.setBackgroundResource(0)
        // The style is checked first, so an unknown number becomes paper 0 before the cropped
        // bitmap is built. The crop runs on the calling thread, and Glide only displays the
        // result.
        Glide.with(this)
                .load(PaperStyleUtils.cropOriginalPaper(context, PaperStyleUtils.checkIfPaperExists(paperStyle).toInt()))
                .into(this)
    } else {
        this.setImageResource(0)
        this.setBackgroundResource(this.resources.getIdentifier("paper_0", "drawable", MyDiaryApplication.instance.packageName))
    }
}

/*
    Set a background filled with a color, leaving a transparent circle around the mood view
*/
fun ConstraintLayout.setMaskedBg(moodViewInfo: MoodViewInfo) {
    val bitmap = Bitmap.createBitmap(moodViewInfo.holderSize.first, moodViewInfo.holderSize.second, Bitmap.Config.ARGB_8888)

    // The hole's centre is the mood view's position plus half its width on both axes, with y
    // shifted up by holderOffset. For example, position (100, 200), width 80 and offset 50 give a
    // centre at (140, 190) and a radius of 40.
    val xPosition = moodViewInfo.position.first + moodViewInfo.width / 2f
    val yPosition = moodViewInfo.position.second + moodViewInfo.width / 2f - moodViewInfo.holderOffset
    val maskSize = moodViewInfo.width / 2f

    val paint = Paint()
    paint.color = ContextCompat.getColor(MyDiaryApplication.instance, R.color.what_are_you_doing_bg_color)

    val c = Canvas(bitmap)

    // clipOutPath exists only from API 26. Older versions get the same clip by subtracting the
    // circle with Region.Op.DIFFERENCE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val p = Path()
        p.addCircle(xPosition, yPosition, maskSize, Path.Direction.CW)
        c.clipOutPath(p)
    } else {
        val p = Path()
        p.addCircle(xPosition, yPosition, maskSize, Path.Direction.CW)
        c.clipPath(p, Region.Op.DIFFERENCE)
    }

    // With the circle clipped out, drawColor fills everything except the hole, which stays
    // transparent.
    c.drawColor(ContextCompat.getColor(MyDiaryApplication.instance, R.color.what_are_you_doing_bg_color))

    val bitmapDrawable = BitmapDrawable(this.resources, bitmap)
    this.background = bitmapDrawable
}
