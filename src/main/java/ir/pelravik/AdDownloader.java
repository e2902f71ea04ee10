/*
 * Saves the image synchronously through ImageDownloader.save and reports exactly once: progress
 * 100 on success, otherwise onAdFailed with the same path. onAdEvent is never called here.
 */
package ir.pelravik;

/**
 * Downloads the banner's image; a finished download reports progress 100.
 */
final class AdDownloader {
    interface DownloadListener {
        void onAdFailed(String path);

        void onAdProgress(String path, int progress);

        void onAdEvent(String path, int progress);
    }

    static void download(String url, String path, DownloadListener listener) {
        if (ImageDownloader.save(url, path)) listener.onAdProgress(path, 100);
        else listener.onAdFailed(path);
    }
}
