/*
 * Registered by MyTextDate while attached; each broadcast makes that view redraw today's date in
 * its chosen pattern.
 */
package ir.zalvovo.ghofleasareangosht.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DateChangedReceiver extends BroadcastReceiver {

	final MyTextDate date;

	DateChangedReceiver(MyTextDate date) {
		this.date = date;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		date.updateDate();
	}
}
