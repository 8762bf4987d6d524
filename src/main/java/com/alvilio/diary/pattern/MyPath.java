/*
 * Holds the two end points of one straight segment as four float coordinates. The constructor
 * fixes them and the getters only read them back, so a segment never changes once made.
 */
package com.alvilio.diary.pattern;

/**
 * One line between two cells of MyPatternLayout.
 */
public class MyPath {

    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;

    public MyPath(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }
}
