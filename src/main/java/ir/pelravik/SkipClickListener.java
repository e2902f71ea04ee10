/*
 * Skip button handler. After playback has finished it closes the ad directly; otherwise it marks
 * the result OK and ends playback as if the video had completed.
 */
package ir.pelravik;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {
    final VideoAdController controller;

    SkipClickListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (this.controller.finished) {
            this.controller.finishWithResult();
            return;
        }
        this.controller.resultCode = Dgad.DGAD_RESULT_OK;
        this.controller.onPlaybackEnded();
    }
}
