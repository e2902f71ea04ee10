/*
 * Any action other than screen off counts as the screen coming back on: paused is cleared and a
 * new ad is requested at once, and each such broadcast requests again.
 */
package ir.pelravik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the banner's refresh while the screen is off, and asks for an ad when it comes back on.
 */
final class BannerBroadcastReceiver extends BroadcastReceiver {
    final AdBannerHelper helper;

    BannerBroadcastReceiver(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        helper.paused = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
        if (!helper.paused) AdBannerHelper.requestAd(helper);
    }
}
