/*
 * Closes the ConfirmDialog it was built with, whichever view was clicked.
 */
package ir.zalvovo.ghofleasareangosht.dialog;

import android.view.View;

class ConfirmDialogDismissListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmDialogDismissListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
    }
}
