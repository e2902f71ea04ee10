/*
 * Turns a fling on the activity's slide view into a quick slide off screen. A fling of any speed
 * animates the view's horizontal offset from zero to 1.2 times its width, rightward for positive
 * horizontal velocity and leftward otherwise, and SlideEndListener handles the end of the
 * animation.
 */
package ir.zalvovo.ghofleasareangosht;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

/**
 * Listens for fling gestures and slides the view off screen in the fling direction.
 */
class FlingListener extends GestureDetector.SimpleOnGestureListener {
    final LockActivity activity;

    FlingListener(final LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // Returning true claims the gesture from its first touch, so the detector goes on to
        // report the fling.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        if (activity.slideView == null) return true;

        // For example, a 500-pixel view travels 600 pixels, a fifth more than its own width.
        final float viewWidth = activity.slideView.getWidth() * 1.2f;
        final float fromX = 0;
        // A velocity of exactly zero counts as leftward.
        final float toX = velocityX > 0 ? viewWidth : -viewWidth;

        // Slide view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.slideView, "translationX", fromX, toX);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new SlideEndListener(this));
        animator.start();

        return true;
    }
}
