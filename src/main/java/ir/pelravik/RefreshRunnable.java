/*
 * Posted as the banner's refresh tick. While helper.paused is set, the tick does nothing and no
 * request is made.
 */
package ir.pelravik;

/**
 * Asks for the next banner, unless the screen is off.
 */
final class RefreshRunnable implements Runnable {
    final AdBannerHelper helper;

    RefreshRunnable(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        if (!helper.paused) AdBannerHelper.requestAd(helper);
    }
}
