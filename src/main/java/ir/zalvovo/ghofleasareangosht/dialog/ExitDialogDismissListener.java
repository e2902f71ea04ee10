/*
 * Closes the ExitDialog it was built with, whichever view was clicked.
 */
package ir.zalvovo.ghofleasareangosht.dialog;

import android.view.View;

class ExitDialogDismissListener implements View.OnClickListener {
    final ExitDialog dialog;

    ExitDialogDismissListener(final ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
    }
}
