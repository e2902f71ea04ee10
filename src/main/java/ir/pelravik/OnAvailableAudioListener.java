/*
 * Callback that gets one boolean answering an audio availability check.
 */
package ir.pelravik;

/**
 * Told whether an audio ad is available.
 */
public interface OnAvailableAudioListener {
    void onResponse(boolean success);
}
