/*
 * Handles the result of the "base" topic subscription started by FcmTopicSubscriber. On success it
 * stores "s" under "sp:firebase:sub", which makes MainActivity.fcmTopicSubscribe skip later
 * attempts, and it logs an analytics event.
 */
package com.obrolor.coloringbook;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.util.AppUtils;
import app.util.PrefsStore;

public final class SubscribeCompleteListener implements OnCompleteListener<Void> {
    public final FcmTopicSubscriber subscriber;

    public SubscribeCompleteListener(FcmTopicSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        // A failed task writes nothing, so the next launch retries.
        if (task.isSuccessful()) {
            FcmTopicSubscriber current = this.subscriber;
            PrefsStore.putString(current.activity, "sp:firebase:sub", "s");
            AppUtils.logEvent(current.activity, "firebase_subscribe_success");
        }
    }
}
