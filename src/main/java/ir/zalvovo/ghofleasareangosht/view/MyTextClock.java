/*
 * Shows the current time in a user-chosen pattern, refreshed each minute. The pattern is chosen
 * once at construction from R.array.time_formats by the index held in PreferenceStore. The view
 * draws on attach, then on each ACTION_TIME_TICK via a TimeTickReceiver registered only while
 * attached.
 */
package ir.zalvovo.ghofleasareangosht.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.zalvovo.ghofleasareangosht.R;
import ir.zalvovo.ghofleasareangosht.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyTextClock extends TextView {

	private SimpleDateFormat dateFormat;

	private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

	public MyTextClock(Context context) {
		super(context);
		initDateFormat();
	}

	public MyTextClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDateFormat();
	}

	public MyTextClock(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDateFormat();
	}

	private void initDateFormat() {
		PreferenceStore ps = new PreferenceStore(getContext());
		// The stored value is parsed as an index into time_formats; a non-numeric value or an
		// index past the array's end throws here.
		int position = Integer.parseInt(ps.getTimeFormat("1"));
		String clockFormat = getContext().getResources().getStringArray(R.array.time_formats)[position];
		dateFormat = new SimpleDateFormat(clockFormat, Locale.ENGLISH);
		ps.close();
	}

	final void updateTime() {
		setText(dateFormat.format(Calendar.getInstance().getTime()));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Draws at once, since the first tick can be up to a minute away.
		updateTime();
		getContext().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Unregistering a receiver that is not registered throws; the stack trace is printed
			// instead.
			getContext().unregisterReceiver(timeTickReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
