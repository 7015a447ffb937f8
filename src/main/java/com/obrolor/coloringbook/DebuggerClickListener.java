/*
 * Opens the test mode dialog from the settings screen. A click first sets AdState.dialogOpen to
 * true, then shows a TestModeDialog built on a TestModeRequest whose completion callback is a
 * NoOpCallback.
 */
package com.obrolor.coloringbook;

import android.view.View;

import state.AdState;
import testmode.TestModeDialog;
import testmode.TestModeRequest;

public final class DebuggerClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public DebuggerClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NoOpCallback noOpCallback = new NoOpCallback();
        AdState.dialogOpen = true;
        TestModeRequest request = new TestModeRequest(activity, noOpCallback);
        new TestModeDialog(activity, true, request).show();
    }
}
