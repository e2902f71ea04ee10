/*
 * Callback that gets one boolean when an audio ad's playback ends.
 */
package ir.pelravik;

/**
 * Told how an audio ad ended: true when it played to its end, false when it was closed or failed.
 */
public interface OnAudioResultListener {
    void onResponse(boolean success);
}
