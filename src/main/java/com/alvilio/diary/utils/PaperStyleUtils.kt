/*
 * Combines paper textures with a shared base mask and checks paper style identifiers. Both crop
 * functions draw the base drawable first and then draw the paper over it with SRC_IN at alpha 60.
 * The result keeps the paper's pixels only where the base is opaque, faded to about 24% opacity,
 * and the base's own colours are dropped. checkIfPaperExists maps an unknown style to "0", and
 * setPaperOverlay uses it for that before calling cropOriginalPaper.
 */
package com.alvilio.diary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.alvilio.diary.R
import com.alvilio.diary.application.MyDiaryApplication

object PaperStyleUtils {
    /**
     *  Crop the given image to the base paper mask
     */
    fun cropImageBackgroundMask(context: Context,
                                bitmap: Bitmap,
                                scaledWidth: Int,
                                scaledHeight: Int
    ): Bitmap {
        // Scaling both the mask and the image to the same size keeps them aligned pixel for pixel
        // from the origin.
        val paperBitmapBase = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(context.resources, R.drawable.paper_base_full),
                scaledWidth,
                scaledHeight,
                false)

        val paperBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)

        val paperBitmapResult = Bitmap.createBitmap(
                scaledWidth,
                scaledHeight,
                Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(paperBitmapResult)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        canvas.drawBitmap(paperBitmapBase, 0f, 0f, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        paint.alpha = 60

        canvas.drawBitmap(paperBitmap, 0f, 0f, paint)

        return paperBitmapResult
    }


    /**
     *  Crop the paper drawable at the given position to the base paper mask
     */
    fun cropOriginalPaper(context: Context, position: Int): Bitmap {
        // Nothing is scaled here, unlike in the other crop. The result takes the paper's size, the
        // base is drawn at its own size from the origin, and only the area where they overlap
        // keeps any pixels.
        val paperBitmapBase = BitmapFactory.decodeResource(context.resources, R.drawable.paper_base_full)
        var paperBitmap: Bitmap

        // Any exception while resolving or decoding paper_$position makes it fall back to the
        // paper_0 drawable.
        try {
            val resId = context.resources.getIdentifier(
                "paper_$position", "drawable", context.packageName
            )
            paperBitmap = BitmapFactory.decodeResource(context.resources, resId)
        } catch (e: Exception) {
            val resId = context.resources.getIdentifier(
                    "paper_0", "drawable", context.packageName
            )
            paperBitmap = BitmapFactory.decodeResource(context.resources, resId)
        }

        val paperBitmapResult = Bitmap.createBitmap(paperBitmap.width, paperBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(paperBitmapResult)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        canvas.drawBitmap(paperBitmapBase, 0f, 0f, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        paint.alpha = 60

        canvas.drawBitmap(paperBitmap, 0f, 0f, paint)

        return paperBitmapResult
    }

    fun checkIfPaperExists(paperStyle: String): String {
        // Non-numeric input parses as 0. For example, "3" is returned unchanged when
        // R.array.papers contains 3, and "0" is returned otherwise.
        val paperStyleAsInt = try { paperStyle.toInt() } catch (e: Exception) { 0 }

        return if (MyDiaryApplication.instance.resources.getIntArray(R.array.papers).contains(paperStyleAsInt)) {
            paperStyle
        } else {
            "0"
        }
    }
}
