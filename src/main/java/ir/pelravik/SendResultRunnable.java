package ir.pelravik;

/**
 * Gửi kết quả xem video lên server (type=2, nếu quiz thì type=5)
 */
final class SendResultRunnable implements Runnable {
    final VideoAdController controller;

    SendResultRunnable(VideoAdController controller) {
        this.controller = controller;
    }

    /**
     * Each post starts a new thread. The resultSent check happens at the posting sites.
     */
    @Override
    public final void run() {
        new Thread(new SendResultTask(this)).start();
    }
}
