/*
 * Gives the web banner a click on every ACTION_UP while leaving each touch event unconsumed.
 */
package ir.pelravik;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a finger lift on the web banner into a click, and lets the touch go on.
 */
final class TouchPerformClickListener implements View.OnTouchListener {
    final AdBannerHelper helper;

    TouchPerformClickListener(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) v.performClick();
        // Returning false leaves the event unconsumed, so the view still receives the touch for
        // its own scrolling and links.
        return false;
    }
}
