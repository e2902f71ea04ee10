/*
 * Click handler that posts an OpenStoreRunnable to the controller's handler, so the link is opened
 * on a later pass of the message loop rather than inside the click.
 */
package ir.pelravik;

import android.view.View;

final class OpenStoreClickListener implements View.OnClickListener {
    final VideoAdController controller;

    OpenStoreClickListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        OpenStoreRunnable openStoreRunnable = new OpenStoreRunnable(this);
        this.controller.handler.post(openStoreRunnable);
    }
}
