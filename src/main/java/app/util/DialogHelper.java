/*
 * Flips AdState.dialogOpen for other code to check, and appends keys to a stored list through the
 * handle PrefsStore leaves in prefs.
 */
package app.util;

import android.content.SharedPreferences;

import state.AdState;

/**
 * Shared dialog state: the global preferences handle (set by PrefsStore on first use) and the
 * "a dialog or screen is up" flag kept in AdState.dialogOpen.
 */
public final class DialogHelper {
    public static SharedPreferences prefs;

    private DialogHelper() {
    }

    /**
     * Called just before another screen or dialog opens.
     */
    public static void markDialogOpen() {
        AdState.dialogOpen = true;
    }

    public static void markDialogClosed() {
        AdState.dialogOpen = false;
    }

    /**
     * Appends key to the '|' separated list under "ach:ev:po".
     */
    public static void markShown(String key) {
        // Before PrefsStore's first call, prefs is null and the key is dropped. Each call appends
        // again: "a" then "b" gives "a|b|", and a repeated key appears twice.
        if (prefs != null) {
            String list = prefs.getString("ach:ev:po", "");
            prefs.edit().putString("ach:ev:po", list + key + "|").apply();
        }
    }
}
