package ir.pelravik;

/**
 * After a hide, the next banner is asked for 60 s after the hidden one was shown.
 */
final class PostHideRunnable implements Runnable {
    final AdBannerHelper helper;

    PostHideRunnable(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.handler.removeCallbacks(helper.refreshRunnable);
        helper.handler.postDelayed(helper.refreshRunnable, 60 * 1000 - helper.displayDuration);
    }
}
