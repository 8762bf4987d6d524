// Stand-in for at.grabner.circleprogress.CircleProgressView (not served by any registry): a small
// view that draws a rim ring and, over it, a bar arc for value/max starting at the top, with the
// setters the app calls. Contours are not drawn (the app sets their size to 0).
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a ring and, over it, an arc from the top whose sweep is value/max of a turn, clamped to
 * 0..1 (none when max is 0 or less), over a fill colour; every setter redraws. Unlike the library,
 * the constructor reads none of the library's own XML attributes, leaving them at these defaults.
 */
public class CircleProgressView extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private int barWidth = 40;
    private int rimWidth = 40;
    private Direction direction = Direction.CW;
    private float maxValue = 100f;
    private float value;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(0xAA83D0E9);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.BUTT);
        barPaint.setColor(0xAA5F9EA0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.TRANSPARENT);
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidate();
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        invalidate();
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        invalidate();
    }

    public void setFillCircleColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    /** The library draws a gradient over several colours; this stand-in uses the first. */
    public void setBarColor(int... colors) {
        if (colors.length > 0) {
            barPaint.setColor(colors[0]);
            invalidate();
        }
    }

    /** Contours are not drawn. */
    public void setInnerContourSize(float size) {
    }

    /** Contours are not drawn. */
    public void setOuterContourSize(float size) {
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(barWidth, rimWidth);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        circleBounds.set(left, top, left + size, top + size);

        canvas.drawOval(circleBounds, fillPaint);
        rimPaint.setStrokeWidth(rimWidth);
        canvas.drawArc(circleBounds, 0f, 360f, false, rimPaint);

        float fraction = maxValue > 0f ? Math.max(0f, Math.min(1f, value / maxValue)) : 0f;
        float sweep = 360f * fraction * (direction == Direction.CW ? 1f : -1f);
        barPaint.setStrokeWidth(barWidth);
        canvas.drawArc(circleBounds, -90f, sweep, false, barPaint);
    }
}
