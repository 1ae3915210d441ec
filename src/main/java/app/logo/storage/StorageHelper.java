/*
 * Wraps one private SharedPreferences file, PREFS_NAME, that holds the app's settings. An instance
 * reads ints, booleans and strings and writes ints by key. The static pair reads and writes the
 * last-ad time without an instance by opening the same file from any Context, so both routes see
 * the same stored values.
 */
package app.logo.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: first-run flags, hint keys, paths and the time the last ad was shown.
 */
public final class StorageHelper {
    public static final String PREFS_NAME = "logo_prefs";
    public static final String KEY_LAST_AD_TIME = "lastAdTime";

    private final SharedPreferences prefs;

    public StorageHelper(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences sharedPreferences() {
        return prefs;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply() writes to disk in the background, but getInt sees the new value at once.
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key) {
        // A missing key gives the empty string rather than null.
        return prefs.getString(key, "");
    }

    public static long getLastAdTime(Context context) {
        // Gives 0 until setLastAdTime has stored a time.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_LAST_AD_TIME, 0L);
    }

    public static void setLastAdTime(Context context, long time) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_AD_TIME, time).apply();
    }
}
