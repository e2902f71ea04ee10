/*
 * Reports AdFailed, then dismisses the wall's dialog, which also triggers AdCancel through
 * DismissListener.
 */
package ir.pelravik;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final AppWall owner;

    DismissClickListener(final AppWall appWall) {
        owner = appWall;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.AdFailed();
        owner.dialog.dismiss();
    }
}
