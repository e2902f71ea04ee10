/*
 * Counts taps reported through TapCallback, each within 500 ms of the one before. On the fifth, it
 * shows the slide view, sets the shared static slideInProgress flag and calls startSlide. The
 * count and the last tap time are stored on the activity, and the flag stops all counting until
 * SlideEndListener clears it.
 */
package ir.zalvovo.ghofleasareangosht;

import android.os.SystemClock;
import android.view.View;

import ir.zalvovo.ghofleasareangosht.util.TapCallback;

/**
 * Tap counter class that catches 5 quick taps and calls startSlide
 */
class TapCounter implements TapCallback {
    final LockActivity activity;

    TapCounter(final LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        if (LockActivity.slideInProgress) return;

        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - activity.lastTapTime <= 500) {
            activity.tapCount++;

            if (activity.tapCount >= 5) {
                if (activity.slideView != null) {
                    activity.slideView.setVisibility(View.VISIBLE);
                    LockActivity.slideInProgress = true;
                    activity.startSlide();
                }

                // The count restarts even when there is no slide view.
                activity.tapCount = 0;
            }
        } else {
            activity.tapCount = 1;
        }

        activity.lastTapTime = currentTime;
    }

    @Override
    public void onReset() {

    }
}
