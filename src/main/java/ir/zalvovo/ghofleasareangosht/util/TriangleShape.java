package ir.zalvovo.ghofleasareangosht.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * Shape drawable for a triangle
 */
public class TriangleShape extends Shape {
    private RectF bounds = new RectF();
    private Path path = new Path();

    @Override
    public TriangleShape clone() throws CloneNotSupportedException {
        TriangleShape shape = (TriangleShape) super.clone();
        // bounds is copied so clones resize independently; path stays shared with the original.
        shape.bounds = new RectF(bounds);
        return shape;
    }

    @Override
    public void draw(final Canvas canvas, final Paint paint) {
        // Right triangle with its right angle at the top-left corner, spanning the full width
        // along the top and the full height down the left, built anew for the current bounds.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(bounds.width(), 0);
        path.lineTo(0, bounds.height());
        path.lineTo(0, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onResize(final float width, final float height) {
        // Bounds always start at the origin to match the coordinates draw uses.
        bounds.set(0, 0, width, height);
    }
}
