/*
 * Reports privacy acceptance by reading the stored integer under "sp:privacy:show", which defaults
 * to 0; only the value 1 counts as accepted.
 */
package util;

import android.content.Context;

import app.util.PrefsStore;

/**
 * Whether the user has confirmed the privacy policy ("sp:privacy:show" is stored as 1 then).
 */
public final class PrivacyChecker {
    private PrivacyChecker() {
    }

    public static boolean isAccepted(Context context) {
        return PrefsStore.getInt(context, 0, "sp:privacy:show") == 1;
    }
}
