/*
 * Calls AdBannerHelper.hideBanner for the helper given at construction each time it runs; removing
 * it from the handler before it runs cancels the hide.
 */
package ir.pelravik;

/**
 * Hides the image banner when its display time is over.
 */
final class DisplayTimeoutRunnable implements Runnable {
    final AdBannerHelper helper;

    DisplayTimeoutRunnable(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        AdBannerHelper.hideBanner(helper);
    }
}
