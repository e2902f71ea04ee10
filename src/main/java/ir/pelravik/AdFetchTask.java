/*
 * Fills the manager's shared request, parses the answer's items into adList and hands the first
 * ad's audio to ImageDownloader. The AudioDownloadCallback then carries the load on. Either no ads
 * or any exception ends in notifyFailed.
 */
package ir.pelravik;

import org.json.JSONObject;

/**
 * Loads the audio ad list and downloads the first ad's audio; with nothing to show the ad is
 * expired and the load failed.
 */
final class AdFetchTask implements Runnable {
    final AdManager manager;

    AdFetchTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            manager.request.url = "http://api.adnet.example/v2/audio.php";
            manager.request.params = ApiClient.baseParams(manager.activity);
            manager.request.params.add(ApiClient.createSignature());
            manager.request.useCache = false;
            // Both timeouts are 10 s. Caching is off, so a failed request throws here instead of
            // returning an earlier body.
            JSONObject answer = new JSONObject(manager.request.setConnectTimeout(10000).setSocketTimeout(10000).refresh());
            manager.adList = AdItem.parse(answer.getJSONArray("items"));
            if (manager.adList.isEmpty()) {
                // expired is set only on this path, before the failure report.
                manager.expired = true;
                manager.notifyFailed();
                return;
            }
            // The result is ignored, so a missing image does not stop the audio download.
            DeviceUtils.saveImages(manager.activity, answer.optJSONObject("images"));
            AdItem ad = manager.adList.get(0);
            // The file is named by the ad's title inside the cache's .v folder, so two ads with
            // the same title share one file.
            manager.audioPath = manager.activity.getCacheDir().getAbsolutePath() + "/.v/" + ad.title;
            ImageDownloader.download(ad.link, manager.audioPath, new AudioDownloadCallback(manager, ad.title));
        } catch (Exception e) {
            // Bad JSON, a missing items key or a network error all end here; expired keeps its
            // earlier value.
            manager.notifyFailed();
        }
    }
}
