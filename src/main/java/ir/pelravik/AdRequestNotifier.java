/*
 * Reports a banner request to the static AdView.listener, which is read when this runs; with no
 * listener set it does nothing.
 */
package ir.pelravik;

/**
 * Tells the app's listener that a banner is asked for.
 */
final class AdRequestNotifier implements Runnable {
    final AdViewCallbacks callbacks;

    AdRequestNotifier(AdViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        if (AdView.listener != null) AdView.listener.AdReq();
    }
}
