/*
 * Only clears autoShow; nothing here stops the download, which carries on.
 */
package ir.pelravik;

import android.content.DialogInterface;

/**
 * Cancelling the wait for the video drops its showing when the download completes.
 */
final class CancelListener implements DialogInterface.OnCancelListener {
    final VideoAd ad;

    CancelListener(VideoAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ad.autoShow = false;
    }
}
