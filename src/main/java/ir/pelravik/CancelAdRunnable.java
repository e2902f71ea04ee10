package ir.pelravik;

/**
 * Hands AdCancel to the app's popup listener, when one is set.
 */
final class CancelAdRunnable implements Runnable {
    final AppWall$3 listener;

    CancelAdRunnable(AppWall$3 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (AppWall.popupListener != null) AppWall.popupListener.AdCancel();
    }
}
