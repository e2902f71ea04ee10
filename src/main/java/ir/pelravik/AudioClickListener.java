/*
 * Order matters here: the progress updater is removed before the player stops, so no pending tick
 * runs against a stopped or released player.
 */
package ir.pelravik;

import android.view.View;

/**
 * The audio overlay's close button: stops the audio, takes the overlay away, reports the close
 * (type 7) and tells the result listener it did not play to its end.
 */
final class AudioClickListener implements View.OnClickListener {
    final AdManager manager;

    AudioClickListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        manager.handler.removeCallbacks(manager.progressUpdater);
        manager.player.stop();
        // A released MediaPlayer cannot be used again, so playing once more needs a new player on
        // the manager.
        manager.player.release();
        AdManager.removeAdView(manager);
        AdConfig.audioPlaying = false;
        manager.handler.post(manager.clickCallbackRunnable);
        if (manager.resultListener != null) manager.resultListener.onResponse(false);
    }
}
