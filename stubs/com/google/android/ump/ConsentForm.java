// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), which is not served here:
// the consent form's dismiss listener.
package com.google.android.ump;

public final class ConsentForm {
    private ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
