/*
 * Marks the helper animating while a banner loads and fills its shared request. It takes the first
 * answered item as currentAd and sets loaded before the image is saved. AdRequestCallback then
 * continues once the download reports.
 */
package ir.pelravik;

/**
 * Asks the server for a banner and downloads its image; no ad or a failed request is AdFailed.
 */
final class AdRequestTask implements Runnable {
    final AdBannerHelper helper;

    AdRequestTask(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        try {
            // Cleared only on the failure path below; a successful run leaves it set for the
            // callback chain.
            helper.animating = true;
            helper.request.url = "http://api.adnet.example/v2/banner.php";
            helper.request.params = ApiClient.baseParams(helper.context);
            helper.request.params.add(ApiClient.createSignature());
            helper.request.useCache = false;
            helper.adList = AdItem.parse(helper.request.setConnectTimeout(10000).setSocketTimeout(10000).getJsonArray());
            // An empty array throws IndexOutOfBoundsException here, which is reported as AdFailed
            // just like a network error.
            helper.currentAd = helper.adList.get(0);
            helper.loaded = true;
            AdDownloader.download(helper.currentAd.imageUrl,
                    helper.context.getCacheDir().getAbsolutePath() + "/.img/." + helper.currentAd.status,
                    new AdRequestCallback(helper));
        } catch (Exception e) {
            helper.animating = false;
            helper.listener.AdFailed();
        }
    }
}
