/*
 * Holds one dot of the pattern grid: its image view, center point, row i, column j, numeric ID and
 * whether it is part of the current pattern. Selecting and deselecting swap the view between two
 * bitmaps that each cell loads for itself. CheckPositions is the hit test that selects an
 * unselected dot under a touch point.
 */
package com.alvilio.diary.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class MyCell {
    private final ImageView myImage;
    private boolean selected;
    private final float x;
    private final float y;
    private final int i;
    private final int j;
    private final int ID;
    private final Bitmap selectedBitmap;
    private final Bitmap unselectedBitmap;

    MyCell(int ID, ImageView cell, float x, float y, int i, int j, Context context) {
        this.ID = ID;
        this.myImage = cell;
        this.x = x;
        this.y = y;
        this.i = i;
        this.j = j;
        selectedBitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("dot_sel", "drawable", context.getPackageName()));
        unselectedBitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("dot", "drawable", context.getPackageName()));
        // Every new cell starts out showing the unselected dot.
        this.setUnselected();
    }

    float getX() {
        return this.x;
    }

    float getY() {
        return this.y;
    }

    int getI() {
        return this.i;
    }

    int getJ() {
        return this.j;
    }

    int getID() {
        return ID;
    }

    void setSelected() {
        this.myImage.setImageBitmap(selectedBitmap);
        this.selected = true;
    }

    void setUnselected() {
        this.myImage.setImageBitmap(unselectedBitmap);
        selected = false;
    }

    /**
     * Only unselected cells can be hit, so a dot joins the pattern at most once. The box is
     * differenceX wide and differenceY tall, centered on the cell, and its borders are excluded:
     * with differenceX 50 and center x 90, x0 must lie strictly between 65 and 115.
     */
    boolean CheckPositions(float x0, float y0, float differenceX, float differenceY) {
        boolean result = false;
        if (!selected) {

            if ((x0 > (this.getX() - (differenceX / 2)) && x0 < (this.getX() + (differenceX / 2)) && (y0 > (this.getY() - (differenceY / 2)) && y0 < (this.getY() + (differenceY / 2))))) {
                this.setSelected();
                result = true;
            }
        }
        return result;
    }
}
