/*
 * Wraps one private preferences file, opened lazily from the application context and shared
 * through DialogHelper.prefs. Writes use apply, so later reads see them at once while they reach
 * disk in the background. get and put pick the typed call from the runtime class of the default or
 * the value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one SharedPreferences file, reached through static calls.
 */
public final class PrefsStore {
    private static final String NAME = "coloring_prefs";

    private PrefsStore() {
    }

    /**
     * Opens the store once and publishes it as DialogHelper.prefs, the handle read by code that
     * has no Context.
     */
    private static SharedPreferences prefs(Context context) {
        SharedPreferences prefs = DialogHelper.prefs;
        if (prefs == null) {
            // Using the application context keeps the cached handle from holding on to an
            // activity.
            prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
            DialogHelper.prefs = prefs;
        }
        return prefs;
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Unlike the other getters, the default comes before the key.
     */
    public static int getInt(Context context, int def, String key) {
        return prefs(context).getInt(key, def);
    }

    /**
     * Here too the value comes before the key.
     */
    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Reads the value with the type of def (Boolean, Integer, Long, Float or String) and returns
     * it boxed; def itself when the key is absent.
     */
    public static Object get(Context context, String key, Object def) {
        SharedPreferences prefs = prefs(context);
        // When the key is absent, the caller's default object itself is returned.
        if (!prefs.contains(key)) {
            return def;
        }
        if (def instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return prefs.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return prefs.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return prefs.getFloat(key, (Float) def);
        }
        // Any other default type falls through to a string read, with its toString as the default;
        // a Double 1.5 default reads a stored string, not a float.
        return prefs.getString(key, def == null ? null : def.toString());
    }

    /**
     * Stores the value with its own type (Boolean, Integer, Long, Float, else its string form).
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, such as Double, are saved as their toString text, so 1.5d is stored as
            // "1.5" and must be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
