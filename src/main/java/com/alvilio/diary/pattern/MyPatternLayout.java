/*
 * Lets the user draw a pattern across a 3x3 grid of dot images, either to record it as a new
 * password or to compare it with a stored one. Touch events drive all state: down picks a starting
 * dot, moves join each dot the finger enters plus any dot jumped over in a straight line, and up
 * reports a match or mismatch or saves a sequence of at least four dots. Joined dots are encoded
 * as a string of their IDs 1 to 9, appended to PASSWORD while recording and to CHECK_PASSWORD
 * while checking. Dot centers come from the laid-out images, so the cell list is rebuilt when the
 * window gains focus. onDraw paints each joined segment and the live line to the finger.
 */
package com.alvilio.diary.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvilio.diary.R;
import com.alvilio.diary.helpers.HelperMethodsKKt;

import java.util.ArrayList;

public class MyPatternLayout extends RelativeLayout implements View.OnTouchListener {
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private final Path mPath;
    private final ImageView img1;
    private final ImageView img2;
    private final ImageView img3;
    private final ImageView img4;
    private final ImageView img5;
    private final ImageView img6;
    private final ImageView img7;
    private final ImageView img8;
    private final ImageView img9;
    /**
     * Rebuilt by Init, so hit testing finds no dots until the window has first gained focus.
     */
    private ArrayList<MyCell> mMyCells;
    private UnlockScreenListener mListener;
    private final ArrayList<MyPath> mMyPaths;
    private final Paint myPaint;
    private int imgWidth;
    private int imgHeight;
    private final Context mContext;
    /**
     * True once the current gesture has a starting dot. The first dot reached by a move without
     * one gets a zero-length segment instead of a line from the previous dot.
     */
    private boolean firstSelected = false;
    /**
     * Last dot joined, compared against the next one to detect a jumped-over middle dot; null
     * after Reset.
     */
    private MyCell lastCell;
    /**
     * In recording mode this collects the new sequence; in check mode it holds the stored sequence
     * to compare against.
     */
    private String PASSWORD = "";
    private String CHECK_PASSWORD = "";
    private boolean MODE_SAVE_PASSWORD = false;

    public MyPatternLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPath = new Path();
        mContext = context;
        // A ViewGroup skips onDraw by default; without this the pattern lines would never be
        // painted.
        this.setWillNotDraw(false);
        this.setOnTouchListener(this);
        LayoutInflater.from(context).inflate(R.layout.my_pattern_layout, this);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);
        img7 = findViewById(R.id.img7);
        img8 = findViewById(R.id.img8);
        img9 = findViewById(R.id.img9);
        mMyCells = new ArrayList<>();
        mMyPaths = new ArrayList<>();
        myPaint = new Paint();
        myPaint.setAntiAlias(true);
        myPaint.setDither(true);
        myPaint.setColor(Color.WHITE);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeJoin(Paint.Join.ROUND);
        myPaint.setStrokeCap(Paint.Cap.ROUND);
        // An 8 dp stroke converted to pixels for the screen density.
        myPaint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
        endX = 0;
        endY = 0;
        startX = 0;
        startY = 0;
        mPath.lineTo(0, 0);

    }

    /**
     * Child positions are only known after layout, so the cells are built here rather than in the
     * constructor. Each focus gain replaces them, and every dot is shown unselected again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            Init();
        }
    }

    /**
     * Every cell uses img1's size, so all nine images are assumed to be the same size.
     */
    private void Init() {

        imgWidth = img1.getWidth();
        imgHeight = img1.getHeight();

        mMyCells = new ArrayList<>();
        // The center is the view's left edge plus half its width: an image at x 40 with width 100
        // gets center x 90. IDs run 1 to 9 row by row, matching (i, j).
        mMyCells.add(new MyCell(1, img1, img1.getX() + (int) Math.floor(imgWidth / 2), img1.getY() + (int) Math.floor(imgHeight / 2), 1, 1, mContext));
        mMyCells.add(new MyCell(2, img2, img2.getX() + (int) Math.floor(imgWidth / 2), img2.getY() + (int) Math.floor(imgHeight / 2), 1, 2, mContext));
        mMyCells.add(new MyCell(3, img3, img3.getX() + (int) Math.floor(imgWidth / 2), img3.getY() + (int) Math.floor(imgHeight / 2), 1, 3, mContext));
        mMyCells.add(new MyCell(4, img4, img4.getX() + (int) Math.floor(imgWidth / 2), img4.getY() + (int) Math.floor(imgHeight / 2), 2, 1, mContext));
        mMyCells.add(new MyCell(5, img5, img5.getX() + (int) Math.floor(imgWidth / 2), img5.getY() + (int) Math.floor(imgHeight / 2), 2, 2, mContext));
        mMyCells.add(new MyCell(6, img6, img6.getX() + (int) Math.floor(imgWidth / 2), img6.getY() + (int) Math.floor(imgHeight / 2), 2, 3, mContext));
        mMyCells.add(new MyCell(7, img7, img7.getX() + (int) Math.floor(imgWidth / 2), img7.getY() + (int) Math.floor(imgHeight / 2), 3, 1, mContext));
        mMyCells.add(new MyCell(8, img8, img8.getX() + (int) Math.floor(imgWidth / 2), img8.getY() + (int) Math.floor(imgHeight / 2), 3, 2, mContext));
        mMyCells.add(new MyCell(9, img9, img9.getX() + (int) Math.floor(imgWidth / 2), img9.getY() + (int) Math.floor(imgHeight / 2), 3, 3, mContext));
    }

    public void setColorTheme(int color){
        img1.setColorFilter(color);
        img2.setColorFilter(color);
        img3.setColorFilter(color);
        img4.setColorFilter(color);
        img5.setColorFilter(color);
        img6.setColorFilter(color);
        img7.setColorFilter(color);
        img8.setColorFilter(color);
        img9.setColorFilter(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.setBackgroundColor(Color.TRANSPARENT);
        for (MyPath line : mMyPaths) {
            canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), myPaint);
        }
        // A zero start marks that no dot is joined yet, so no live line is drawn.
        if (startX != 0 && startY != 0) {
            canvas.drawLine(startX, startY, endX, endY, myPaint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CHECK_PASSWORD = "";
                // In check mode with no stored password, this touch-down selects no dot and
                // switches to recording. Dots reached by the following moves start the new
                // password.
                if (MODE_SAVE_PASSWORD == false && PASSWORD.equals("")) {
                    Toast.makeText(mContext, "PLEASE SET PASSWORD FIRST", Toast.LENGTH_SHORT).show();
                    Reset();
                    SET_MODE_SAVE_PASSWORD();
                } else {
                    // Recording always starts from scratch on each new touch-down, discarding a
                    // previously drawn sequence.
                    if (MODE_SAVE_PASSWORD == true) {
                        PASSWORD = "";
                        Reset();
                    }
                    for (MyCell item : mMyCells) {
                        if (item.CheckPositions(x, y, imgWidth / 2, imgHeight / 2)) {
                            startX = (int) item.getX();
                            startY = (int) item.getY();
                            endX = (int) item.getX();
                            endY = (int) item.getY();
                            // In check mode CHECK_PASSWORD was cleared above, so the first dot
                            // starts it. In recording mode PASSWORD is restarted with this dot.
                            if (MODE_SAVE_PASSWORD == false) {
                                CHECK_PASSWORD += item.getID();
                            } else if (MODE_SAVE_PASSWORD == true) {
                                PASSWORD = "";
                                PASSWORD += item.getID();
                            }
                            lastCell = item;
                            firstSelected = true;
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - endX);
                float dy = Math.abs(y - endY);
                // Motion under 4 px on both axes from the last tracked point is ignored, though
                // the view is still invalidated.
                if (dx >= 4 || dy >= 4) {

                    endX = (int) event.getX();
                    endY = (int) event.getY();

                    for (MyCell item : mMyCells) {

                        if (item.CheckPositions(endX, endY, imgWidth / 2, imgHeight / 2)) {

                            if (firstSelected == true) {
                                // The new segment runs from the previous dot's center to this
                                // dot's center.
                                mMyPaths.add(new MyPath(startX, startY, item.getX(), item.getY()));
                            } else {
                                mMyPaths.add(new MyPath(item.getX(), item.getY(), item.getX(), item.getY()));
                                firstSelected = true;
                            }

                            // Select a skipped middle cell when jumping over it in a row, column or diagonal
                            if (lastCell != null) {
                                if (item.getI() == lastCell.getI() && item.getJ() != lastCell.getJ()) {
                                    checkRow(item.getI(), item.getJ(), lastCell.getJ());
                                } else if (item.getI() != lastCell.getI() && item.getJ() == lastCell.getJ()) {
                                    checkColumn(item.getI(), item.getJ(), lastCell.getI());
                                } else if (item.getI() == item.getJ() && lastCell.getI() == lastCell.getJ()) {
                                    checkDiagonal(item.getI(), item.getJ(), lastCell.getI(), lastCell.getJ());
                                } else if (item.getI() == lastCell.getJ() && lastCell.getI() == item.getJ()) {
                                    checkDiagonal(item.getI(), item.getJ(), lastCell.getI(), lastCell.getJ());
                                }
                            }

                            // Runs after any jumped-over dot was appended, so going from dot 1
                            // straight to dot 3 yields "123".
                            if (MODE_SAVE_PASSWORD == false) {
                                CHECK_PASSWORD += item.getID();
                            } else {
                                PASSWORD += item.getID();
                            }

                            // The live line now starts from this dot; endX and endY keep following
                            // the finger.
                            startX = (int) item.getX();
                            startY = (int) item.getY();

                            lastCell = item;
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // In check mode, each release ends the attempt: one callback fires and the grid is
                // cleared for the next try.
                if (MODE_SAVE_PASSWORD == false) {
                    if (PASSWORD.equals(CHECK_PASSWORD)) {
                        if (mListener != null) {
                            mListener.screenUnlocked();
                        }
                    } else {
                        if (mListener != null) {
                            mListener.wrongPassword();
                        }
                    }
                    Reset();
                } else if (PASSWORD.length() < 4) {
                    PASSWORD = "";
                    SET_MODE_SAVE_PASSWORD();
                    if (mMyPaths.size() > 0)
                        Toast.makeText(mContext, HelperMethodsKKt.getString(mContext, R.string.please_connect_dots), Toast.LENGTH_SHORT).show();
                    Reset();
                } else {
                    if (mListener != null) {
                        mListener.passwordSaved(PASSWORD);
                    }

                    // Only the live line is cleared; the joined dots and segments stay visible,
                    // and recording mode stays on.
                    endX = 0;
                    endY = 0;
                    startX = 0;
                    startY = 0;
                }
                invalidate();
                break;
        }

        return true;
    }

    /**
     * Clears the drawing and selection only. PASSWORD, CHECK_PASSWORD and the mode are kept.
     */
    public void Reset() {

        endX = 0;
        endY = 0;
        startX = 0;
        startY = 0;
        for (MyCell item : mMyCells) {
            item.setUnselected();
        }
        lastCell = null;
        mMyPaths.clear();
        firstSelected = false;
    }

    /**
     * For a jump from (1,1) to (3,3) the differences are both 2, which is the middle index of a
     * 3x3 grid, so (2,2) is selected. The skipped dot's ID is appended before the caller appends
     * the target's.
     */
    private void checkDiagonal(int i, int j, int i1, int j1) {

        if (Math.abs(i - i1) > 1 && Math.abs(j - j1) > 1) {
            for (MyCell item : mMyCells) {
                if (item.getI() == Math.abs(i - i1) && item.getJ() == Math.abs(j - j1)) {
                    item.setSelected();
                    if (MODE_SAVE_PASSWORD == true) {
                        PASSWORD += item.getID();
                    } else {
                        CHECK_PASSWORD += item.getID();
                    }
                }
            }
        }
    }

    /**
     * A jump from row 1 to row 3 gives |1 - 3| = 2, so the dot in row 2 of the same column is
     * selected and recorded.
     */
    private void checkColumn(float i, float j, float i1) {

        if (Math.abs(i - i1) > 1) {
            for (MyCell item : mMyCells) {
                if (item.getI() == Math.abs(i - i1) && item.getJ() == j) {
                    item.setSelected();
                    if (MODE_SAVE_PASSWORD == true) {
                        PASSWORD += item.getID();
                    } else {
                        CHECK_PASSWORD += item.getID();
                    }
                }
            }
        }
    }

    /**
     * A jump from column 3 to column 1 gives |3 - 1| = 2, so the dot in column 2 of the same row
     * is selected and recorded.
     */
    private void checkRow(float i, float j, float j1) {
        if (Math.abs(j - j1) > 1) {
            for (MyCell item : mMyCells) {
                if (item.getI() == i && item.getJ() == Math.abs(j - j1)) {
                    item.setSelected();
                    if (MODE_SAVE_PASSWORD == true) {
                        PASSWORD += item.getID();
                    } else {
                        CHECK_PASSWORD += item.getID();
                    }
                }
            }
        }
    }

    /**
     * Clears PASSWORD so the next gesture records a new sequence.
     */
    public void SET_MODE_SAVE_PASSWORD() {
        this.PASSWORD = "";
        MODE_SAVE_PASSWORD = true;
    }

    /**
     * Leaves PASSWORD untouched, so the sequence to compare against must be supplied with
     * SetPassword.
     */
    public void SET_MODE_CHECK_PASSWORD() {
        this.CHECK_PASSWORD = "";
        MODE_SAVE_PASSWORD = false;
    }

    /**
     * In check mode, a null value makes the next touch-down throw, since PASSWORD.equals is called
     * on it.
     */
    public void SetPassword(String password) {
        this.PASSWORD = password;
    }

    public void setListener(UnlockScreenListener listener) {
        this.mListener = listener;
    }

    public void SetPaintColor(int color) {
        this.myPaint.setColor(color);
    }

    /**
     * Takes an alpha from 0 to 255. A later SetPaintColor replaces it with the color's own alpha,
     * so call this afterwards.
     */
    public void SetPaintOpacity(int color) {
        this.myPaint.setAlpha(color);
    }
}
