/*
 * Resumes the paused video and restarts both tickers; during a quiz it does nothing, so the video
 * stays paused.
 */
package ir.pelravik;

import android.content.DialogInterface;

/**
 * "No" in the back dialog goes on with the video.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final VideoActivity activity;

    CancelClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VideoAdController controller = activity.videoActivityH;
        if (controller.isQuiz) return;
        controller.videoView.start();
        // Both tickers are removed before being posted, so each runs once per period even if it
        // was still queued; skipping the removal would run a queued ticker twice.
        controller.handler.removeCallbacks(controller.progressTicker);
        controller.handler.removeCallbacks(controller.seekBarTicker);
        controller.handler.post(controller.progressTicker);
        controller.handler.post(controller.seekBarTicker);
    }
}
