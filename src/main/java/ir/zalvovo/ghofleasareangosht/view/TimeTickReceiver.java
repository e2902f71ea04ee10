/*
 * Registered by MyTextClock while attached; each minute tick makes that clock view redraw the
 * current time.
 */
package ir.zalvovo.ghofleasareangosht.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeTickReceiver extends BroadcastReceiver {

	final MyTextClock clock;

	TimeTickReceiver(MyTextClock clock) {
		this.clock = clock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		clock.updateTime();
	}
}
