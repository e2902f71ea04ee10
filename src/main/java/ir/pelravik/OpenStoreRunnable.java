/*
 * Opens the ad's link, which is stored in adData.imageUrl, with an ACTION_VIEW intent in a new
 * task. It then reports the click and closes the ad.
 */
package ir.pelravik;

import android.content.Intent;
import android.net.Uri;

final class OpenStoreRunnable implements Runnable {
    final OpenStoreClickListener clickListener;

    OpenStoreRunnable(OpenStoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
            try {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                storeIntent.setData(Uri.parse(this.clickListener.controller.adData.imageUrl));
                // Links that begin with the store details prefix are pinned to one store app's
                // package. Otherwise a non-empty filePath is used as the target package, and an
                // empty filePath lets the system choose the app.
                if (this.clickListener.controller.adData.imageUrl.startsWith("bazaar://details?id=")) {
                    storeIntent.setPackage("com.farsitel.bazaar");
                } else if (!this.clickListener.controller.adData.filePath.equals("")) {
                    storeIntent.setPackage(this.clickListener.controller.adData.filePath);
                }
                this.clickListener.controller.activity.startActivity(storeIntent);
                // The click report is posted only after startActivity returns without throwing.
                this.clickListener.controller.handler.post(this.clickListener.controller.sendSkipTask);
                this.clickListener.controller.finishWithResult();
            } catch (Exception e) {
                this.clickListener.controller.finishWithResult();
            }
        }
}
