package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import pair.KeyValue;

/** The app's settings, kept in one SharedPreferences file. */
public final class Prefs {
    /** The file as last opened; the platform hands out one instance a process. */
    private static SharedPreferences preferences;

    private static SharedPreferences open(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return preferences;
    }

    /** The stored value, or def when the key is absent. */
    public static Object get(Context context, String key, Object def) {
        Object value = open(context).getAll().get(key);
        return value != null ? value : def;
    }

    /** Stores each pair by its value's type: the app stores Booleans and Longs. */
    public static void put(Context context, KeyValue[] pairs) {
        SharedPreferences.Editor editor = open(context).edit();
        for (KeyValue pair : pairs) {
            if (pair.value instanceof Boolean) {
                editor.putBoolean(pair.key, (Boolean) pair.value);
            } else {
                editor.putLong(pair.key, (Long) pair.value);
            }
        }
        editor.apply();
    }

    /** Writes the settings to disk now, through the file that the calls opened. */
    public static void save() {
        if (preferences != null) {
            preferences.edit().commit();
        }
    }
}
