/*
 * Freehand drawing surface. Touch events build a smoothed Path for each stroke. On finger-up the
 * stroke is painted into an off-screen bitmap and recorded as a PathAndPaint with its color,
 * width, brush style, pattern and draw/erase mode. onDraw shows that bitmap plus the stroke still
 * in progress. Undo and Redo move records between two lists and then rebuild the bitmap by
 * replaying every remaining record, so the record list decides what the picture contains. The
 * bitmap exists only after onSizeChanged, so drawing, undo and redo need the view to have been
 * laid out, and the listener is told about finger-down, clear, undo and redo.
 */
package com.alvilio.diary.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alvilio.diary.interfaces.OnDrawInterface;

import java.util.ArrayList;

public class DrawingView extends View {

    private Paint myPaint;
    private Paint myPaintEraser;
    private Paint ditherPaint;
    private float mX, mY;
    /**
     * Minimum movement in pixels along either axis before a move event extends the path; smaller
     * jitters are dropped.
     */
    private final int TOLERANCE = 4;
    /**
     * Drawing mode: 0 paints with myPaint, and any other value (Erase sets 1) paints with the
     * white eraser paint.
     */
    private int ERASE = 0;
    private Bitmap myBitmap;
    private Canvas myCanvas;
    private Path myPath;
    private final OnDrawInterface onDrawInterface;
    private int selectedBrushStyle;
    /**
     * Strokes that make up the current picture, oldest first, which ResetCanvas replays in this
     * order. UndopathsAndpaints holds undone strokes with the last one undone at the end, and it
     * is emptied whenever a new stroke is finished.
     */
    private ArrayList<PathAndPaint> pathsAndpaints;
    private ArrayList<PathAndPaint> UndopathsAndpaints;

    public DrawingView(Context c, OnDrawInterface onDrawInterface) {
        super(c);
        this.onDrawInterface = onDrawInterface;
        mX = 0;
        mY = 0;

        selectedBrushStyle = 1;
        myPath = new Path();
        pathsAndpaints = new ArrayList<>();
        UndopathsAndpaints = new ArrayList<>();

        ditherPaint = new Paint(Paint.DITHER_FLAG);
        InitEraser();
        InitPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.v("DRAW_TEST", "w " + w + ", h " + h);

        // A new, fully transparent bitmap replaces the old one, so its earlier pixels are dropped
        // on resize while the white background shows through transparent areas.
        myBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        myCanvas = new Canvas(myBitmap);
        this.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(myBitmap, 0, 0, ditherPaint);

        // While drawing, the unfinished stroke goes only to the screen canvas; while erasing it is
        // drawn straight into the backing bitmap, so the eraser marks land there as the finger
        // moves.
        if (ERASE == 0) canvas.drawPath(myPath, myPaint);
        else myCanvas.drawPath(myPath, myPaintEraser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                finger_down(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                finger_move(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                finger_up(x, y);
                invalidate();
                break;
        }
        // Returning true keeps this view receiving the MOVE and UP events of a gesture whose DOWN
        // it accepted.
        return true;
    }

    private void finger_up(float x, float y) {
        myPath.lineTo(x, y);
        if (ERASE == 0) {
            myCanvas.drawPath(myPath, myPaint);
            // The record takes the current color and the width truncated to int, e.g. 7.5 becomes
            // 7; the brush style is stored only when a mask filter is active, and the pattern only
            // when a shader is set.
            PathAndPaint newP = new PathAndPaint(myPath, myPaint.getColor());
            newP.setSize((int) myPaint.getStrokeWidth());
            if (myPaint.getMaskFilter() != null)
                newP.brushStyle = selectedBrushStyle;

            if (myPaint.getShader() != null)
                newP.pattern = (BitmapShader) myPaint.getShader();
            // mod 0 tells ResetCanvas to replay this record with myPaint, mod 1 with the eraser
            // paint.
            newP.mod = 0;
            pathsAndpaints.add(newP);
        } else {
            myCanvas.drawPath(myPath, myPaintEraser);
            PathAndPaint newP = new PathAndPaint(myPath, myPaintEraser.getColor());
            newP.setSize((int) myPaintEraser.getStrokeWidth());
            newP.mod = 1;
            pathsAndpaints.add(newP);
        }
        // Finishing any stroke discards the redo history.
        UndopathsAndpaints.clear();
        // A fresh Path is created instead of resetting the old one, so the object handed to the
        // record is not reused for the next stroke.
        myPath = new Path();
    }

    private void finger_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        // Example: with the anchor at (10,10), a move to (12,13) is ignored, while a move to
        // (15,11) adds a curve with control point (10,10) ending at the midpoint (12.5,10.5) and
        // becomes the new anchor.
        if (dx >= TOLERANCE || dy >= TOLERANCE) {
            myPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void finger_down(float x, float y) {
        myPath.reset();
        myPath.moveTo(x, y);
        mX = x;
        mY = y;
        onDrawInterface.onFingerDown();
    }


    public int getPaintOpacity() {
        return myPaint.getAlpha();
    }

    public void setColor(int color) {
        myPaint.setColor(color);
    }

    /**
     * Entering and leaving erase mode both strip the pattern shader and mask filter from myPaint,
     * so a chosen brush style must be applied again afterwards.
     */
    public void Erase(boolean e) {
        myPaint.setShader(null);
        myPaint.setMaskFilter(null);
        if (e)
            ERASE = 1;
        else
            ERASE = 0;
    }

    /**
     * Pixels are cleared to transparent, which shows the white background, and both histories are
     * replaced, so nothing can be undone or redone afterwards.
     */
    public void ClearAll() {
        myCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        pathsAndpaints = new ArrayList<>();
        UndopathsAndpaints = new ArrayList<>();
        onDrawInterface.onClear();
        invalidate();
    }

    /**
     * Erase(false) runs first so replay starts in draw mode with no shader or mask filter. The
     * listener receives true when no strokes remain; with an already empty list no callback fires,
     * but the bitmap is still rebuilt.
     */
    public void Undo() {
        Erase(false);
        if (pathsAndpaints.size() > 0) {
            UndopathsAndpaints.add(pathsAndpaints.get(pathsAndpaints.size() - 1));
            pathsAndpaints.remove(pathsAndpaints.size() - 1);
            if (pathsAndpaints.size() == 0)
                onDrawInterface.onUndo(true);
            else
                onDrawInterface.onUndo(false);
        }
        ResetCanvas();
    }

    /**
     * Mirror of Undo: the most recently undone stroke returns to the end of the list, and the
     * listener receives true once nothing is left to redo.
     */
    public void Redo() {
        Erase(false);
        Log.v("DRAW_TEST", "UndopathsAndpaints size: " + UndopathsAndpaints.size());
        Log.v("DRAW_TEST", "pathsAndpaints size: " + pathsAndpaints.size());
        if (UndopathsAndpaints.size() > 0) {
            pathsAndpaints.add(UndopathsAndpaints.get(UndopathsAndpaints.size() - 1));
            UndopathsAndpaints.remove(UndopathsAndpaints.size() - 1);
            if (UndopathsAndpaints.size() == 0)
                onDrawInterface.onRedo(true);
            else
                onDrawInterface.onRedo(false);
        }
        ResetCanvas();
    }

    public void setEreaserStrokeWidth(int w) {
        myPaintEraser.setStrokeWidth(w);
    }

    public void setPaintStrokeWidth(int w) {
        myPaint.setStrokeWidth(w);
    }

    public int getEreaserStrokeWidth() {
        return (int) myPaintEraser.getStrokeWidth();
    }

    public int getPaintStrokeWidth() {
        return (int) myPaint.getStrokeWidth();
    }

    public int getPathSize() {
        return pathsAndpaints.size();
    }

    public int getUndonePathSize() {
        return UndopathsAndpaints.size();
    }


    /**
     * Mask-filter radii scale with the current stroke width: width 12 gives a blur radius of 4 for
     * styles 2 and 3 and an emboss blur of 2 for style 4, while style 5 uses a fixed 8.2.
     */
    private void setBrushStyle(int brushStyle) {
        selectedBrushStyle = brushStyle;

        // unknown styles leave the current mask filter untouched
        switch (brushStyle) {
            case 1:
                myPaint.setMaskFilter(null);
                break;
            case 2:
                myPaint.setMaskFilter(new BlurMaskFilter(myPaint.getStrokeWidth() / 3, BlurMaskFilter.Blur.SOLID));
                break;
            case 3:
                myPaint.setMaskFilter(new BlurMaskFilter(myPaint.getStrokeWidth() / 3, BlurMaskFilter.Blur.NORMAL));
                break;
            case 4:
                myPaint.setMaskFilter(new EmbossMaskFilter(
                        new float[]{1, 1, 5}, 0.4f, 15, (myPaint.getStrokeWidth() / 3) * 0.5f));
                break;
            case 5:
                myPaint.setMaskFilter(new EmbossMaskFilter(
                        new float[]{1, 1, 5}, 0.4f, 10, (float) 8.2));
                break;
        }
    }

    private void InitEraser() {
        myPaintEraser = new Paint();
        myPaintEraser.setStyle(Paint.Style.STROKE);
        myPaintEraser.setStrokeJoin(Paint.Join.ROUND);
        myPaintEraser.setStrokeCap(Paint.Cap.ROUND);
        // The eraser paints opaque white to match the background set in onSizeChanged rather than
        // clearing pixels, and its width comes from setEreaserStrokeWidth.
        myPaintEraser.setColor(Color.WHITE);
    }

    private void InitPaint() {
        myPaint = new Paint();
        myPaint.setMaskFilter(null);
        myPaint.setAntiAlias(true);
        myPaint.setDither(true);
        myPaint.setColor(Color.BLACK);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeJoin(Paint.Join.ROUND);
        myPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Rebuilds the picture from the record list on a new bitmap of the same size. Replaying
     * changes myPaint as it goes, so afterwards myPaint keeps the brush style and shader of the
     * last record, and the color and width of the last mod 0 record.
     */
    private void ResetCanvas() {
        myBitmap = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        myCanvas = new Canvas(myBitmap);
        for (PathAndPaint pp : pathsAndpaints) {
            if (pp.brushStyle != 1)
                setBrushStyle(pp.brushStyle);
            else
                setBrushStyle(1);
            if (pp.pattern != null)
                myPaint.setShader(pp.pattern);
            else
                myPaint.setShader(null);

            if (pp.mod == 0) {
                myPaint.setColor(pp.getPaint());
                myPaint.setStrokeWidth(pp.getSize());
                myCanvas.drawPath(pp.getPath(), myPaint);
            } else {
                myPaintEraser.setStrokeWidth(pp.getSize());
                myCanvas.drawPath(pp.getPath(), myPaintEraser);
            }
        }
        invalidate();
    }

}
