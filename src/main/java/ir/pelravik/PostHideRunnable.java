/*
 * Reschedules the banner refresh. Removing any pending refreshRunnable first keeps at most one
 * queued, and a fresh one runs displayDuration milliseconds later.
 */
package ir.pelravik;

/**
 * A hidden banner asks for the next one after displayDuration.
 */
final class PostHideRunnable implements Runnable {
    final AdBannerHelper helper;

    PostHideRunnable(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.handler.removeCallbacks(helper.refreshRunnable);
        helper.handler.postDelayed(helper.refreshRunnable, helper.displayDuration);
    }
}
