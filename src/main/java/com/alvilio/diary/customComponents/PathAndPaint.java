package com.alvilio.diary.customComponents;

import android.graphics.BitmapShader;
import android.graphics.Path;

/**
 * One stroke of DrawingView's undo/redo history: its path, colour and width, plus the brush style,
 * pattern shader and mode (0 pen, 1 eraser) it was drawn with.
 */
public class PathAndPaint {

    private final Path path;
    private final int paint;
    private int size;
    public int brushStyle = 1;
    public BitmapShader pattern;
    public int mod;

    public PathAndPaint(Path path, int paint) {
        this.path = path;
        this.paint = paint;
    }

    public Path getPath() {
        return path;
    }

    /** The colour of the stroke. */
    public int getPaint() {
        return paint;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
