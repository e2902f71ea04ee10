/*
 * Gives completeListener the ready flag as it stands when this runs; notifyFailed posts it after
 * clearing ready.
 */
package ir.pelravik;

final class NotifyDownloadFailedRunnable implements Runnable {
    final AdManager owner;

    NotifyDownloadFailedRunnable(AdManager owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.completeListener.onResponse(owner.ready);
    }
}
