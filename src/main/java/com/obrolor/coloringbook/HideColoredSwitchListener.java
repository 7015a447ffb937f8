/*
 * Persists the hide colored setting and asks for a refresh. Each toggle writes the checked state
 * under "p_hide_colored_open", then queues UI ids 1, 2, 4 and 5 in UIRefreshContainer.
 */
package com.obrolor.coloringbook;

import android.widget.CompoundButton;

import com.obrolor.coloringbook.item.UIRefreshContainer;

import app.util.PrefsStore;

public final class HideColoredSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public HideColoredSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingActivity currentActivity = activity;
        PrefsStore.putBoolean(currentActivity, "p_hide_colored_open", isChecked);
        UIRefreshContainer.get().addUI(1);
        UIRefreshContainer.get().addUI(2);
        UIRefreshContainer.get().addUI(4);
        UIRefreshContainer.get().addUI(5);
    }
}
