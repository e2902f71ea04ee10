/*
 * Shows the current date in a user-chosen pattern, redrawn when the date changes. The pattern is
 * chosen once at construction from R.array.date_formats by the index held in PreferenceStore. The
 * view draws on attach and again on each ACTION_DATE_CHANGED via a DateChangedReceiver registered
 * only while attached.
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

public class MyTextDate extends TextView {

	private SimpleDateFormat dateFormat;

	private final BroadcastReceiver dateChangedReceiver = new DateChangedReceiver(this);

	public MyTextDate(Context context) {
		super(context);
		initDateFormat();
	}

	public MyTextDate(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDateFormat();
	}

	public MyTextDate(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDateFormat();
	}

	private void initDateFormat() {
		PreferenceStore ps = new PreferenceStore(getContext());
    	// The stored value is parsed as an index into date_formats; a non-numeric value or an
    	// index past the array's end throws here.
    	int position = Integer.parseInt(ps.getDateFormat("1"));
    	String dateFormat = getContext().getResources().getStringArray(R.array.date_formats)[position];
		this.dateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
		ps.close();
	}

	final void updateDate() {
		setText(dateFormat.format(Calendar.getInstance().getTime()));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Draws at once, since the next date change broadcast may be almost a day away.
		updateDate();
		getContext().registerReceiver(dateChangedReceiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Unregistering a receiver that is not registered throws; the exception is ignored.
			getContext().unregisterReceiver(dateChangedReceiver);
		} catch (Exception e) {}
	}
}
