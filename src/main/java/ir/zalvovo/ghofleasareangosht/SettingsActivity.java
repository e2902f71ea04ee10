/*
 * Loads R.xml.settings and handles only the lock animation preference itself. Its click opens an
 * options dialog, and the chosen option is written to the default shared preferences under that
 * same key.
 */
package ir.zalvovo.ghofleasareangosht;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import ir.zalvovo.ghofleasareangosht.dialog.OptionsDialog;
import ir.zalvovo.ghofleasareangosht.dialog.OptionsDialogListener;

/**
 * The settings screen. The lock animation preference opens the options dialog, and the chosen
 * button's name (password, pattern, swipe or slide) is stored as the lock animation type.
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener,
        OptionsDialogListener {
    private OptionsDialog optionsDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        findPreference("pref_key_lock_anim_type").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // A new dialog is made on each click, and the field keeps the latest one, so
        // onOptionSelected dismisses the dialog actually shown.
        optionsDialog = new OptionsDialog(this);
        optionsDialog.setListener(this);
        optionsDialog.show();
        return true;
    }

    @Override
    public void onOptionSelected(final int id) {
        // The btn_ prefix is cut by its length, so an id named btn_pattern is stored as pattern.
        final String type = getResources().getResourceEntryName(id).substring("btn_".length());
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_key_lock_anim_type", type).apply();
        optionsDialog.dismiss();
    }

    @Override
    public void onCancel() {
    }
}
