/*
 * Persists the auto switch color setting: each toggle writes the new checked state under
 * "p_auto_switch_color", the key SettingActivity reads, with a default of true, when it sets up
 * the switch.
 */
package com.obrolor.coloringbook;

import android.widget.CompoundButton;

import app.util.PrefsStore;

public final class AutoSwitchColorListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public AutoSwitchColorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingActivity currentActivity = activity;
        PrefsStore.putBoolean(currentActivity, "p_auto_switch_color", isChecked);
    }
}
