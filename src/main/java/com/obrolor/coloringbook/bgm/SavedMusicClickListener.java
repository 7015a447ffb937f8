/*
 * Goes back to the saved background track: reads "sp:bgm", plays it or stops music, and closes the
 * dialog without changing the saved value.
 */
package com.obrolor.coloringbook.bgm;

import android.app.Activity;
import android.view.View;

import app.util.PrefsStore;

public final class SavedMusicClickListener implements View.OnClickListener {
    public final MusicSelectDialog dialog;

    public SavedMusicClickListener(MusicSelectDialog musicSelectDialog) {
        this.dialog = musicSelectDialog;
    }

    @Override public final void onClick(View view) {
        final MusicSelectDialog musicSelectDialog = this.dialog;
        final Activity activity = musicSelectDialog.activity;
        // Falls back to "music1" when nothing has been saved; an empty string is what
        // NoneMusicCallback stores for "None", so it means music off.
        final String f = PrefsStore.getString(activity, "sp:bgm", "music1");
        if (!"".equals(f)) {
            MusicSelectDialog.sendCommand(musicSelectDialog, 1, f);
        } else {
            // Stop carries no raw name; sendCommand adds one only for cmd 1.
            MusicSelectDialog.sendCommand(musicSelectDialog, 3, "");
        }
        musicSelectDialog.dismiss();
    }
}
