/*
 * Runs once a wall item's click has been answered. It reads the first object's link from the
 * answer array and registers the wall's package receiver for added packages. It then starts the
 * view activity and reports AdClick only after that start succeeded, so the listener never hears
 * both AdClick and AdFailed from one run.
 */
package ir.pelravik;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.json.JSONArray;

/**
 * Opens the link of the click's answer (a bazaar:// link in the store app, another in the
 * browser), waits for the package's install and reports AdClick.
 */
final class AdClickTask implements Runnable {
    final ClickTask clickTask;
    final JSONArray result;

    AdClickTask(ClickTask clickTask, JSONArray result) {
        this.clickTask = clickTask;
        this.result = result;
    }

    @Override
    public final void run() {
        AppWall wall = clickTask.owner.owner;
        try {
            String link = result.getJSONObject(0).getString("link");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Store links are limited to the store app's package; any other link goes to whichever
            // app resolves it.
            if (link.startsWith("bazaar://")) intent.setPackage("com.farsitel.bazaar");
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            // The receiver is registered before the activity starts, so an install that finishes
            // quickly still reaches it.
            wall.activity.getApplicationContext().registerReceiver(wall.packageReceiver, filter, Context.RECEIVER_EXPORTED);
            wall.activity.startActivity(intent);
            wall.listener.AdClick();
        } catch (Exception e) {
            wall.listener.AdFailed();
        }
    }
}
