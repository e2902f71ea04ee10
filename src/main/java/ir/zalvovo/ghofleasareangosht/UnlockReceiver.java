/*
 * Closes the lock screen when a "ring.unlock" broadcast arrives while the lock view is showing. It
 * unregisters the system dialog watcher and this receiver, announces "ring.unlock.succeed",
 * removes the lock view from the window manager and finishes the activity. Any other action, and a
 * missing or hidden lock view, are ignored.
 */
package ir.zalvovo.ghofleasareangosht;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

/**
 * Close lock activity when unlock signal is received.
 */
class UnlockReceiver extends BroadcastReceiver {
    final LockActivity activity;

    UnlockReceiver(final LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Screen will unlock so we can finish the activity.
        if ("ring.unlock".equals(intent.getAction()) && activity.lockView != null && activity.lockView.isShown()) {
            // Both receivers are unregistered before the window is removed, so no further
            // broadcast reaches them while the activity closes.
            activity.systemDialogWatcher.unregister();

            // Remove receiver and window.
            activity.getApplicationContext().unregisterReceiver(activity.unlockReceiver);
            activity.getApplicationContext().sendBroadcast(new Intent("ring.unlock.succeed"));

            final WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(activity.lockView);
            activity.finish();
        }
    }
}
