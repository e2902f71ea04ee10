package ir.zalvovo.ghofleasareangosht.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * <p>Wraps the application's default shared preferences file.</p>
 */
public final class PreferenceStore {
    private SharedPreferences prefs;

    /**
     * Open the default preferences of the given context.
     *
     * @param context the context to use
     */
    public PreferenceStore(final Context context) {
        // MODE_MULTI_PROCESS exists from Honeycomb on and makes reads pick up changes written by
        // other processes; older releases fall back to MODE_PRIVATE.
        final int mode = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ?
                Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;

        prefs = context.getSharedPreferences(getPrefsName(context), mode);
    }

    /**
     * Name of the default preferences file of the application.
     *
     * @param context the context to use
     * @return the name of the preferences file to use
     */
    private static String getPrefsName(final Context context) {
        // This is the file name used for default preferences: package a.b gives a.b_preferences.
        return context.getPackageName() + "_preferences";
    }

    /**
     * Commit edited preferences asynchronously if possible, else synchronously.
     *
     * @param prefEditor the editor to commit
     */
    @TargetApi(9)
    private static void applyEdit(final SharedPreferences.Editor prefEditor) {
        // apply writes to disk in the background and exists from API 9; commit blocks until the
        // write finishes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
            prefEditor.apply();
        else prefEditor.commit();
    }

    /**
     * Obtain unlock times pref
     *
     * @return unlock times
     */
    public int getUnlockTimes(int def) {
        // Each getter returns def when the key is absent; a stored value of a different type makes
        // SharedPreferences throw ClassCastException.
        return prefs.getInt("unlock_times", def);
    }

    /**
     * Obtain date format pref
     *
     * @return date format
     */
    public String getDateFormat(String def) {
        return prefs.getString("date_format", def);
    }

    /**
     * Release internal preferences store reference
     */
    public void close() {
        // Every getter and setter dereferences prefs, so any call after close throws
        // NullPointerException.
        prefs = null;
    }

    /**
     * Obtain enable checkbox pref
     */
    public boolean getCbEnable(boolean def) {
        return prefs.getBoolean("cb_enable", def);
    }

    /**
     * Obtain open times pref
     *
     * @return open times
     */
    public int getOpenTimes(int def) {
        return prefs.getInt("open_times", def);
    }

    /**
     * Obtain feedback contact
     *
     * @return the stored contact, or an empty string
     */
    public String getFeedbackContact() {
        // No default parameter here; an absent contact reads as an empty string.
        return prefs.getString("feedback_contact", "");
    }

    /**
     * Obtain time format pref
     *
     * @return time format
     */
    public String getTimeFormat(String def) {
        return prefs.getString("time_format", def);
    }

    /**
     * Obtain vibrate checkbox pref
     */
    public boolean getCbVibrate(boolean def) {
        return prefs.getBoolean("cb_vibrate", def);
    }

    /**
     * Store open times pref as the given value plus one
     */
    public void setOpenTimes(int value) {
        final SharedPreferences.Editor editor = prefs.edit();
        // Stores one more than the argument: passing 4 stores 5, so pass the current count to
        // increment it.
        editor.putInt("open_times", value + 1);
        applyEdit(editor);
    }

    public void setFeedbackContact(String contact) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("feedback_contact", contact);
        applyEdit(editor);
    }

    /**
     * Obtain whether the initial settings were shown
     */
    public boolean isInitSettingsShown() {
        // Defaults to false, so on a fresh install the initial settings count as not shown.
        return prefs.getBoolean("init_settings_shown", false);
    }

    /**
     * Obtain scanning sound checkbox pref
     */
    public boolean getCbScanningSound(boolean def) {
        return prefs.getBoolean("cb_scanning_sound", def);
    }

    /**
     * Obtain lock animation type pref
     *
     * @return animation type
     */
    public String getLockAnimType(String def) {
        return prefs.getString("pref_key_lock_anim_type", def);
    }

    /**
     * Obtain autostart checkbox pref
     */
    public boolean getCbAutostart(boolean def) {
        return prefs.getBoolean("cb_autostart", def);
    }

    /**
     * Obtain lock text animation type pref
     *
     * @return animation type
     */
    public String getLockTextAnimType(String def) {
        return prefs.getString("pref_key_lock_text_anim_type", def);
    }

    /**
     * Obtain weather checkbox pref
     */
    public boolean getCbWeather(boolean def) {
        return prefs.getBoolean("cb_weather", def);
    }

    /**
     * Set whether the initial settings were shown
     *
     * @param value the new value
     */
    public void setInitSettingsShown(boolean value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("init_settings_shown", value);
        applyEdit(editor);
    }
}
