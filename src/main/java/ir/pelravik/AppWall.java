/*
 * AppWall shows an ad dialog in the mode its caller passes: Dgad uses 1, 2 and 3. The constructor
 * prepares an image cache directory, preferences and an HTTP client. Unless ads are blocked, it
 * reports AdReq and starts WallLoadTask on a new thread. show puts a prepared view into a
 * translucent dialog. A click on an item sets selectedItem and posts openRunnable to the handler,
 * which starts ClickTask. The flags isReady and isOffline are shared between these steps.
 */
package ir.pelravik;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

final class AppWall {
    private Paint textPaint;
    Activity activity;
    float density;
    boolean isLoaded = false;
    boolean isReady = false;
    boolean isLandscape;
    boolean pendingShow = true;
    int columns = 1;
    String title;
    String titleBackgroundColor;
    int mode = 0;
    static boolean testMode;
    static boolean disabled;
    String titleColor;
    LinearLayout container;
    ArrayList<AdItem> items = new ArrayList<AdItem>();
    ApiClient apiClient;
    SharedPreferences preferences;
    PopupListener listener;
    AdItem selectedItem;
    Dialog dialog;
    boolean isOffline;
    String separatorColor;
    Handler handler = new Handler();

    float titleTextSize;
    float descriptionTextSize;
    String itemBackgroundColor;
    String backgroundColor;
    String borderColor;
    String itemBorderColor;
    String itemTitleColor;
    String itemDescriptionColor;
    int itemCount;

    HttpRequest httpRequest;

    static PopupListener popupListener;

    /**
     * Sets the text at 48px, measures it, and scales the size linearly so the text spans width.
     * Example: text 240px wide at 48px with width 720 gives 48 * 720 / 240 = 144. An empty string
     * measures zero wide, so the float division yields infinity.
     */
    private float measureText(final float width, final String text) {
        float size = 48f;
        textPaint.setTextSize(size);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        size *= width;
        size /= bounds.width();
        return size;
    }

    /**
     * Builds strings of 'A' as long as the longest packageName and the longest appName, and fits
     * each one to the full screen width. textPaint is created here, so measureText works only
     * after this call. The items must already be loaded.
     */
    final void measureTexts() {
        int maxPackageNameLength = 0;
        int maxAppNameLength = 0;
        for (int i = 0; i < items.size(); i++) {
            maxPackageNameLength = Math.max(items.get(i).packageName.length(), maxPackageNameLength);
            maxAppNameLength = Math.max(items.get(i).appName.length(), maxAppNameLength);
        }
        textPaint = new Paint();
        String s = "";
        while (s.length() < maxPackageNameLength) s += "A";
        titleTextSize = measureText(DeviceUtils.getScreenWidth(activity), s);
        s = "";
        while (s.length() < maxAppNameLength) s += "A";
        descriptionTextSize = measureText(DeviceUtils.getScreenWidth(activity), s);
    }

    final void show(View v) {
        try {
            // While offline with a show still pending, this returns without showing anything or
            // reporting to the listener.
            if (isOffline && pendingShow) return;
            density = activity.getResources().getDisplayMetrics().density;
            final Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            final int screenWidth = display.getWidth();
            final int screenHeight = display.getHeight();

            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(v);
            // The dialog takes 87% of the width and 90% of the height, truncated. Example:
            // 1080x1920 gives 939x1728.
            dialog.getWindow().setLayout((int) (screenWidth * 0.87), (int) (screenHeight * 0.9));
            dialog.show();
            // Any later dismissal, however it happens, reports AdCancel through DismissListener.
            dialog.setOnDismissListener(new DismissListener(this));
            listener.AdShow();
        } catch (Exception e) {
            listener.AdFailed();
        }
    }

    /**
     * Selects the item and posts its open, as a click on its row does.
     */
    static void openItem(AppWall appWall, AdItem item) {
        appWall.selectedItem = item;
        appWall.handler.post(appWall.openRunnable);
    }

    /**
     * Linear search that returns the first item with this id, or null when none matches.
     */
    final AdItem findItem (int id) {
        for (AdItem item : items)
            if (item.id == id) return item;
        return null;
    }

    BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);

    Runnable openRunnable = new OpenRunnable(this);

    AppWall(final Activity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
        DeviceUtils.cacheLocation(activity);
        apiClient = new ApiClient(activity);

        // Density starts at 1 and is replaced by the real display density in show.
        density = 1;
        int orientation = activity.getResources().getConfiguration().orientation;
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        // mkdirs also creates any missing parent directories. Its result is ignored, so an
        // existing directory is fine.
        new File(activity.getCacheDir().getAbsolutePath() + "/.img/").mkdirs();

        httpRequest = new HttpRequest();

        preferences = activity.getSharedPreferences("Dgad", Context.MODE_PRIVATE);

        // Every event goes through AppWallCallbacks, which keeps isReady and hands it to the static
        // popupListener when one is set.
        listener = new AppWallCallbacks(this);

        // adBlocked is set by Dgad.setDisabled. When it is set, the wall reports a failure at once
        // and never loads.
        if (!AdConfig.adBlocked) {
            listener.AdReq();
            new Thread(new WallLoadTask(this)).start();
        } else
            listener.AdFailed();

    }
}
