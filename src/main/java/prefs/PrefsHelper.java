package prefs;

import android.content.Context;

/**
 * Reads and writes the app's preferences, the "PREF" file that the activities also read directly.
 */
public class PrefsHelper {

    public static void putInt (Context context, String key, int value) {
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt (Context context, String key, int defaultValue) {
        return context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putBoolean (Context context, String key, boolean value) {
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
