package com.obrolor.coloringbook;

import androidx.fragment.app.q_2;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.z_2;

/**
 * Runs off the main thread. It initializes Firebase and subscribes to the "base" topic. Exceptions
 * are printed and leave the stored flag unset, so a later launch retries.
 */
public final class FcmTopicSubscriber implements Runnable {
    public final MainActivity activity;

    public FcmTopicSubscriber(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        try {
            FirebaseApp.initializeApp(this.activity.getApplicationContext());
            z_2 store = FirebaseMessaging.n;
            FirebaseMessaging messaging;
            // Fetches the instance under the class lock.
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }

            // subscribe to the "base" topic
            messaging.j.onSuccessTask(new q_2("base", 6))
                    .addOnCompleteListener(new SubscribeCompleteListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
