// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), which is not served here:
// hands out the consent information; no consent form is ever required, so one that is shown
// "if required" is dismissed at once without error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Dismisses at once; UMP shows a form when consent is required.
        listener.onConsentFormDismissed(null);
    }
}
