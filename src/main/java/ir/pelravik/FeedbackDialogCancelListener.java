/*
 * Cancel handler for the closing dialog that takes no action, so the dialog's buttons decide
 * whether the activity finishes.
 */
package ir.pelravik;

import android.content.DialogInterface;

final class FeedbackDialogCancelListener implements DialogInterface.OnCancelListener {
    final VideoAdController controller;

    FeedbackDialogCancelListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
