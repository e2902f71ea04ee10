package ir.pelravik;

import android.content.DialogInterface;

/**
 * "Yes" in the back dialog ends the ad as cancelled by the user.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final VideoActivity activity;

    ConfirmClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.videoActivityH.resultCode = Dgad.DGAD_RESULT_USER_CANCEL;
        activity.videoActivityH.finishWithResult();
    }
}
