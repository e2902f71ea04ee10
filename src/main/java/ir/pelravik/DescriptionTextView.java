/*
 * fit starts at maxSize and shrinks the size by 10 % per step until the text's width and the line
 * spacing both fit inside the padding. It runs whenever the view's size, its text or the requested
 * maximum changes.
 */
package ir.pelravik;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text size is the largest, up to the size set, at which the text fits the view.
 */
class DescriptionTextView extends TextView {
    private float maxSize;

    DescriptionTextView(Context context) {
        super(context);
        // The size TextView starts with, already in pixels, is the first maximum.
        maxSize = getTextSize();
    }

    @Override
    public void setTextSize(float size) {
        // Callers pass sp; the value is converted to pixels once so that fit works only in pixels.
        maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        fit();
    }

    int getMaxLine() {
        return getMaxLines();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // maxSize is still 0 when TextView's own constructor sets the text, so fit is skipped for
        // that early call.
        if (maxSize > 0) fit();
    }

    private void fit() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = maxSize;
        // Before layout the view has no size, so the maximum is applied without measuring.
        if (width > 0 && height > 0) {
            Paint paint = new Paint(getPaint());
            String text = getText().toString();
            paint.setTextSize(size);
            // Stops once the size reaches 1 px or below; starting from 100 px it takes 22 steps to
            // fall below 10 px.
            while (size > 1 && (paint.measureText(text) > width || paint.getFontSpacing() > height)) {
                size *= 0.9f;
                paint.setTextSize(size);
            }
        }
        // Set in pixels because size is already converted; calling the sp override here would
        // convert it again and call fit again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
