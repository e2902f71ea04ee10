/*
 * Gives downloadListener the ready flag as it stands when this runs; notifyReady posts it after
 * setting ready.
 */
package ir.pelravik;

final class NotifyAdLoadedRunnable implements Runnable {
    final AdManager owner;

    NotifyAdLoadedRunnable(AdManager owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.downloadListener.onResponse(owner.ready);
    }
}
