/*
 * Returns the detector's own answer. If it declines ACTION_DOWN, the view gets no more events from
 * that gesture, and the fling is never seen.
 */
package ir.zalvovo.ghofleasareangosht;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the slide view's touches to the gesture detector that reports its fling.
 */
class SlideTouchListener implements View.OnTouchListener {
    final GestureDetector detector;

    SlideTouchListener(final GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
