// Stand-in for Facebook app events (com.facebook.android:facebook-core), which is not on the class
// path here: events are kept in memory for the running process instead of being sent.
package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AppEventsLogger {
    /** Names of the events logged so far, oldest first. */
    public static final List<String> loggedEvents = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        synchronized (loggedEvents) {
            loggedEvents.add(eventName);
        }
    }
}
