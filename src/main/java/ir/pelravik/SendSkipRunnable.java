package ir.pelravik;

/**
 * Gui thong bao user click vao ad
 */
final class SendSkipRunnable implements Runnable {
    final VideoAdController controller;

    SendSkipRunnable(VideoAdController controller) {
        this.controller = controller;
    }

    /**
     * Each post starts a new thread that reports the click on the ad.
     */
    @Override
    public final void run() {
        new Thread(new SendSkipTask(this)).start();
    }
}
