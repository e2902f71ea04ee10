/*
 * Negative button of the closing dialog. If the phone field holds any text, it posts the phone
 * submission, which then runs on its own thread. It then dismisses the dialog and finishes the
 * activity.
 */
package ir.pelravik;

import android.content.DialogInterface;

final class FeedbackDialogOkListener implements DialogInterface.OnClickListener {
    final VideoAdController controller;

    FeedbackDialogOkListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.controller.phoneInput.getText().toString().length() > 0) {
            this.controller.handler.post(this.controller.sendFeedbackTask);
        }
        dialog.cancel();
        this.controller.activity.finish();
    }
}
