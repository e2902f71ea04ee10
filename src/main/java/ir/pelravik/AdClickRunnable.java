/*
 * Posted by AppWallCallbacks.AdClick onto the wall's handler, so the app hears the click on that
 * handler's thread; AppWall.popupListener is read only when this runs.
 */
package ir.pelravik;

/**
 * Hands AdClick to the app's popup listener, when one is set.
 */
final class AdClickRunnable implements Runnable {
    final AppWallCallbacks listener;

    AdClickRunnable(AppWallCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (AppWall.popupListener != null) AppWall.popupListener.AdClick();
    }
}
