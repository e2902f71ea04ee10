/*
 * Gives downloadListener the ready flag as it stands when this runs; notifyFailed posts it after
 * clearing ready.
 */
package ir.pelravik;

final class NotifyAdFailedRunnable implements Runnable {
    final AdManager owner;

    NotifyAdFailedRunnable(AdManager owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.downloadListener.onResponse(owner.ready);
    }
}
