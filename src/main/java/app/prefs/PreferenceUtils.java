/*
 * Wraps one static SharedPreferences with typed reads and writes. Each method goes straight to the
 * sharedPreferences field, so none of them works until that field is assigned; a call made earlier
 * fails with a NullPointerException.
 */
package app.prefs;

import android.content.SharedPreferences;

/**
 * The app's one preferences object, set by App.onCreate, with typed reads and writes.
 */
public final class PreferenceUtils {
    public static SharedPreferences sharedPreferences;

    private PreferenceUtils() {}

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so a read right after sees the new value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }
}
