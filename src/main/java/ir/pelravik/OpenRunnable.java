/*
 * Posted on the wall's handler, it starts a new thread for ClickTask so the network call runs off
 * the handler's thread.
 */
package ir.pelravik;

final class OpenRunnable implements Runnable {
    final AppWall owner;

    OpenRunnable(final AppWall appWall) {
        owner = appWall;
    }

    @Override
    public final void run() {
        new Thread(new ClickTask(this)).start();
    }
}
