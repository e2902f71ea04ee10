package ir.zalvovo.ghofleasareangosht.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches for announcements of the system dialog and passes them to a callback object
 */
public class SystemDialogWatcher {
    private Context context;
    private IntentFilter filter;
    private SystemDialogReceiver receiver;
    TapCallback listener;

    /**
     * Create an object to watch for system dialog messages.
     *
     * @param context the context to be used when registering the receiver
     */
    public SystemDialogWatcher(final Context context) {
        this.context = context;
        // The receiver is only delivered ACTION_CLOSE_SYSTEM_DIALOGS.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * Register the internal receiver in the context.
     */
    public void register() {
        // Until setListener is called there is no receiver and this does nothing.
        if (receiver != null) context.registerReceiver(receiver, filter);
    }


    /**
     * Set listener to receive events from the watcher.
     *
     * @param listener the callback to notify
     */
    public void setListener(final TapCallback listener) {
        this.listener = listener;

        // We need the callback to construct the receiver.
        receiver = new SystemDialogReceiver(this);
    }

    /**
     * Unregister the internal receiver from the context.
     */
    public void unregister() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (receiver != null) context.unregisterReceiver(receiver);
    }
}
