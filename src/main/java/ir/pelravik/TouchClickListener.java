/*
 * Turns each ACTION_UP into a performClick on the touched view. It returns false for every event,
 * so the view's own touch handling still runs.
 */
package ir.pelravik;

import android.view.MotionEvent;
import android.view.View;

final class TouchClickListener implements View.OnTouchListener {
    final VideoAdController controller;

    TouchClickListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP :
                v.performClick();
                return false;
            default :
                return false;
        }
    }
}
