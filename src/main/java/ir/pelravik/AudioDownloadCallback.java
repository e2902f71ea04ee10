/*
 * Handles the result of an audio download. On success it stores the current Unix time in seconds
 * under prefKey and reports the ad ready. On failure it deletes the file at the given url path and
 * reports failure.
 */
package ir.pelravik;

import java.io.File;

final class AudioDownloadCallback implements ImageDownloader.DownloadListener {
    final AdManager owner;
    final String prefKey;

    AudioDownloadCallback(AdManager owner, String prefKey) {
        this.owner = owner;
        this.prefKey = prefKey;
    }

    @Override
    public final void onDownloadProgress(String url, int progress) {
    }

    @Override
    public final void onDownloadSuccess(String url, int status) {
        owner.prefs.edit().putLong(prefKey, System.currentTimeMillis()/1000).apply();
        owner.notifyReady();
    }

    @Override
    public final void onDownloadFailed(String url) {
        new File(url).delete();
        owner.notifyFailed();
    }
}
