/*
 * Plays a short beep on the music stream through one lazily created ToneGenerator. The
 * sound-effects setting is checked on every call, so a change takes effect at once.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import core.AppContextHolder;

/**
 * The short "done" sound of the painting screen, played while sound effects are on
 * ("sp:sound:eff", default on).
 */
public final class SoundPlayer {
    public static SoundPlayer instance = new SoundPlayer();
    private ToneGenerator tone;

    public void play() {
        Context context = AppContextHolder.context;
        // A null AppContextHolder.context also skips the sound.
        if (context == null || !PrefsStore.getBoolean(context, "sp:sound:eff", true)) {
            return;
        }
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        tone.startTone(ToneGenerator.TONE_PROP_ACK, 150);
    }
}
