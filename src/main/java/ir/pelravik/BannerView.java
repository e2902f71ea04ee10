/*
 * Clips every frame to a rounded rectangle of the view's current size, so the corners follow any
 * resize. The path is reset and reused on each draw instead of allocating a new one.
 */
package ir.pelravik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners.
 */
final class BannerView extends ImageView {
    private float cornerRadius;
    private final Path clip = new Path();

    BannerView(Context context) {
        super(context);
    }

    void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The default radius of 0 gives square corners.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
