/*
 * Plain static flags plus the one video ad and the one audio ad instance shared across the
 * library; they keep their values for the life of the process.
 */
package ir.pelravik;

/**
 * Process-wide state shared by the library's entry points.
 */
final class AdConfig {
    static boolean popupActive;
    static boolean adBlocked;
    static boolean testMode;
    static VideoAd video;
    static AdManager audio;
    static boolean videoPlaying;
    static boolean audioPlaying;
}
