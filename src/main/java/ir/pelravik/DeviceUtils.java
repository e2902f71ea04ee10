/*
 * Static helpers on top of the context. The token lookup caches its value in DeviceCache.
 * getImagePath builds every image path inside the cache's .img folder, and saveImages uses the
 * same paths. The screen sizes come from the default display's metrics.
 */
package ir.pelravik;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;

/**
 * Device facts and cache paths.
 */
final class DeviceUtils {
    /**
     * Makes the cache folders for images and media.
     */
    static void cacheLocation(Context context) {
        // mkdirs returns false when a folder already exists; that result is ignored, so repeated
        // calls change nothing.
        new File(context.getCacheDir(), ".img").mkdirs();
        new File(context.getCacheDir(), ".v").mkdirs();
    }

    /**
     * The token set in code, else the manifest's "dgad_token" meta-data, which is then kept in
     * DeviceCache; "" when there is neither.
     */
    static String getDgadToken(Context context) {
        // A token set in code always wins; the manifest is read only when no non-empty token is
        // held.
        if (DeviceCache.token != null && !DeviceCache.token.equals("")) return DeviceCache.token;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Missing meta-data or a missing key leaves DeviceCache.token as it was, null or
            // empty.
            if (info.metaData != null && info.metaData.getString("dgad_token") != null)
                DeviceCache.token = info.metaData.getString("dgad_token");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Never returns null, so the result can go straight into a request pair.
        return DeviceCache.token == null ? "" : DeviceCache.token;
    }

    static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The default display's metrics describe the area apps draw in, which can leave out system
        // bars, so the height may be less than the physical screen's.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The cached image of the given name.
     */
    static String getImagePath(Activity activity, String name) {
        // The leading dot turns the name "logo" into the file .img/.logo in the cache folder.
        return activity.getCacheDir().getAbsolutePath() + "/.img/." + name;
    }

    /**
     * Saves each image of an answer (name to URL) where getImagePath finds it; false when one
     * did not arrive.
     */
    static boolean saveImages(Activity activity, JSONObject images) {
        if (images == null) return true;
        boolean saved = true;
        // Every image is tried even after a failure, and &= keeps false once any save has failed.
        // With three images where the second fails, the result is false and the third is still
        // saved.
        for (Iterator<String> names = images.keys(); names.hasNext(); ) {
            String name = names.next();
            saved &= ImageDownloader.save(images.optString(name), getImagePath(activity, name));
        }
        return saved;
    }

    /**
     * The volume keys set the music stream, the one the video ad plays on.
     */
    static void initChannel(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * The same for the audio ad.
     */
    static void initSecondChannel(Activity activity) {
        initChannel(activity);
    }

    static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 only checks that the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static String getDeviceId(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // String.valueOf turns a null address into the text "null" instead of failing.
        return String.valueOf(wifi.getConnectionInfo().getMacAddress());
    }

    static String getAndroidId(Context context) {
        return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
