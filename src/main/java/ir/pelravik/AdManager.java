/*
 * Loads, caches and reports audio ads for one Activity. Either constructor runs init only when
 * DeviceUtils finds a token; init creates cache folders and calls loadAds, which runs AdFetchTask
 * on a new thread. Results come back through notifyReady or notifyFailed. These update the ready
 * and loading flags and post listener calls to the handler, so listeners run on the thread that
 * built this object. isAdReady both answers the question and starts a new load when the first ad
 * has expired or the list is empty.
 */
package ir.pelravik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

/**
 * Audio ad manager
 */
final class AdManager {

    RelativeLayout adView;

    Handler handler = new Handler();

    CircleProgressView seekBar;
    int retryCount = 1;
    MediaPlayer player;
    int duration;
    ResultCallback appInfo;
    HttpRequest request;
    ArrayList<AdItem> adList = new ArrayList<>();
    SharedPreferences prefs;
    boolean clicked, loaded, ready, loading, expired, playerError;
    boolean reloading = false;
    String audioPath = "";
    Activity activity;

    // Listeners
    OnAvailableAudioListener availableListener;
    OnAudioResultListener resultListener;
    OnAudioDownloadCompleteListener completeListener;
    OnAudioDownloadCompleteListener downloadListener;

    static void removeAdView(AdManager manager) {
        try {
            // While expired is set, the view stays attached; any failure, such as a view with no
            // parent, is swallowed.
            if (!manager.expired) {
                ((ViewGroup) manager.adView.getParent()).removeView(manager.adView);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Without a token, only an error is logged; activity, prefs and request stay null.
     */
    AdManager(Activity activity) {
        if (DeviceUtils.getDgadToken(activity).equals("")) {
            Log.e("ADNET", "Please put token key into manifest");
        } else {
            init(activity);
        }
    }

    AdManager(Activity activity, String apiToken) {
        // The given token is stored before the check runs, even if the check then fails.
        DeviceCache.token = apiToken;

        if (DeviceUtils.getDgadToken(activity).equals("")) {
            Log.e("ADNET", "Please put token key into manifest");
        } else {
            init(activity);
        }
    }

    /**
     * Checking if ad is ready or not!
     *
     * @return Boolean
     */
    final boolean isAdReady() {
        // The first ad's width field is compared as Unix seconds: ready, not reloading and width
        // still in the future means the ad can be played.
        if (ready && (adList.size() > 0 && adList.get(0).width > System.currentTimeMillis() / 1000) && !reloading) {
            return true;
        }

        try {
            // An expired first ad or an empty list marks a reload, e.g. width 1000 with the clock
            // at 1001 seconds.
            if (adList.size() > 0 && adList.get(0).width <= System.currentTimeMillis() / 1000) {
                reloading = true;
            } else if (adList.size() == 0) {
                reloading = true;
            }
        } catch (Exception ignored) {
        }

        // The loading flag stops a second fetch while one is running; the list is emptied before
        // the new load starts.
        if (reloading && !loading) {
            reloading = false;
            adList.clear();
            loadAds();
        }

        return false;
    }

    private void init(Activity activity) {
        this.activity = activity;
        appInfo = new ResultCallback(activity);

        new File(this.activity.getCacheDir().getAbsolutePath() + "/.v/").mkdirs();
        new File(this.activity.getCacheDir().getAbsolutePath() + "/.img/").mkdirs();
        request = new HttpRequest();
        prefs = activity.getSharedPreferences("Dgad", Context.MODE_PRIVATE);
        DeviceUtils.cacheLocation(activity);
        loadAds();
    }

    private void loadAds() {
        // loading is set before the thread starts, so a call to isAdReady in between cannot start
        // a duplicate fetch.
        loading = true;
        expired = false;
        new Thread(new AdFetchTask(this)).start();
    }

    /**
     * On success only downloadListener and completeListener are notified; availableListener hears
     * only of failures.
     */
    final void notifyReady() {
        reloading = false;
        ready = true;
        loading = false;

        if (downloadListener != null) {
            handler.post(new NotifyAdLoadedRunnable(this));
        }

        if (completeListener != null) {
            handler.post(new NotifyDownloadLoadedRunnable(this));
        }
    }

    final void notifyFailed() {
        ready = false;
        loading = false;

        if (downloadListener != null) {
            handler.post(new NotifyAdFailedRunnable(this));
        }

        if (availableListener != null) {
            handler.post(new NotifyAdReadyRunnable(this));
        }

        if (completeListener != null) {
            handler.post(new NotifyDownloadFailedRunnable(this));
        }
    }

    Runnable progressUpdater = new ProgressUpdater(this);

    Runnable videoCallbackRunnable = new VideoCallbackStarter(this);

    Runnable clickCallbackRunnable = new ClickCallbackStarter(this);
}
