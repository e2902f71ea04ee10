/*
 * Shows the remaining play time, duration minus position, on the circular view, e.g. 30000 minus
 * 12000 gives 18000. It reposts itself every 50 ms while the player is playing.
 */
package ir.pelravik;

final class ProgressUpdater implements Runnable {
    final AdManager owner;

    ProgressUpdater(AdManager owner) {
        this.owner = owner;
    }
    public void run() {
        owner.seekBar.setProgress(owner.duration - owner.player.getCurrentPosition());
        if (owner.player.isPlaying()) {
            owner.handler.postDelayed(this, 50);
        }
    }
}
