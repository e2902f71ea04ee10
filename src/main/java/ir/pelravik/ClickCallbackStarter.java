/*
 * Runs ClickCallbackRequest on a new thread, so the handler's thread never waits on the network.
 */
package ir.pelravik;

final class ClickCallbackStarter implements Runnable {
    final AdManager owner;

    ClickCallbackStarter(AdManager owner) {
        this.owner = owner;
    }

    public final void run() {
        new Thread(new ClickCallbackRequest(this)).start();
    }
}
