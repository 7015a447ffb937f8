/*
 * Settings screen. It wires buttons to navigation, rating, sharing, shop, test mode and privacy
 * actions, sets three switches from stored preferences and shows the app version.
 */
package com.obrolor.coloringbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import app.dialog.PrivacyDialog;
import app.dialog.RateDialog;
import app.dialog.ShopDialog;
import app.util.AppUtils;
import app.util.PrefsStore;

public class SettingActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        // Type 1 takes NavigationClickListener's default branch, which opens
        // ShadingEffectActivity.
        findViewById(R.id.btn_shading_effect).setOnClickListener(new NavigationClickListener(this, 1));
        findViewById(R.id.rate_us).setOnClickListener(v -> new RateDialog(this).show());
        // Sends the store page link for this package as plain text through a chooser with no
        // title.
        findViewById(R.id.share_this_app).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, null));
        });
        findViewById(R.id.ad_clear).setOnClickListener(v -> new ShopDialog(this).show());
        // Opens the test mode dialog through DebuggerClickListener.
        findViewById(R.id.show).setOnClickListener(new DebuggerClickListener(this));
        findViewById(R.id.back_privacy).setOnClickListener(v -> {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setCancelable(true);
            dialog.show();
        });

        Switch vibratorSwitch = findViewById(R.id.btn_vibrator_effect);
        Switch hideColoredSwitch = findViewById(R.id.btn_hide_colored);
        Switch autoSwitchColorSwitch = findViewById(R.id.btn_auto_switch_color);

        // Unset preferences default to on for vibration and auto switch color, and to off for hide
        // colored.
        vibratorSwitch.setChecked(PrefsStore.getBoolean(this, "p_vibrator_open", true));
        hideColoredSwitch.setChecked(PrefsStore.getBoolean(this, "p_hide_colored_open", false));
        autoSwitchColorSwitch.setChecked(PrefsStore.getBoolean(this, "p_auto_switch_color", true));

        // Listeners are attached after setChecked, so restoring the stored states doesn't write
        // them back or queue UI refreshes.
        vibratorSwitch.setOnCheckedChangeListener(new VibratorSwitchListener(this));
        hideColoredSwitch.setOnCheckedChangeListener(new HideColoredSwitchListener(this));
        autoSwitchColorSwitch.setOnCheckedChangeListener(new AutoSwitchColorListener(this));

        TextView versionText = findViewById(R.id.tv_version);
        // Shown as "v" followed by the version name from AppUtils.
        versionText.setText(String.format("v%s", AppUtils.getVersionName(this)));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
