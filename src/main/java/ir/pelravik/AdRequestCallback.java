/*
 * Forwards download events to an AdBannerHelper. A failure clears its animating flag and reports
 * AdFailed. A download at 100 percent stores the current time, in seconds, under the current ad's
 * status key and passes the file to postImage. onAdEvent ignores every event.
 */
package ir.pelravik;

final class AdRequestCallback implements AdDownloader.DownloadListener {
    final AdBannerHelper owner;

    AdRequestCallback(final AdBannerHelper adBannerHelper) {
        owner = adBannerHelper;
    }

    @Override
    public final void onAdFailed(String path) {
        owner.animating = false;
        owner.listener.AdFailed();
    }

    @Override
    public final void onAdProgress(final String filePath, final int progress) {
        if (progress == 100) {
            owner.prefs.edit().putLong(owner.currentAd.status, System.currentTimeMillis() / 1000L).apply();
            owner.postImage(filePath);
        }
    }

    @Override
    public final void onAdEvent(final String filePath, final int progress) {
    }

}
