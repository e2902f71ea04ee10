/*
 * Opens a fixed web address with an ACTION_VIEW intent started from the wall's activity.
 */
package ir.pelravik;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The wall's footer opens the ad network's page.
 */
final class PoweredByClickListener implements View.OnClickListener {
    final AppWall wall;

    PoweredByClickListener(AppWall wall) {
        this.wall = wall;
    }

    @Override
    public final void onClick(View v) {
        // Any failure to start the activity is swallowed, so the click then does nothing.
        try {
            wall.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://adnet.example")));
        } catch (Exception ignored) {
        }
    }
}
