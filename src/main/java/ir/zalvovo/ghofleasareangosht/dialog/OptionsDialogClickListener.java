/*
 * Handles the options dialog's close button. It closes the dialog first, then reports a cancel to
 * the listener if one is set.
 */
package ir.zalvovo.ghofleasareangosht.dialog;

import android.view.View;

class OptionsDialogClickListener implements View.OnClickListener {
    final OptionsDialog dialog;

    OptionsDialogClickListener(final OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
