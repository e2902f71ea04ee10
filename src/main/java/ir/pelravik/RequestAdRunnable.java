/*
 * Delivers AdReq to the static AppWall.popupListener. The listener is read when run executes, so
 * one set or cleared in the meantime takes effect.
 */
package ir.pelravik;

/**
 * Hands AdReq to the app's popup listener, when one is set.
 */
final class RequestAdRunnable implements Runnable {
    final AppWallCallbacks listener;

    RequestAdRunnable(AppWallCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (AppWall.popupListener != null) AppWall.popupListener.AdReq();
    }
}
