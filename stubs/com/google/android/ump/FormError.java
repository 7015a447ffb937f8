// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), which is not served here:
// a failed consent request (the stand-in's requests never fail).
package com.google.android.ump;

/**
 * Lacks getErrorCode, getMessage.
 */
public final class FormError {
    private FormError() {
    }
}
