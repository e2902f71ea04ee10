/*
 * Fetches one video ad on a background thread, saves its video to the cache and its image
 * alongside it, then posts the result to every listener that is set. init starts the first load
 * only when a manifest token exists. isReady answers from the stored result and starts a reload
 * when that result is missing, expired or its video file is gone. The loading flag stops the two
 * entry points from starting a second load while one runs.
 */
package ir.pelravik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Video ad manager: loads a video or quiz ad on a thread of its own, downloads its video and end
 * card, and tells the waiting listeners whether it is ready.
 */
final class VideoAd implements Runnable {
    Activity activity;
    Handler handler = new Handler();
    HttpRequest request;
    ProgressDialog progressDialog;
    List<AdItem> adList = new ArrayList<>();
    String videoPath = "";
    String filePath = "";
    String imagePath = "";
    String type = "0";
    String message;
    String exitMessage;
    boolean loading, autoShow, reloadNeeded, isQuiz, allowBack, ready;

    // Listeners
    OnVideoDownloadCompleteListener downloadListener;
    OnVideoDownloadCompleteListener completeListener;
    OnAvailableVideoListener availableListener;

    VideoAd(Activity activity) {
        init(activity);
    }

    VideoAd(Activity activity, String apiToken) {
        // The token is stored in static DeviceCache state before init, so it is in place before
        // the first load starts.
        DeviceCache.token = apiToken;
        init(activity);
    }

    private void init(Activity activity) {
        this.activity = activity;
        request = new HttpRequest();
        progressDialog = new ProgressDialog(activity);
        // Without a token no load starts, and isReady will not start one either.
        if (DeviceUtils.getDgadToken(activity).equals("")) {
            Log.e("ADNET", "Please put token key into manifest");
        } else {
            DeviceUtils.cacheLocation(activity);
            load();
        }
    }

    private void load() {
        // The flag is set before the thread starts, so an isReady call in between sees a load
        // running.
        loading = true;
        new Thread(this).start();
    }

    /**
     * True when a downloaded ad that has not expired is there; otherwise a new load starts.
     */
    boolean isReady() {
        // The first item's width is compared with the current epoch seconds, so the ad lapses once
        // that value is reached; a deleted video file also makes it not ready.
        if (ready && !adList.isEmpty() && adList.get(0).width > System.currentTimeMillis() / 1000
                && new File(videoPath).exists()) return true;
        reloadNeeded = true;
        if (!loading && !DeviceUtils.getDgadToken(activity).equals("")) load();
        return false;
    }

    void setCancelable(boolean cancelable, String message) {
        allowBack = cancelable;
        exitMessage = message;
    }

    @Override
    public void run() {
        try {
            request.url = "https://api.videoads.example/v2/video.php";
            request.params = ApiClient.baseParams(activity);
            request.params.add(ApiClient.createSignature());
            request.useCache = false;
            JSONObject answer = new JSONObject(request.setConnectTimeout(10000).setSocketTimeout(10000).refresh());
            ArrayList<AdItem> items = AdItem.parse(answer.getJSONArray("items"));
            // An empty items array makes get(0) throw, and the catch turns that into a failed
            // load.
            AdItem ad = items.get(0);
            String video = activity.getCacheDir().getAbsolutePath() + "/.v/" + ad.title;
            String image = DeviceUtils.getImagePath(activity, ad.title);
            // The saves short-circuit, so the image is fetched only after the video has saved. Any
            // failure throws before the fields below change.
            if (!ImageDownloader.save(ad.link, video) || !ImageDownloader.save(ad.iconUrl, image)
                    || !DeviceUtils.saveImages(activity, answer.optJSONObject("images")))
                throw new IOException("download failed");
            adList = items;
            videoPath = video;
            filePath = image;
            imagePath = image;
            type = String.valueOf(ad.type);
            isQuiz = ad.items != null && !ad.items.isEmpty();
            message = ad.description.equals("") ? null : ad.description;
            reloadNeeded = false;
            ready = true;
        } catch (Exception e) {
            ready = false;
        }
        loading = false;
        final boolean success = ready;
        // The Handler was created on the constructing thread, so the listeners run there, each
        // receiving the result captured before posting.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) downloadListener.onResponse(success);
                if (completeListener != null) completeListener.onResponse(success);
                if (availableListener != null) availableListener.onResponse(success);
            }
        });
    }
}
