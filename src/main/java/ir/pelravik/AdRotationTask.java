/*
 * Removes any pending refresh before posting it again, so only one refresh ever waits on the
 * handler. However often failures repeat, the next request comes 60 000 ms after the last one.
 */
package ir.pelravik;

/**
 * After a failed banner, the next one is asked for in 60 s.
 */
final class AdRotationTask implements Runnable {
    final AdViewCallbacks callbacks;

    AdRotationTask(AdViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        callbacks.adBannerHelper.handler.removeCallbacks(callbacks.adBannerHelper.refreshRunnable);
        callbacks.adBannerHelper.handler.postDelayed(callbacks.adBannerHelper.refreshRunnable, 60 * 1000);
    }
}
