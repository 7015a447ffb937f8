/*
 * Confirms the dialog's choice: saves the tapped track's raw name under "sp:bgm", or an empty
 * string for "None", then closes the dialog.
 */
package com.obrolor.coloringbook.bgm;

import com.obrolor.coloringbook.item.BGMItem;

import binding.ButtonBinder;
import analytics.Analytics;
import app.util.PrefsStore;

public final class NoneMusicCallback implements ButtonBinder.DismissCallback {
    public final MusicSelectDialog dialog;

    public NoneMusicCallback(MusicSelectDialog musicSelectDialog) {
        this.dialog = musicSelectDialog;
    }

    @Override
    public final void onDismiss() {
        MusicSelectDialog musicSelectDialog = this.dialog;
        BGMItem bGMItem = musicSelectDialog.selectedItem;
        // With no row tapped, confirming does nothing and the dialog stays open.
        if (bGMItem != null) {
            // The picked track is saved. "None" is stored as an empty string, which
            // SavedMusicClickListener reads as music off.
            PrefsStore.putString(musicSelectDialog.activity, "sp:bgm", bGMItem.getRawName());
            if ("None".equals(bGMItem.getName())) {
                PrefsStore.putString(musicSelectDialog.activity, "sp:bgm", "");
                // Only turning music off is logged; picking a track logs no event.
                Analytics.instance.logEvent("game_music_off");
            }
            // Sends no playback command, so the track last previewed from a row keeps playing.
            musicSelectDialog.dismiss();
        }
    }
}
