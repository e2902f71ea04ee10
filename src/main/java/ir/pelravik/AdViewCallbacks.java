/*
 * Turns ad lifecycle events into tasks posted on the helper's handler, so the notifier runnables
 * run on that handler's thread. displayCount counts failures since the last shown ad, and a shown
 * ad schedules refreshRunnable to run one minute later.
 */
package ir.pelravik;

class AdViewCallbacks implements DgadListener {
    final AdBannerHelper adBannerHelper;

    AdViewCallbacks(AdBannerHelper adBannerHelper) {
        this.adBannerHelper = adBannerHelper;
    }

    @Override
    public void AdShow() {
        adBannerHelper.animating = false;
        adBannerHelper.displayCount = 0;
        adBannerHelper.handler.post(new AdShowNotifier(this));
        // Removing the callback first leaves a single pending refresh. 60 * 1000 ms is one minute.
        adBannerHelper.handler.removeCallbacks(adBannerHelper.refreshRunnable);
        adBannerHelper.handler.postDelayed(adBannerHelper.refreshRunnable, 60 * 1000);
    }

    @Override
    public void AdReq() {
        adBannerHelper.handler.post(new AdRequestNotifier(this));
    }

    @Override
    public void AdFailed() {
        adBannerHelper.displayCount++;
        // With the count reset on every shown ad, only the first failure in a row reaches
        // AdView.listener; later failures only post a new AdRotationTask.
        if (AdView.listener != null && adBannerHelper.displayCount <= 1) {
            AdView.listener.AdFailed();
        }
        adBannerHelper.handler.post(new AdRotationTask(this));
    }

    @Override
    public void AdClick() {
        adBannerHelper.handler.post(new AdClickNotifier(this));
    }
}
