/*
 * Reports AdCancel on any dismissal of the wall's dialog, including one that follows
 * DismissClickListener's AdFailed.
 */
package ir.pelravik;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final AppWall owner;

    DismissListener(final AppWall appWall) {
        owner = appWall;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.listener.AdCancel();
    }
}
