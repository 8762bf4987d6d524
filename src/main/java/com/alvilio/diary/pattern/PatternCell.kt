/*
 * Models one dot of the pattern grid: its centre in layout coordinates, its row i and column j,
 * and an ImageView that shows one of two bitmaps for its state. The layout hit-tests every cell on
 * each touch event.
 */
package com.alvilio.diary.pattern

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView

class PatternCell(val ID: Int, val imageView: ImageView, val x: Float, val y: Float, val i: Int, val j: Int, val context: Context) {
    private var selected = false
    private val selectedBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, context.resources.getIdentifier("dot_sel", "drawable", context.packageName))
    private val unselectedBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, context.resources.getIdentifier("dot", "drawable", context.packageName))

    init {
        setUnselected()
    }

    fun setUnselected() {
        imageView.setImageBitmap(unselectedBitmap)
        selected = false
    }

    fun setSelected() {
        imageView.setImageBitmap(selectedBitmap)
        selected = true
    }

    fun checkPositions(xTouch: Float, yTouch: Float, imgViewWidth: Float, imgViewHeight: Float) : Boolean {
        // The hit box is the given half-extents around the centre; the layout passes half the
        // image size, so a 100 px dot reacts only within 25 px of its centre. A selected cell
        // returns false, so each dot is reported once until setUnselected.
        if (!selected && xTouch > (this.x- (imgViewWidth/2)) && xTouch < (this.x + (imgViewWidth/2))) {
            if (yTouch > (this.y- (imgViewHeight/2)) && yTouch < (this.y + (imgViewHeight/2))) {
                setSelected()
                return true
            }
        }
        return false
    }
}
