package ir.pelravik;

/**
 * Gửi thông báo video đã được hiển thị (type=1 hoặc type=4 nếu quiz)
 */
final class SendViewReportRunnable implements Runnable {
    final VideoAdController controller;

    SendViewReportRunnable(VideoAdController controller) {
        this.controller = controller;
    }

    /**
     * Each post starts a separate thread. Repeated posts send repeated reports.
     */
    @Override
    public final void run() {
        new Thread(new SendViewReportTask(this)).start();
    }
}
