/*
 * Decides the outcome when playback ends. After an error flagged by VideoErrorListener, the result
 * is FAILED with zero seconds watched; otherwise it is OK with the full duration. It then hands
 * off to onPlaybackEnded.
 */
package ir.pelravik;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoAdController controller;

    VideoCompletionListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (this.controller.playbackError) {
            this.controller.resultCode = Dgad.DGAD_RESULT_FAILED;
            this.controller.watchedSeconds = 0;
        } else {
            this.controller.resultCode = Dgad.DGAD_RESULT_OK;
            this.controller.watchedSeconds = this.controller.durationSeconds;
        }
        this.controller.onPlaybackEnded();
    }
}
