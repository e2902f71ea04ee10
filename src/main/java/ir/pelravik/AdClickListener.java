/*
 * Handles a click on the offline wall image: while the wall's isReady flag is set, it opens the
 * first item in the wall's list, and otherwise it ignores the click.
 */
package ir.pelravik;

import android.view.View;

/**
 * Opens the first ad when the ad image is clicked.
 */
final class AdClickListener implements View.OnClickListener {

    final AppWall adContainer;

    AdClickListener(AppWall container) {
        this.adContainer = container;
    }

    @Override
    public final void onClick(View v) {
        if (adContainer.isReady) {
            AppWall.openItem(adContainer, adContainer.items.get(0));
        }
    }
}
