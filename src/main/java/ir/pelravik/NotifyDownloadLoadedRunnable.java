/*
 * Gives completeListener the ready flag as it stands when this runs; notifyReady posts it after
 * setting ready.
 */
package ir.pelravik;

final class NotifyDownloadLoadedRunnable implements Runnable {
    final AdManager owner;
    NotifyDownloadLoadedRunnable(AdManager owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.completeListener.onResponse(owner.ready);
    }
}
