/*
 * Runs once the player finishes. It cancels the progress updater first, then removes the overlay
 * and releases the player. Success is reported as the negation of playerError, so an error flagged
 * during playback reports false.
 */
package ir.pelravik;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * At the audio's end the overlay goes, and the result listener hears whether it played without an
 * error.
 */
final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AdManager manager;
    final AudioManager audioManager;

    AudioCompletionListener(AdManager manager, AudioManager audioManager) {
        this.manager = manager;
        this.audioManager = audioManager;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        manager.handler.removeCallbacks(manager.progressUpdater);
        AdManager.removeAdView(manager);
        AdConfig.audioPlaying = false;
        mp.release();
        if (manager.resultListener != null) manager.resultListener.onResponse(!manager.playerError);
    }
}
