/*
 * Persists the vibration setting: each toggle writes the switch's new checked state under
 * "p_vibrator_open", the key SettingActivity reads, with a default of true, when it sets up the
 * switch.
 */
package com.obrolor.coloringbook;

import android.widget.CompoundButton;

import app.util.PrefsStore;

public final class VibratorSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public VibratorSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingActivity currentActivity = activity;
        PrefsStore.putBoolean(currentActivity, "p_vibrator_open", isChecked);
    }
}
