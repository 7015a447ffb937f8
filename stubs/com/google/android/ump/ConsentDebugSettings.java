// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), which is not served here:
// debug settings of a consent request.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    /**
     * Lacks setDebugGeography and addTestDeviceHashedId.
     */
    public static final class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
