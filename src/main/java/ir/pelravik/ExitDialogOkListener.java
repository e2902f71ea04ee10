/*
 * Positive button of the closing dialog: it dismisses the dialog and finishes the activity without
 * sending anything typed into the phone field.
 */
package ir.pelravik;

import android.content.DialogInterface;

final class ExitDialogOkListener implements DialogInterface.OnClickListener {
    final VideoAdController controller;

    ExitDialogOkListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.controller.activity.finish();
    }
}
