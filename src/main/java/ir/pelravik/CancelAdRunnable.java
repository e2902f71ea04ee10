/*
 * Posted by AppWallCallbacks.AdCancel onto the wall's handler; AppWall.popupListener is read when
 * this runs, and a null listener skips the notice.
 */
package ir.pelravik;

/**
 * Hands AdCancel to the app's popup listener, when one is set.
 */
final class CancelAdRunnable implements Runnable {
    final AppWallCallbacks listener;

    CancelAdRunnable(AppWallCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (AppWall.popupListener != null) AppWall.popupListener.AdCancel();
    }
}
