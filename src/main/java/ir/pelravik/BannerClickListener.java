/*
 * AdClick is reported before the link opens, so the click is counted even when currentAd has no
 * link or no activity can open it; those failures are swallowed.
 */
package ir.pelravik;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A click on the banner reports AdClick and opens the ad's link.
 */
final class BannerClickListener implements View.OnClickListener {
    final AdBannerHelper helper;

    BannerClickListener(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        helper.listener.AdClick();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(helper.currentAd.link));
            // NEW_TASK lets the helper's context start the activity even when that context is not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            helper.context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
