/*
 * Starts playback once the source is prepared, records the duration in milliseconds and whole
 * seconds, and sizes the countdown. It then starts both tickers and posts a view report. If any
 * step throws, the ad closes with a FAILED result.
 */
package ir.pelravik;

import android.media.MediaPlayer;
import android.view.View;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoAdController controller;

    VideoPreparedListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        try {
            this.controller.videoView.start();
            this.controller.videoInfo.ready = true;
            this.controller.durationMillis = this.controller.videoView.getDuration();
            // Integer division drops the fraction, so 15,900 ms gives 15 seconds.
            this.controller.durationSeconds = this.controller.durationMillis / 1000;
            this.controller.countdownBar.setMax(this.controller.durationMillis);
            this.controller.countdownBar.setVisibility(View.VISIBLE);
            boolean pending = false;
            // replayImage waits only when height is positive and shorter than the video. With
            // height 5 on a 15-second video, ProgressTicker reveals it at second 5; with 0 or 20,
            // adPending stays false.
            if (this.controller.adData.height > 0 && this.controller.adData.height < this.controller.durationSeconds) {
                pending = true;
            }
            this.controller.adPending = pending;
            this.controller.handler.post(this.controller.progressTicker);
            this.controller.handler.post(this.controller.seekBarTicker);
            this.controller.handler.post(this.controller.sendViewTask);
        } catch (Exception e) {
            this.controller.resultCode = Dgad.DGAD_RESULT_FAILED;
            this.controller.finishWithResult();
        }
    }
}
