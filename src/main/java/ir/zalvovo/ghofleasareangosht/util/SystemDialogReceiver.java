/*
 * Turns each system-dialog broadcast into a call on its watcher's current listener: a home-key
 * reason calls onTap, and everything else calls onReset.
 */
package ir.zalvovo.ghofleasareangosht.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes a home key press (reason "homekey") to the watcher's listener as onTap, any other reason
 * as onReset.
 */
class SystemDialogReceiver extends BroadcastReceiver {
    final SystemDialogWatcher watcher;

    SystemDialogReceiver(final SystemDialogWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A missing reason extra gives null, which does not match, so it resets. The listener must
        // be set before any broadcast arrives.
        if ("homekey".equals(intent.getStringExtra("reason"))) watcher.listener.onTap();
        else watcher.listener.onReset();
    }
}
