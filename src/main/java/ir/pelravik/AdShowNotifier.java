/*
 * Clears the helper's hidden flag before notifying the static AdView.listener; a null listener
 * skips only the notice, and hidden is still cleared.
 */
package ir.pelravik;

/**
 * Marks the banner shown, so it can be hidden again, and tells the app's listener.
 */
final class AdShowNotifier implements Runnable {
    final AdViewCallbacks callbacks;

    AdShowNotifier(AdViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        callbacks.adBannerHelper.hidden = false;
        if (AdView.listener != null) AdView.listener.AdShow();
    }
}
