/*
 * Confirms the privacy policy. A click logs "policy_page_confirm", passes 1 and "sp:privacy:show"
 * to PrefsStore.putInt, then finishes PrivacyActivity, whose back press is ignored.
 */
package com.obrolor.coloringbook;

import android.app.Activity;
import android.view.View;

import analytics.Analytics;
import app.util.PrefsStore;

public final class PolicyConfirmClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PolicyConfirmClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Analytics.instance.logEvent("policy_page_confirm");
        Activity currentActivity = activity;
        PrefsStore.putInt(currentActivity, 1, "sp:privacy:show");
        currentActivity.finish();
    }
}
