/*
 * Hands an image-banner click to a new BannerClickListener for the runnable's target, so both
 * banner kinds share one click path.
 */
package ir.pelravik;

import android.view.View;

/**
 * A click on the image banner does what a click on the web banner does.
 */
final class ViewClickListener implements View.OnClickListener {
    final AnimateOverlayRunnable runnable;

    ViewClickListener(AnimateOverlayRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(View v) {
        new BannerClickListener(runnable.target).onClick(v);
    }
}
