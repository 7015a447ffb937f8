/*
 * In-game settings popup with music and sound buttons plus a third button that opens
 * ShadingEffectActivity. The constructor inflates the layout, sets the sound and music icons from
 * PrefsStore, and routes all three buttons to onClick. Each click does its action and tells the
 * optional listener about music or sound changes. The popup then dismisses, so icons are set only
 * when a new popup is built.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.util.PrefsStore;
import app.util.SoundPlayer;

import com.obrolor.coloringbook.GameActivity;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.ShadingEffectActivity;
import com.obrolor.coloringbook.bgm.MusicSelectDialog;

public final class GameMenuPopup extends PopupWindow implements View.OnClickListener {
    public final Activity activity;
    /**
     * Optional; when set it must be a GameActivity.MenuHelper.MenuCallback, because onClick casts
     * it to that type.
     */
    public GameMenuListener listener;

    public GameMenuPopup(GameActivity gameActivity) {
        activity = gameActivity;
        View rootView = LayoutInflater.from(gameActivity).inflate(R.layout.popup_game_menu, null);
        ImageView bgmOption = (ImageView) rootView.findViewById(R.id.bgm_option);
        ImageView soundOption = (ImageView) rootView.findViewById(R.id.sound_option);
        ImageView vibrateOption = (ImageView) rootView.findViewById(R.id.vibrate_option);

        // Sound shows on when sp:sound:eff is unset; music shows on for any stored sp:bgm other
        // than the empty string, and music1 is used when nothing is stored.
        soundOption.setImageResource(PrefsStore.getBoolean(gameActivity, "sp:sound:eff", true) ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
        bgmOption.setImageResource(!"".equals(PrefsStore.getString(gameActivity, "sp:bgm", "music1")) ? R.drawable.ic_music_on : R.drawable.ic_music_off);
        rootView.findViewById(R.id.btn_bgm_option).setOnClickListener(this);
        rootView.findViewById(R.id.btn_sound_option).setOnClickListener(this);
        rootView.findViewById(R.id.btn_vibrate_option).setOnClickListener(this);
        setContentView(rootView);
        // Outside touches are delivered and the popup takes focus; the size wraps the inflated
        // content.
        setOutsideTouchable(true);
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch on the root view dismisses the popup through DismissTouchListener.
        rootView.setOnTouchListener(new DismissTouchListener(this));
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        Activity activity = this.activity;
        // The music button opens MusicSelectDialog and reports option 1 to the listener.
        if (id == R.id.btn_bgm_option) {
            new MusicSelectDialog(activity).show();
            GameMenuListener currentListener = this.listener;
            if (currentListener != null) {
                "".equals(PrefsStore.getString(activity, "sp:bgm", "music1"));
                ((GameActivity.MenuHelper.MenuCallback) currentListener).onMenuOption(1);
            }
        } else if (view.getId() == R.id.btn_sound_option) {
            // Flips the stored sound flag; when the new value is on, SoundPlayer plays at once,
            // then option 2 is reported.
            PrefsStore.putBoolean(activity, "sp:sound:eff", !PrefsStore.getBoolean(activity, "sp:sound:eff", true));
            if (PrefsStore.getBoolean(activity, "sp:sound:eff", true)) {
                SoundPlayer.instance.play();
            }

            GameMenuListener currentListener = this.listener;
            if (currentListener != null) {
                ((GameActivity.MenuHelper.MenuCallback) currentListener).onMenuOption(2);
            }
        } else if (view.getId() == R.id.btn_vibrate_option) {
            // The vibrate button only starts ShadingEffectActivity and tells no listener.
            activity.startActivity(new Intent(activity, ShadingEffectActivity.class));
        }

        // Every branch ends here, so the popup closes after any button.
        this.dismiss();
    }

    /**
     * Marker type with no methods; onClick treats a set listener as a MenuCallback.
     */
    public interface GameMenuListener {
    }
}
