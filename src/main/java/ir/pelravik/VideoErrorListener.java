/*
 * Records a playback error for VideoCompletionListener to read. Returning false leaves the error
 * unhandled here, so the completion path can still run.
 */
package ir.pelravik;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoAdController controller;

    VideoErrorListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        this.controller.playbackError = true;
        return false;
    }
}
