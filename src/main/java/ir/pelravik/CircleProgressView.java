/*
 * Draws a full background circle with the unfinished paint and an arc with the finished paint over
 * it. Both paints draw strokes only. Every setter calls invalidate, so the next frame uses the new
 * value.
 */
package ir.pelravik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring that fills with the progress, with a text in its middle. An indeterminate ring turns a
 * quarter arc instead.
 */
final class CircleProgressView extends View {
    boolean indeterminate;
    /**
     * progress runs from 0 to max and is not clamped, so a value above max sweeps past a full
     * circle.
     */
    private int max = 100;
    private int progress;
    private String text;
    /**
     * Advances 10 degrees on each indeterminate frame.
     */
    private int startAngle;
    private final Paint finished = stroke();
    private final Paint unfinished = stroke();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    CircleProgressView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private static Paint stroke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    void setFinishedStrokeWidth(float width) {
        finished.setStrokeWidth(width);
        invalidate();
    }

    void setUnfinishedStrokeWidth(float width) {
        unfinished.setStrokeWidth(width);
        invalidate();
    }

    void setFinishedStrokeColor(int color) {
        finished.setColor(color);
        invalidate();
    }

    void setUnfinishedStrokeColor(int color) {
        unfinished.setColor(color);
        invalidate();
    }

    void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    void setText(String text) {
        this.text = text;
        invalidate();
    }

    void setMax(int max) {
        this.max = max;
        invalidate();
    }

    void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the wider stroke is inset on every side so the stroke stays inside the view; for
        // strokes of 8 and 12 the ring starts 6 px in.
        float inset = Math.max(finished.getStrokeWidth(), unfinished.getStrokeWidth()) / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(ring, unfinished);
        if (indeterminate) {
            // At one frame every 50 ms and 10 degrees per frame, the quarter arc turns once every
            // 1.8 s.
            startAngle = (startAngle + 10) % 360;
            canvas.drawArc(ring, startAngle, 90, false, finished);
            postInvalidateDelayed(50);
        } else if (max > 0) {
            // -90 starts at the top; for progress 25 of max 100 the sweep is 90 degrees, a quarter
            // turn clockwise.
            canvas.drawArc(ring, -90, 360f * progress / max, false, finished);
        }
        if (text != null) {
            // The text size is a third of the view's height.
            textPaint.setTextSize(getHeight() / 3f);
            // Because ascent is negative, subtracting ascent and descent before halving centers
            // the glyphs vertically.
            canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
        }
    }
}
