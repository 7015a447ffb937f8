/*
 * Initializes Firebase and subscribes this install to the "base" messaging topic; MainActivity
 * runs it on a new thread, and SubscribeCompleteListener handles the result.
 */
package com.obrolor.coloringbook;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FcmTopicSubscriber implements Runnable {
    public final MainActivity activity;

    public FcmTopicSubscriber(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        try {
            FirebaseApp.initializeApp(this.activity.getApplicationContext());
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();

            // subscribe to the "base" topic
            messaging.subscribeToTopic("base")
                    .addOnCompleteListener(new SubscribeCompleteListener(this));
        } catch (Exception e) {
            // Failures are only printed, and the preference stays unset, so a later launch tries
            // again.
            e.printStackTrace();
        }
    }
}
