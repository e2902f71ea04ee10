/*
 * Dialog preference that edits an integer on a SeekBar under a large text readout. The constructor
 * reads the default, maximum, unit and enabled flag from XML. onCreateDialogView builds the views
 * and loads the stored value, and onBindDialogView applies it. Each change then passes through
 * onProgressChanged, which updates the readout, persists the value and notifies listeners.
 */
package ir.zalvovo.ghofleasareangosht.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.zalvovo.ghofleasareangosht.R;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

	private SeekBar seekBar;
	private TextView messageView;
	private TextView valueView;
	private Context context;

	private String unit;
	private String dialogMessage;
	private int defaultValue, max, progress = 0;
	private boolean enabled = true;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Read parameters from attributes
		defaultValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
		max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
		CharSequence message = getDialogMessage();
		dialogMessage = message != null ? message.toString() : null;

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference);
		unit = typedArray.getString(R.styleable.SeekBarPreference_unit);
		if (unit != null) {
			unit = unit.trim();
			// Prefixes one space after trimming, so a unit of " kg " becomes " kg" and value 40
			// reads "40 kg".
			unit = " " + unit;
		}
		enabled = typedArray.getBoolean(R.styleable.SeekBarPreference_seekEnabled, true);
		typedArray.recycle();
	}

	@Override
	protected View onCreateDialogView() {

		LinearLayout.LayoutParams linearLayoutParams;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(6, 6, 6, 6);

		messageView = new TextView(context);
		if (dialogMessage != null) {
			messageView.setText(dialogMessage);
		}
		layout.addView(messageView);

		// Created before the seek bar exists, so setProgress below can already update this
		// readout.
		valueView = new TextView(context);
		valueView.setGravity(Gravity.CENTER_HORIZONTAL);
		valueView.setTextSize(32);
		linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(valueView, linearLayoutParams);

		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Reloads the stored value on every build, or defaultValue if none is stored.
		if (shouldPersist()) {
			progress = getPersistedInt(defaultValue);
		}

		seekBar.setMax(max);
		// A non-zero value here fires onProgressChanged with fromTouch false, which stores it
		// again and calls change listeners.
		seekBar.setProgress(progress);
		return layout;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		seekBar.setMax(max);
		seekBar.setProgress(progress);
		// SeekBar reports no change when set to the value it already holds, so a progress of 0 on
		// a new bar would leave the readout blank without this call.
		if (progress == 0) {
			updateValueText(progress);
		}

		seekBar.setEnabled(enabled);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		super.onSetInitialValue(restoreValue, defaultValue);
		if (restoreValue) {
			// Restoring falls back to the XML default when nothing is stored, or to 0 without
			// persistence.
			progress = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
		} else {
			progress = (Integer) defaultValue;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
		// A move by the user is kept for the next opening of the dialog.
		if (fromTouch) progress = value;
		updateValueText(value);
		// Every change, including ones set from code, is stored and then offered to listeners; a
		// listener's false answer does not undo the stored value.
		if (shouldPersist()) {
			persistInt(value);
		}
		callChangeListener(new Integer(value));
	}

	private void updateValueText(int value) {
		String t = String.valueOf(value);
		valueView.setText(unit == null ? t : t + unit);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {}

	@Override
	public void onStopTrackingTouch(SeekBar seek) {}
}
