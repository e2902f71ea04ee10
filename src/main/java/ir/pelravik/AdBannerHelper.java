/*
 * Holds the views and state of a rotating banner ad and moves it through showing and hiding.
 * Before initView runs, context and adView must already be set; initView then creates the image
 * cache folder, hides the banner and posts a startup runnable 500 ms later. requestAd tells the
 * listener about the request, then fetches on a background thread. An ad is shown in one of two
 * ways: as a decoded bitmap with title and description text, or as an image file loaded into a
 * WebView. The one Handler orders all timed work, and the timers are removed before they are
 * reposted.
 */
package ir.pelravik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import java.io.File;
import java.util.ArrayList;

final class AdBannerHelper {

    LinearLayout closeLayout, mainLayout, contentLayout;
    DescriptionTextView subtitleView, infoView, titleView;
    ResultCallback appInfo;
    HttpRequest request;
    TextSwitcher switcher;
    boolean hidden, paused, animating;
    AdView adView;
    AdItem currentAd;
    Context context;
    ImageView imageView;
    WebView webView;
    ProgressBar progressBar;
    ArrayList<AdItem> adList = new ArrayList<>();
    Handler handler = new Handler();
    DgadListener listener;
    int displayDuration = 20000, displayCount;
    /**
     * Set to the current wall-clock time in milliseconds each time hideBanner actually hides the
     * banner.
     */
    long shownAt = 0;
    SharedPreferences prefs;
    boolean loaded;

    // Factory for the text switcher's views
    ViewSwitcher.ViewFactory viewFactory = new DescriptionViewFactory(this);

    /**
     * Does nothing while AdView.disabled is set; otherwise the listener hears of the request
     * before the fetch starts on its own thread, so the caller never waits on the network.
     */
    static void requestAd(AdBannerHelper helper) {
        if (!AdView.disabled) {
            helper.listener.AdReq();
            new Thread(new AdRequestTask(helper)).start();
        }
    }

    /**
     * The hidden flag makes repeat calls no-ops, so the hide animation runs once; both timers are
     * removed first so neither fires against a banner already going away.
     */
    static void hideBanner(AdBannerHelper helper) {
        if (!helper.hidden) {
            helper.shownAt = System.currentTimeMillis();
            helper.hidden = true;
            helper.handler.removeCallbacks(helper.refreshRunnable);
            helper.handler.removeCallbacks(helper.hideRunnable);
            AnimationSet set = AnimationFactory.createHideAnimation();
            set.setAnimationListener(new HideAnimationListener(helper));
            helper.contentLayout.startAnimation(set);
            helper.handler.post(helper.postHideRunnable);
        }
    }

    AdBannerHelper(AdView adView) {
        this.adView = adView;
    }

    final void initView() {
        DeviceUtils.cacheLocation(context);
        appInfo = new ResultCallback(context);
        currentAd = new AdItem();
        listener = new AdViewCallbacks(this);
        // Same preference file name as AdManager uses, so both classes share one store.
        prefs = context.getSharedPreferences("Dgad", Context.MODE_PRIVATE);

        // mkdirs result is ignored; the folder is where banner images are expected to be cached.
        new File(context.getCacheDir().getAbsolutePath() + "/.img/").mkdirs();

        // The banner stays gone, with a fully transparent background, until an ad is shown.
        adView.setVisibility(View.GONE);
        adView.setBackgroundColor(Color.parseColor("#00000000"));

        request = new HttpRequest();

        handler.postDelayed(new StartupRunnable(this), 500);
    }

    Runnable hideRunnable = new DisplayTimeoutRunnable(this);

    Runnable refreshRunnable = new RefreshRunnable(this);

    BroadcastReceiver receiver = new BannerBroadcastReceiver(this);

    Runnable postHideRunnable = new PostHideRunnable(this);

    /**
     * Posts rather than runs, so a worker thread can pass the path and the overlay work happens on
     * the handler's thread.
     */
    final void postImage(final String path) {
        handler.post(new AnimateOverlayRunnable(this,path));
    }

    /**
     * If setting up the image or colour throws, for example because currentAd.color is not valid
     * hex, the banner falls back to a white background and the text setup below still runs.
     */
    final void showBitmap(String fileName) {
        try {
            Bitmap b = BitmapFactory.decodeFile(fileName);
            imageView.setImageBitmap(b);
            imageView.setVisibility(View.VISIBLE);
            showContent();

            adView.setBackgroundColor(Color.TRANSPARENT);
            // currentAd.color holds hex digits without the '#', so "FF0000" becomes "#FF0000".
            contentLayout.setBackgroundColor(Color.parseColor("#" + currentAd.color));
        } catch (final Exception ex) {
            adView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        webView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        switcher.setVisibility(View.VISIBLE);

        titleView.setText(Html.fromHtml(currentAd.packageName));
        switcher.setText(Html.fromHtml(currentAd.appName));

        titleView.setTextColor(Color.parseColor("#000000"));
        subtitleView.setTextColor(Color.parseColor("#444444"));

        // An empty appName hides the switcher, so only the title line is left.
        if (currentAd.appName.equals("")) {
            switcher.setVisibility(View.GONE);
        } else {
            switcher.setVisibility(View.VISIBLE);
        }

        listener.AdShow();

        // Any pending hideRunnable is dropped and it is reposted for 3000 ms after this show;
        // displayDuration plays no part here.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * Unlike showBitmap, this removes the pending hide timer and does not repost it.
     */
    final void showWebView(final String imagePath) {
        handler.removeCallbacks(hideRunnable);
        webView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        switcher.setVisibility(View.GONE);

        String htmlData = "<meta name='viewport' content='user-scalable=no'/><body style='align:center;margin:0;padding:0;'><img width=100% heigth=100% src=\"file://" + imagePath + "\">";
        webView.loadDataWithBaseURL("", htmlData, "text/html", "utf-8", "");

        webView.setOnTouchListener(new TouchPerformClickListener(this));
        webView.setOnClickListener(new BannerClickListener(this));

        listener.AdShow();
    }

    /**
     * Swaps the spinner and close layout for the ad content; the return value is always null.
     */
    final Drawable showContent() {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        closeLayout.setVisibility(View.GONE);

        return null;
    }
}
