/*
 * Callback that gets one boolean when the audio ad's download ends.
 */
package ir.pelravik;

/**
 * Told whether the audio ad downloaded.
 */
public interface OnAudioDownloadCompleteListener {
    void onResponse(boolean success);
}
