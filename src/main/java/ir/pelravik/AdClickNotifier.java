/*
 * Forwards a banner click to the static AdView.listener on whatever thread runs this; when no
 * listener is set, nothing happens.
 */
package ir.pelravik;

/**
 * Tells the app's listener that the banner was clicked.
 */
final class AdClickNotifier implements Runnable {
    final AdViewCallbacks callbacks;

    AdClickNotifier(AdViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        if (AdView.listener != null) AdView.listener.AdClick();
    }
}
