/*
 * Runs VideoCallbackRequest on a new thread, keeping the network call off the handler's thread.
 */
package ir.pelravik;

final class VideoCallbackStarter implements Runnable {
    final AdManager owner;

    VideoCallbackStarter(AdManager owner) {
        this.owner = owner;
    }

    public final void run() {
        new Thread(new VideoCallbackRequest(this)).start();
    }
}
