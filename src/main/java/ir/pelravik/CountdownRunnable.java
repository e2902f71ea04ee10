/*
 * Refreshes the circular countdown every 50 ms with the remaining milliseconds, rescheduling
 * itself only while the video is playing, so it stops after a pause or the end.
 */
package ir.pelravik;

/** Mini-ticker: cap nhat countdown moi 50ms */
final class CountdownRunnable implements Runnable {
    final VideoAdController controller;

    CountdownRunnable(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.countdownBar.setProgress(controller.durationMillis - controller.videoView.getCurrentPosition());
        if (controller.videoView.isPlaying()) {
            controller.handler.postDelayed(this, 50);
        }
    }
}
