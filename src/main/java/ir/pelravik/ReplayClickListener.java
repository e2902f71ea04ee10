/*
 * One image serves two roles. After playback has finished, a tap restarts the video from the
 * beginning. Otherwise it toggles the music stream between muted and 70 percent of maxVolume, and
 * then refreshes the icon.
 */
package ir.pelravik;

import android.media.AudioManager;
import android.view.View;

final class ReplayClickListener implements View.OnClickListener {
    final VideoAdController controller;

    ReplayClickListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        try {
            int streamType;
            int volume;
            if (this.controller.finished) {
                this.controller.webView.setVisibility(View.GONE);
                this.controller.videoView.setVisibility(View.VISIBLE);
                this.controller.countdownBar.setVisibility(View.VISIBLE);
                this.controller.updateVolumeIcon();
                // Replay switches the WebView layout back to video. Removing both tickers before
                // posting them clears any pending copies, so each ticker runs only once.
                this.controller.videoView.seekTo(0);
                this.controller.videoView.start();
                this.controller.handler.removeCallbacks(this.controller.progressTicker);
                this.controller.handler.removeCallbacks(this.controller.seekBarTicker);
                this.controller.handler.post(this.controller.progressTicker);
                this.controller.handler.post(this.controller.seekBarTicker);
                // Clearing finished makes the next tap toggle the volume again and makes
                // SkipClickListener end playback instead of closing the ad.
                this.controller.finished = false;
                return;
            }
            this.controller.currentVolume = this.controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (this.controller.currentVolume == 0) {
                streamType = AudioManager.STREAM_MUSIC;
                // With a maxVolume of 15, unmuting sets (int)(15 * 0.7) = 10.
                volume = (int) (this.controller.maxVolume * 0.7);
            } else {
                streamType = AudioManager.STREAM_MUSIC;
                volume = 0;
            }
            // Flag 0 changes the volume without showing the system volume UI. An exception skips
            // the icon refresh and is swallowed.
            this.controller.audioManager.setStreamVolume(streamType, volume, 0);
            this.controller.updateVolumeIcon();
        } catch (Exception e) {
        }
    }
}
