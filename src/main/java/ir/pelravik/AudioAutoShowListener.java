/*
 * Listens for the end of an audio download and shows the audio ad through Dgad.showAudio, but only
 * when the manager's clicked flag had asked for it.
 */
package ir.pelravik;

import android.app.Activity;

class AudioAutoShowListener implements OnAudioDownloadCompleteListener {
    final AdManager adManager;
    /**
     * The activity that showAudio is given when the download completes.
     */
    final Activity activity;

    AudioAutoShowListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean success) {
        // Auto-shows only when the download succeeded and clicked was set. clicked is cleared on
        // every response, so a later download will not auto-show on its own.
        if (success && adManager.clicked)
            Dgad.showAudio(activity);
        adManager.clicked = false;
    }
}
