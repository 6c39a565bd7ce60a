/*
 * Thin wrapper over one SharedPreferences file, named by the PrefName constant and opened with
 * MODE_PRIVATE. Writes use apply, so they update memory at once and reach disk in the background.
 */
package com.dorvovan.tiantian.framework.prefer;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceMgr {
    public enum PrefName {
        MyProfile,
        Settings,
    }

    private SharedPreferences prefs;

    private PreferenceMgr(Context context, PrefName name) {
        // The file name is the enum constant's name, e.g. "Settings"; renaming a constant switches
        // to a different file.
        prefs = context.getSharedPreferences(name.name(), Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper each call; the underlying SharedPreferences for a name is shared
     * within the process.
     */
    public static PreferenceMgr getInstance(Context context, PrefName name) {
        return new PreferenceMgr(context, name);
    }

    public String getString(String key) {
        // An absent key reads as an empty string, so it can't be told apart from a stored "".
        return prefs.getString(key, "");
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Clears every key in this file only.
     */
    public void reset() {
        prefs.edit().clear().apply();
    }
}
