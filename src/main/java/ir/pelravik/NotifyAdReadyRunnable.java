/*
 * Gives availableListener the ready flag as it stands when this runs; only notifyFailed posts it,
 * after clearing ready.
 */
package ir.pelravik;

final class NotifyAdReadyRunnable implements Runnable {
    final AdManager owner;

    NotifyAdReadyRunnable(AdManager owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.availableListener.onResponse(owner.ready);
    }
}
