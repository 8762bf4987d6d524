/*
 * Draws a 3×3 pattern lock and turns finger strokes into a string of cell IDs, either recording a
 * new pattern or collecting an attempt to compare with one given to setPattern. Cells are built
 * from the nine bound image views once the window has focus. onTouch hit-tests them and appends
 * IDs to PATTERN or CHECK_PATTERN, depending on MODE_SAVE_PATTERN. It stores finished segments in
 * patternPaths and moves the live line ends, and onDraw paints both. On release the result goes to
 * UnlockPatternListener; in check mode with no stored pattern, the first press switches to save
 * mode.
 */
package com.alvilio.diary.pattern

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.alvilio.diary.R
import com.alvilio.diary.databinding.MyPatternLayoutBinding
import com.alvilio.diary.helpers.getString
import kotlin.math.abs

class PatternLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    View.OnTouchListener {
    /**
     * Size of the first dot image, used as the size of all nine cells; zero until initView runs.
     */
    var imgWidth: Int = 0
    var imgHeight: Int = 0

    lateinit var binding: MyPatternLayoutBinding

    /**
     * Rebuilt in ID order 1–9 by each initView call; empty before the first focus gain, so touches
     * then select nothing.
     */
    private var patternCells = ArrayList<PatternCell>()
    /**
     * Segments between dots already connected in the current stroke, cleared by resetView.
     */
    private var patternPaths = ArrayList<PatternPath>()

    private var myPaint = Paint()
    private var myPath = Path()

    /**
     * True while recording into PATTERN; false while collecting an attempt into CHECK_PATTERN.
     */
    private var MODE_SAVE_PATTERN = false

    /**
     * The live segment runs from the last selected dot to the finger; onDraw skips it while startX
     * or startY is 0, which is how resetPositions hides it.
     */
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f

    /**
     * Each ID is one digit from 1 to 9, so the string length equals the number of dots.
     */
    private var PATTERN = ""
    private var CHECK_PATTERN = ""

    /**
     * Whether a dot has been hit in this stroke; decides whether the next hit draws from
     * startX/startY or adds a zero-length segment at the dot.
     */
    private var firstSelected = false
    /**
     * Previous dot of the stroke, compared with each new hit to find a skipped middle dot.
     */
    private var lastCell: PatternCell? = null
    private var unlockPatternListener: UnlockPatternListener? = null

    init {
        setWillNotDraw(false)
        setOnTouchListener(this)

        binding = MyPatternLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        myPaint.isAntiAlias = true
        myPaint.isDither = true
        myPaint.color = Color.WHITE
        myPaint.style = Paint.Style.STROKE
        myPaint.strokeJoin = Paint.Join.ROUND
        myPaint.strokeCap = Paint.Cap.ROUND
        // An 8 dp stroke: on a density 2 screen this is 16 px.
        myPaint.strokeWidth = context.resources.displayMetrics.density * 8
        myPath.lineTo(0f, 0f)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // View sizes and positions are set only after layout, so the cells are rebuilt on every
        // focus gain, and the new cells start unselected.
        if (hasWindowFocus) {
            initView()
        }
    }

    private fun initView() {
        imgWidth = binding.img1.width
        imgHeight = binding.img1.height

        patternCells = ArrayList()
        // Centre is half the width of img1 plus this view's x; integer division already floors,
        // e.g. width 75 and x 40 give 37 + 40 = 77.
        var cellX = Math.floor((imgWidth/2).toDouble()).toInt() + binding.img1.x
        var cellY = Math.floor((imgHeight/2).toDouble()).toInt() + binding.img1.y
        // IDs run row by row, so cell (i, j) gets 3·(i−1)+j, e.g. (2, 3) has ID 6.
        patternCells.add(PatternCell(1, binding.img1, cellX, cellY, 1, 1, context))

        cellX = Math.floor((imgWidth/2).toDouble()).toInt() + binding.img2.x
        cellY = Math.floor((imgHeight/2).toDouble()).toInt() + binding.img2.y
        patternCells.add(PatternCell(2, binding.img2, cellX, cellY, 1, 2, context))

        cellX = Math.floor((imgWidth/2).toDouble()).toInt() + binding.img3.x
        cellY = Math.floor((imgHeight/2).toDouble()).toInt() + binding.img3.y
        patternCells.add(PatternCell(3, binding.img3, cellX, cellY, 1, 3, context))

        cellX = Math.floor((imgWidth/2).toDouble()).toInt() + binding.img4.x
        cellY = Math.floor((imgHeight/2).toDouble()).toInt() + binding.img4.y
        patternCells.add(PatternCell(4, binding.img4, cellX, cellY, 2, 1, context))

        cellX = Math.floor((imgWidth/2).toDouble()).toInt() + binding.img5.x
        cellY = Math.floor((imgHeight/2).toDouble()).toInt() + binding.img5.y
        patternCells.add(PatternCell(5, binding.img5, cellX, cellY, 2, 2, context))

        cellX = Math.floor((imgWidth/2).toDouble()).toInt() + binding.img6.x
        cellY = Math.floor((imgHeight/2).toDouble()).toInt() + binding.img6.y
        patternCells.add(PatternCell(6, binding.img6, cellX, cellY, 2, 3, context))

        cellX = Math.floor((imgWidth/2).toDouble()).toInt() + binding.img7.x
        cellY = Math.floor((imgHeight/2).toDouble()).toInt() + binding.img7.y
        patternCells.add(PatternCell(7, binding.img7, cellX, cellY, 3, 1, context))

        cellX = Math.floor((imgWidth/2).toDouble()).toInt() + binding.img8.x
        cellY = Math.floor((imgHeight/2).toDouble()).toInt() + binding.img8.y
        patternCells.add(PatternCell(8, binding.img8, cellX, cellY, 3, 2, context))

        cellX = Math.floor((imgWidth/2).toDouble()).toInt() + binding.img9.x
        cellY = Math.floor((imgHeight/2).toDouble()).toInt() + binding.img9.y
        patternCells.add(PatternCell(9, binding.img9, cellX, cellY, 3, 3, context))
    }

    fun setColorTheme(colorTheme: Int) {
        // Tints only the dot bitmaps; the line colour comes from setPaintColor.
        binding.img1.setColorFilter(colorTheme)
        binding.img2.setColorFilter(colorTheme)
        binding.img3.setColorFilter(colorTheme)
        binding.img4.setColorFilter(colorTheme)
        binding.img5.setColorFilter(colorTheme)
        binding.img6.setColorFilter(colorTheme)
        binding.img7.setColorFilter(colorTheme)
        binding.img8.setColorFilter(colorTheme)
        binding.img9.setColorFilter(colorTheme)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setBackgroundColor(Color.TRANSPARENT)

        for (path in patternPaths) {
            canvas.drawLine(path.startX, path.startY, path.endX, path.endY, myPaint)
        }

        if (startX != 0f && startY != 0f) {
            canvas.drawLine(startX, startY, endX, endY, myPaint)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val xTouch = event.x
        val yTouch = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Every press starts a fresh attempt string, even in save mode.
                CHECK_PATTERN = ""
                // Check mode with no stored pattern turns into recording, and this press selects
                // no dot.
                if (!MODE_SAVE_PATTERN && PATTERN == "") {
                    resetView()
                    setModeSavePattern()
                }
                else {
                    // A new press in save mode discards the previous recording, even one already
                    // passed to passwordSaved.
                    if (MODE_SAVE_PATTERN) {
                        resetView()
                        PATTERN = ""
                    }
                    for (entry in patternCells) {
                        if (entry.checkPositions(xTouch, yTouch, (imgWidth/2).toFloat(), (imgHeight/2).toFloat())) {
                            // A hit dot becomes both ends of the live line, so the line starts
                            // with zero length.
                            startX = entry.x
                            startY = entry.y

                            endX = entry.x
                            endY = entry.y

                            if (!MODE_SAVE_PATTERN) {
                                CHECK_PATTERN += entry.ID
                            }
                            else if (MODE_SAVE_PATTERN) {
                                // Restarts the recording at this dot.
                                PATTERN = ""
                                PATTERN += entry.ID
                            }
                            lastCell = entry
                            firstSelected = true
                        }
                    }
                }

                invalidate()

                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(xTouch - endX)
                val dy = abs(yTouch - endY)

                // Moves under 4 px on both axes neither move the line nor hit-test any dot.
                if (dx >= 4 || dy >= 4) {
                    endX = event.x
                    endY = event.y

                    for (entry in patternCells) {
                        if (entry.checkPositions(endX, endY, (imgWidth/2).toFloat(), (imgHeight/2).toFloat())) {

                            // With an anchor dot, the segment joins it to this dot; a stroke that
                            // began outside every dot gets a zero-length segment here and this dot
                            // becomes the anchor.
                            if (firstSelected) {
                                patternPaths.add(PatternPath(startX, startY, entry.x, entry.y))
                            }
                            else {
                                patternPaths.add(PatternPath(entry.x, entry.y, entry.x, entry.y))
                                firstSelected = true
                            }

                            // Detects a jump over a middle dot: same row, same column, both on the
                            // main diagonal, or a mirrored pair such as (1,3) and (3,1). Example:
                            // from (1,1) to (1,3), checkRow selects (1,2), so the string gains 2
                            // before 3.
                            if (lastCell != null) {
                                if (entry.i == lastCell?.i && entry.j != lastCell?.j) {
                                    checkRow(entry, lastCell!!)
                                } else if (entry.i != lastCell?.i && entry.j == lastCell?.j) {
                                    checkColumn(entry, lastCell!!)
                                } else if (entry.i == entry.j && lastCell?.i == lastCell?.j) {
                                    checkDiagonal(entry, lastCell!!)
                                } else if (entry.i == lastCell?.j && lastCell?.i == entry.j) {
                                    checkDiagonal(entry, lastCell!!)
                                }
                            }

                            // A skipped dot's ID was appended above first, so the string follows
                            // the order in which the line passes the dots.
                            if (!MODE_SAVE_PATTERN) {
                                CHECK_PATTERN += entry.ID
                            }
                            else {
                                PATTERN += entry.ID
                            }
                            // The next segment starts from this dot.
                            startX = entry.x
                            startY = entry.y

                            lastCell = entry
                        }
                    }
                }

                invalidate()

                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!MODE_SAVE_PATTERN) {
                    // Exact string comparison, so the same dots in another order fail.
                    if (PATTERN == CHECK_PATTERN) {
                        unlockPatternListener?.screenUnlocked()
                    }
                    else {
                        unlockPatternListener?.wrongPassword()
                    }

                    // Clears dots and lines after either result so the next try starts blank.
                    resetView()
                }
                else {
                    // With fewer than four dots, recording restarts. The toast shows only if a
                    // segment was stored, so a plain tap stays silent.
                    if (PATTERN.length < 4) {
                        PATTERN = ""
                        setModeSavePattern()
                        if (patternPaths.size > 0) {
                            Toast.makeText(context, getString(context, R.string.please_connect_dots), Toast.LENGTH_SHORT).show()
                        }
                        resetView()
                    }
                    else {
                        // Dots and segments stay visible and only the live line is hidden. The
                        // layout remains in save mode until setModeCheckPattern is called.
                        unlockPatternListener?.passwordSaved(PATTERN)

                        resetPositions()
                    }
                }

                invalidate()

                return true
            }
            else -> return true
        }
    }

    /**
     * Clears PATTERN, so check mode afterwards needs setPattern again.
     */
    fun setModeSavePattern() {
        PATTERN = ""
        MODE_SAVE_PATTERN = true
    }

    /**
     * Leaves PATTERN as it is, so it becomes the target of later attempts.
     */
    fun setModeCheckPattern() {
        CHECK_PATTERN = ""
        MODE_SAVE_PATTERN = false
    }

    /**
     * Blanks the grid: no live line, every dot unselected, no segments and no anchor; PATTERN and
     * CHECK_PATTERN are left as they are.
     */
    fun resetView() {
        resetPositions()

        for (entry in patternCells) {
            entry.setUnselected()
        }

        lastCell = null
        patternPaths.clear()
        firstSelected = false
    }

    /**
     * Selects the dot between two cells of one row that are two columns apart. On a 3×3 grid that
     * gap can only be 2, and the code uses the gap itself as the middle column, e.g. columns 3 and
     * 1 give column 2.
     */
    private fun checkRow(currentCell: PatternCell, previousCell: PatternCell) {
        if (abs(currentCell.j-previousCell.j) > 1) {
            for (entry in patternCells) {
                if (entry.i == currentCell.i && entry.j == abs(currentCell.j-previousCell.j)) {
                    entry.setSelected()
                    if (MODE_SAVE_PATTERN) {
                        PATTERN += entry.ID
                    }
                    else {
                        CHECK_PATTERN += entry.ID
                    }
                }
            }
        }
    }

    /**
     * Same rule within one column: rows 1 and 3 give the middle row |3−1| = 2.
     */
    private fun checkColumn(currentCell: PatternCell, previousCell: PatternCell) {
        if (abs(currentCell.i-previousCell.i) > 1) {
            for (entry in patternCells) {
                if (entry.i == abs(currentCell.i-previousCell.i) && entry.j == currentCell.j) {
                    entry.setSelected()
                    if (MODE_SAVE_PATTERN) {
                        PATTERN += entry.ID
                    }
                    else {
                        CHECK_PATTERN += entry.ID
                    }
                }
            }
        }
    }

    /**
     * For two opposite corners both differences are 2, so the middle is (2,2), ID 5; neighbouring
     * pairs such as (1,1) and (2,2) add nothing.
     */
    private fun checkDiagonal(currentCell: PatternCell, previousCell: PatternCell) {
        if (abs(currentCell.i-previousCell.i) > 1 && abs(currentCell.j-previousCell.j) > 1) {
            for (entry in patternCells) {
                if (entry.i == abs(currentCell.i-previousCell.i) && entry.j == abs(currentCell.j-previousCell.j)) {
                    entry.setSelected()
                    if (MODE_SAVE_PATTERN) {
                        PATTERN += entry.ID
                    }
                    else {
                        CHECK_PATTERN += entry.ID
                    }
                }
            }
        }
    }

    private fun resetPositions() {
        startX = 0f
        startY = 0f
        endX = 0f
        endY = 0f
    }

    /**
     * Target for check mode; it must use the same one-digit IDs this layout produces.
     */
    fun setPattern(pattern: String) {
        PATTERN = pattern
    }

    fun setPatternListener(unlockPatternListener: UnlockPatternListener) {
        this.unlockPatternListener = unlockPatternListener
    }

    fun setPaintColor(color: Int) {
        myPaint.color = color
    }

    /**
     * Paint alpha from 0 to 255; a later setPaintColor replaces it with that colour's alpha.
     */
    fun setPaintOpacity(opacity: Int) {
        myPaint.alpha = opacity
    }
}
