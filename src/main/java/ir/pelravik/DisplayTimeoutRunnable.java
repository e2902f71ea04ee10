package ir.pelravik;

/**
 * Hides the banner once it has been shown for displayDuration; until then it checks again.
 */
final class DisplayTimeoutRunnable implements Runnable {
    final AdBannerHelper helper;

    DisplayTimeoutRunnable(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        long shownFor = System.currentTimeMillis() - helper.shownAt;
        if (shownFor >= helper.displayDuration) AdBannerHelper.hideBanner(helper);
        else helper.handler.postDelayed(this, helper.displayDuration - shownFor);
    }
}
