/*
 * Custom view that draws a bar chart over a horizontal grid, showing how often each of five moods
 * was used. setRangeForGraphAndDraw copies the counts and finds their maximum. onSizeChanged
 * splits the width into five equal columns and sets a top margin. onDraw scales each bar so the
 * largest count reaches that margin, and counts of zero draw no bar.
 */
package com.alvilio.diary.customComponents

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.alvilio.diary.helpers.GlobalVariables

class MoodChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Paints
    private val paintGrid = Paint()
    private val paintBarsBottom = Paint()
    private val paintBars = Paint()

    /**
     * These start at the extremes so that the first compared value always replaces them.
     */
    private var findTheMaxNumber = Int.MIN_VALUE
    private var findTheMinNumber = Int.MAX_VALUE

    private var blockHeight = 0f

    private var roundRectInBottom = RectF()
    private var roundRectForBars = RectF()
    private var rectNormalInBottomOfBars = RectF()
    private var barWidth = 0f
    private val barsCornersRadius = 25f

    // Parameters for adjustment
    private val numberOfEmojis = 5
    private var spaceForEmoji = 0
    private var topOffset = 0f
    private var intArrayOfEmojiUsage = IntArray(numberOfEmojis)
    var max_number_used = findTheMaxNumber

    init {
        paintGrid.apply {
            color = Color.parseColor("#d1d1d1")
            isAntiAlias = true
        }
        paintBarsBottom.apply {
            color = Color.parseColor("#dddaf7")
            isAntiAlias = true
        }
        paintBars.apply {
            color = GlobalVariables.getInstance().globalThemeColor
            isAntiAlias = true
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rect at the bottom of bars
        roundRectInBottom = RectF(0f, height * 0.92f, width.toFloat(), height.toFloat())

        // Example: a 500 px wide view gives 100 px columns and a top offset of about 33.3 px.
        // Integer division drops any leftover width.
        spaceForEmoji = width.div(numberOfEmojis)
        topOffset = spaceForEmoji.div(3f)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Grid
        drawTheGrid(canvas)

        // Bars
        // Bars container - bottom
        canvas.drawRoundRect(roundRectInBottom, barsCornersRadius, barsCornersRadius, paintBarsBottom)

        // Each bar takes 35% of its column and is centred in it; in a 100 px column it spans 32.5
        // to 67.5 px.
        barWidth = spaceForEmoji * 0.35f
        // Pixels per unit of count, so the largest bar spans from topOffset to the bottom. For
        // example, height 400, offset 33.3 and a maximum of 10 give about 36.7 px per count.
        blockHeight = (height - topOffset) / findTheMaxNumber

        intArrayOfEmojiUsage.forEachIndexed { index, usage ->
            if (usage != 0) {
                // The tallest bar uses topOffset directly, which gives the same top as height
                // minus blockHeight times the maximum.
                if (usage == findTheMaxNumber) {
                    // Max bars reach the top offset
                    roundRectForBars.left = spaceForEmoji * index.toFloat() + (spaceForEmoji * 0.5f - barWidth/2)
                    roundRectForBars.top = topOffset
                    roundRectForBars.right = spaceForEmoji * index.toFloat() + (spaceForEmoji * 0.5f + barWidth/2)
                    roundRectForBars.bottom = height.toFloat()
                    canvas.drawRoundRect(roundRectForBars, barsCornersRadius, barsCornersRadius, paintBars)
                } else {
                    // Lower bars
                    roundRectForBars.left = spaceForEmoji * index.toFloat() + (spaceForEmoji * 0.5f - barWidth/2)
                    roundRectForBars.top = height - (blockHeight * usage)
                    roundRectForBars.right = spaceForEmoji * index.toFloat() + (spaceForEmoji * 0.5f + barWidth/2)
                    roundRectForBars.bottom = height.toFloat()
                    canvas.drawRoundRect(roundRectForBars, barsCornersRadius, barsCornersRadius, paintBars)
                }
                // Line in bottom of bar
                rectNormalInBottomOfBars.left = spaceForEmoji * index.toFloat() + (spaceForEmoji * 0.5f - barWidth/2)
                // A square-cornered rect over the bottom 5% covers the rounded lower corners, so
                // each bar sits flat on the base strip.
                rectNormalInBottomOfBars.top = height * 0.95f
                rectNormalInBottomOfBars.right = spaceForEmoji * index.toFloat() + (spaceForEmoji * 0.5f + barWidth/2)
                rectNormalInBottomOfBars.bottom = height.toFloat()
                canvas.drawRect(rectNormalInBottomOfBars, paintBars)
            }
        }
    }

    /**
     * Draws eight full-width lines spaced width/7 apart, starting one corner radius below
     * topOffset. Because the spacing follows the width, lines can fall below the view's height.
     */
    private fun drawTheGrid(canvas: Canvas) {
        // Horizontal lines
        repeat(8) { i ->
            canvas.drawLine(0f, topOffset+barsCornersRadius + i*(width.div(7)).toFloat(), width.toFloat(), topOffset+barsCornersRadius + i*(width.div(7)).toFloat(), paintGrid)
        }
    }

    fun setRangeForGraphAndDraw(integerArrayOfMoods: IntArray){
        // Each input entry is written by index, so the input may hold at most five entries;
        // shorter input leaves the remaining moods at zero.
        intArrayOfEmojiUsage = IntArray(numberOfEmojis)
        integerArrayOfMoods.forEachIndexed { index, i ->
            intArrayOfEmojiUsage[index] = i
        }
        findTheMaxNumber = Int.MIN_VALUE
        findTheMinNumber = Int.MAX_VALUE
        intArrayOfEmojiUsage.forEach {
            if(it > findTheMaxNumber) findTheMaxNumber = it
            if(it < findTheMinNumber) findTheMinNumber = it
        }
        max_number_used = findTheMaxNumber
        // Calling invalidate schedules onDraw with the new counts.
        invalidate()
    }
}
