/*
 * Records a MediaPlayer error in the manager's playerError flag and returns false, so the player
 * goes on to call its completion listener.
 */
package ir.pelravik;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final AdManager owner;

    PlayerErrorListener(AdManager owner) {
        this.owner = owner;
    }

    public final boolean onError(MediaPlayer mp, int what, int extra) {
        owner.playerError = true;
        return false;
    }
}
