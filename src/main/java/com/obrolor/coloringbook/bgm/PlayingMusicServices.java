/*
 * An unbound service that plays background music with a single MediaPlayer. Each startService
 * intent carries an integer "cmd" that onStartCommand maps to play, pause, stop or restart. The
 * player is made in onCreate and released in onDestroy.
 */
package com.obrolor.coloringbook.bgm;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class PlayingMusicServices extends Service {
    public MediaPlayer mediaPlayer;

    @Override @Nullable public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override public final void onCreate() {
        super.onCreate();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
        }
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
            // Nulling the field makes any later command skip its player work.
            this.mediaPlayer = null;
        }
    }

    // cmd: 1 = play the given raw resource, 2 = pause, 3 = stop, 4 = start again
    @Override public final int onStartCommand(Intent intent, int flags, int startId) {
        // An intent with no "cmd" extra yields -1, which matches no branch and changes nothing.
        int intExtra = intent.getIntExtra("cmd", -1);
        if (intExtra == 1) {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            // Play works only while a player exists; the old one is reset and released, then
            // replaced by one made for the "raw" resource id, with a fixed fallback id when the
            // extra is absent.
            if (mediaPlayer2 != null) {
                mediaPlayer2.reset();
                mediaPlayer2.release();
                this.mediaPlayer = MediaPlayer.create(this,
                    intent.getIntExtra("raw", 2131820549));
                this.mediaPlayer.start();
                // Looping is turned on after start, so the track repeats until it is stopped or
                // replaced.
                this.mediaPlayer.setLooping(true);
            }
        } else if (intExtra == 2) {
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            // Pausing a player that is not playing is skipped.
            if (mediaPlayer3 != null && mediaPlayer3.isPlaying()) {
                this.mediaPlayer.pause();
            }
        } else if (intExtra == 3) {
            MediaPlayer mediaPlayer4 = this.mediaPlayer;
            if (mediaPlayer4 != null) {
                mediaPlayer4.stop();
            }
        } else if (intExtra == 4) {
            MediaPlayer mediaPlayer5 = this.mediaPlayer;
            if (mediaPlayer5 != null) {
                mediaPlayer5.start();
            }
        }
        // START_NOT_STICKY: if the system kills the service it is not restarted until the next
        // startService call.
        return START_NOT_STICKY;
    }
}
