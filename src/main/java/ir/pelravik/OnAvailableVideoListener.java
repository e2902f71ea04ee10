/*
 * Callback that gets one boolean answering a video availability check.
 */
package ir.pelravik;

/**
 * Told whether a video ad is available.
 */
public interface OnAvailableVideoListener {
    void onResponse(boolean success);
}
