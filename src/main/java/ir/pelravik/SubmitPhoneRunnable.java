package ir.pelravik;

/**
 * Gui so dien thoai feedback len server
 */
final class SubmitPhoneRunnable implements Runnable {
    final VideoAdController controller;

    SubmitPhoneRunnable(VideoAdController controller) {
        this.controller = controller;
    }

    /**
     * The network request runs on a new thread so the handler's thread is not blocked.
     */
    @Override
    public final void run() {
        new Thread(new SubmitPhoneTask(this)).start();
    }
}
