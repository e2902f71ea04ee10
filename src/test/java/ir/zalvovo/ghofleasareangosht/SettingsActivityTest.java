/*
 * Checks that preferences on the settings screen are stored and take effect elsewhere. Each test
 * builds a fresh SettingsActivity. click() performs a preference click the way the preference
 * screen would, runs the looper so the dialog appears, and returns that dialog. Stored values are
 * read back through a new PreferenceStore, or through MyTextClock and MyTextDate views built after
 * the values were set.
 */
package ir.zalvovo.ghofleasareangosht;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ir.zalvovo.ghofleasareangosht.preference.SeekBarPreference;
import ir.zalvovo.ghofleasareangosht.util.PreferenceStore;
import ir.zalvovo.ghofleasareangosht.view.MyTextClock;
import ir.zalvovo.ghofleasareangosht.view.MyTextDate;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private Dialog click(String key) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the newest dialog built in this test. If the click opens none,
        // an older dialog or null comes back.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Searches depth first, checking each parent before its children, and returns the first view
     * of the type, or null if the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pickedFormatsShowInNewClocksAndDates() {
        ((ListPreference) activity.findPreference("time_format")).setValue("0");
        ((ListPreference) activity.findPreference("date_format")).setValue("0");
        // The clock and date views are created after the values are stored, inside a plain
        // Activity so they are attached to a window. The expected patterns show that option "0"
        // means HH:mm for the clock and yyyy-MM-dd for the date. -2 is WRAP_CONTENT for both
        // sides.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyTextClock clock = new MyTextClock(host);
        MyTextDate date = new MyTextDate(host);
        host.setContentView(clock);
        host.addContentView(date, new ViewGroup.LayoutParams(-2, -2));
        assertEquals(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date()), clock.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()), date.getText().toString());
    }

    @Test
    public void theSeekBarPreferenceShowsItsUnitAndPersistsAndReportsAMove() {
        final List<Object> reported = new ArrayList<>();
        SeekBarPreference unlockTimes = (SeekBarPreference) activity.findPreference("unlock_times");
        unlockTimes.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                reported.add(value);
                return true;
            }
        });
        Dialog dialog = click("unlock_times");
        View content = dialog.getWindow().getDecorView();
        SeekBar bar = find(content, SeekBar.class);
        assertEquals(10, bar.getMax());
        // The value label is the seek bar's sibling at index 1. It starts at "5 times" on a bar
        // whose maximum is 10.
        TextView value = (TextView) ((ViewGroup) bar.getParent()).getChildAt(1);
        assertEquals("5 times", value.getText().toString());
        // One setProgress call updates the label, the stored count and the listener together. The
        // listener gets the Integer 8, which assertEquals compares as an object.
        bar.setProgress(8);
        assertEquals("8 times", value.getText().toString());
        assertEquals(8, new PreferenceStore(activity).getUnlockTimes(0));
        assertEquals(8, reported.get(reported.size() - 1));
    }

    @Test
    public void theLockAnimationOptionsStoreThePickAndTheCloseButtonStoresNothing() {
        // The close button dismisses the options without writing anything, so the store still
        // gives back the null passed in. The dialog is opened again for the swipe pick because the
        // first one was dismissed.
        Dialog options = click("pref_key_lock_anim_type");
        options.findViewById(R.id.btn_exit).performClick();
        assertFalse(options.isShowing());
        assertNull(new PreferenceStore(activity).getLockAnimType(null));

        options = click("pref_key_lock_anim_type");
        options.findViewById(R.id.btn_swipe).performClick();
        assertFalse(options.isShowing());
        assertEquals("swipe", new PreferenceStore(activity).getLockAnimType(null));
    }
}
