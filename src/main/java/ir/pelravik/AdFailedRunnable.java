/*
 * Posted by AppWallCallbacks.AdFailed onto the wall's handler; the static AppWall.popupListener is
 * read at run time, so a listener set in the meantime still hears the failure.
 */
package ir.pelravik;

/**
 * Hands AdFailed to the app's popup listener, when one is set.
 */
final class AdFailedRunnable implements Runnable {
    final AppWallCallbacks listener;

    AdFailedRunnable(AppWallCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (AppWall.popupListener != null) AppWall.popupListener.AdFailed();
    }
}
