package ir.pelravik;

import android.view.View;

/** Ticker: đếm thời gian video, cap nhat progress moi giay */
final class ProgressTicker implements Runnable {
    final VideoAdController controller;

    ProgressTicker(VideoAdController controller) {
        this.controller = controller;
    }

    /**
     * Runs once per second while the video plays. It updates the countdown text, the watched
     * seconds and the skip threshold.
     */
    @Override
    public final void run() {
        int currentSeconds = controller.videoView.getCurrentPosition() / 1000;
        // Remaining whole seconds, e.g. 30 - 12 = 18.
        controller.countdownBar.setText(String.valueOf(controller.durationSeconds - currentSeconds));

        // Cap nhat so giay da xem (chi tang, khong giam)
        if (currentSeconds > controller.watchedSeconds) {
            controller.watchedSeconds = currentSeconds;
        }

        // Hien nut skip khi du thoi gian yeu cau
        if (controller.adPending && controller.adData.height <= currentSeconds) {
            controller.replayImage.setVisibility(View.VISIBLE);
            controller.adPending = false;
        }

        // The chain stops once playback pauses or ends. Replay and prepare repost it.
        if (controller.videoView.isPlaying()) {
            controller.handler.postDelayed(this, 1000);
        }
    }
}
