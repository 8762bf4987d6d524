/*
 * Draws a vertical divider at the trailing edge of each visible child of a horizontal
 * RecyclerView. Only HORIZONTAL orientation is accepted. Each divider ends at the child's
 * decorated right edge, or its left edge when isArabic is set, and is shifted by the child's
 * translationX. Dividers cover roughly the top 80% of the list height.
 */
package com.alvilio.diary.helpers

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

open class CustomDividerItemDecoration(
    orientation: Int,
    private val divider: Drawable,
    private val showLastDivider: Boolean,
    private val isArabic: Boolean = false
) : RecyclerView.ItemDecoration() {

    private var orientation: Int = 0

    init {
        setOrientation(orientation)
    }

    /**
     * Any orientation other than LinearLayout.HORIZONTAL throws, so construction fails for a
     * vertical list.
     */
    private fun setOrientation(orientation: Int) {
        if (orientation != LinearLayout.HORIZONTAL) {
            throw IllegalArgumentException("Failed requirement.")
        }
        this.orientation = orientation
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        if (orientation == LinearLayout.HORIZONTAL) {
            drawHorizontal(c, parent)
        }
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        var left: Int
        var top = 0
        var right: Int
        var bottom: Int
        // With clipToPadding, the divider bounds use the full padded bottom, but the clip cuts
        // them at 80% of it. Without clipToPadding, the dividers start at 0 and the bounds
        // themselves stop at 80% of the height.
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(
                parent.paddingLeft, top,
                parent.width - parent.paddingRight, (bottom * 0.8).toInt()
            )
        } else {
            bottom = (parent.height * 0.8).toInt()
        }
        // When showLastDivider is false, the last visible child gets no divider.
        val childCount = if (showLastDivider) parent.childCount else parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            left =
                if (isArabic) parent.layoutManager!!.getDecoratedLeft(child)
                else parent.layoutManager!!.getDecoratedRight(child)
            // The divider's right edge follows the child's translationX and its width is the
            // drawable's intrinsic width, e.g. edge 200, translationX 0 and width 2 give bounds
            // 198 to 200.
            right = left + child.translationX.roundToInt()
            left = right - divider.intrinsicWidth
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }
}
