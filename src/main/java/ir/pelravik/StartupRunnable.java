/*
 * Runs once at banner start: it registers helper.receiver for screen-off and screen-on broadcasts,
 * then makes the first ad request.
 */
package ir.pelravik;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Starts the banner: it follows the screen going off and on, and asks for the first ad.
 */
final class StartupRunnable implements Runnable {
    final AdBannerHelper helper;

    StartupRunnable(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The receiver is registered on the application context, so it stays registered until it
        // is unregistered on that same context; RECEIVER_NOT_EXPORTED admits only system or in-app
        // broadcasts.
        helper.context.getApplicationContext().registerReceiver(helper.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        AdBannerHelper.requestAd(helper);
    }
}
