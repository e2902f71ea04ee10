/*
 * Callback that gets one boolean when the video ad's download ends.
 */
package ir.pelravik;

/**
 * Told whether the video ad downloaded.
 */
public interface OnVideoDownloadCompleteListener {
    void onResponse(boolean success);
}
