package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import pair.KeyValue;

/** The app's settings, kept in one SharedPreferences file. */
public final class Prefs {
    private static SharedPreferences preferences;

    private static SharedPreferences open(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /** The stored value, or def when the key is absent. */
    public static Object get(Context context, String key, Object def) {
        Object value = open(context).getAll().get(key);
        return value != null ? value : def;
    }

    /** Stores each pair by its value's type. */
    public static void put(Context context, KeyValue[] pairs) {
        SharedPreferences.Editor editor = open(context).edit();
        for (KeyValue pair : pairs) {
            if (pair.value instanceof Boolean) {
                editor.putBoolean(pair.key, (Boolean) pair.value);
            } else if (pair.value instanceof Long) {
                editor.putLong(pair.key, (Long) pair.value);
            } else {
                editor.putString(pair.key, String.valueOf(pair.value));
            }
        }
        editor.apply();
    }

    /** Writes the settings to disk now, through the file that the first call opened. */
    public static void save() {
        if (preferences != null) {
            preferences.edit().commit();
        }
    }
}
