/*
 * Fetches a URL's body into a file on the calling thread. save reports the outcome as a boolean,
 * and download reports it through a DownloadListener: progress 100 and then success, or failure
 * alone.
 */
package ir.pelravik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads a file of an ad into the cache, on the calling thread.
 */
final class ImageDownloader {
    interface DownloadListener {
        void onDownloadProgress(String path, int progress);

        void onDownloadSuccess(String path, int status);

        void onDownloadFailed(String path);
    }

    /**
     * Saves the body of url at path; false, and no file, when it failed.
     */
    static boolean save(String url, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(HttpRequest.read(HttpRequest.open(url, 10000, 30000)));
            return true;
        } catch (IOException e) {
            // By the time the catch runs, try-with-resources has already closed the stream, so any
            // partly written file can be deleted and callers never see one after a failure.
            new File(path).delete();
            return false;
        }
    }

    /**
     * The status passed to onDownloadSuccess is always 200, because no real response code reaches
     * this method.
     */
    static void download(String url, String path, DownloadListener listener) {
        if (save(url, path)) {
            listener.onDownloadProgress(path, 100);
            listener.onDownloadSuccess(path, 200);
        } else {
            listener.onDownloadFailed(path);
        }
    }
}
