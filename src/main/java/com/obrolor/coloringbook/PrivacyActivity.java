/*
 * Privacy policy screen. It underlines the policy link, which opens a PrivacyDialog, and wires the
 * confirm button, which records consent and closes the screen. It also logs the screen's entry to
 * Analytics.
 */
package com.obrolor.coloringbook;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import analytics.Analytics;

public class PrivacyActivity extends Activity {
    /**
     * Left empty, so back doesn't close the screen before the policy is confirmed.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // View setup sits in a try, so a failure is printed and the entry event is still logged.
        try {
            TextView policyLink = findViewById(R.id.privacy_policy_link);
            // Underline is added to the paint flags already set, such as anti-aliasing.
            policyLink.getPaint().setFlags(policyLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            policyLink.setOnClickListener(new PolicyDialogClickListener(this));

            Button confirmBtn = findViewById(R.id.btn_confirm);
            confirmBtn.setOnClickListener(new PolicyConfirmClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Analytics.instance.logEvent("policy_page_enter");
    }
}
