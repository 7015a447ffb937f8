/*
 * Completion handler set on the player made in PlayingMusicServices.onCreate; it takes no action.
 */
package com.obrolor.coloringbook.bgm;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
    }
}
