/*
 * Drives the game, settings and main screens under Robolectric to check background music, the exit
 * prompt, push-topic subscription, event logging, share rewards and the consent flow. Music is
 * checked through the intents the screens send to PlayingMusicServices, read by their "cmd" extra:
 * as the assertions fix it, 1 plays the "raw" track, 2 pauses, 4 resumes and 3 stops. A service
 * run by hand confirms the player state for those commands. Two shadows replace the UMP consent
 * calls and record which activity made them. Their static fields are cleared before every test,
 * and helpers click a view, then run the main looper so posted work settles before asserting.
 */
package com.obrolor.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.obrolor.coloringbook.bgm.MusicSelectDialog;
import com.obrolor.coloringbook.bgm.PlayingMusicServices;
import com.obrolor.coloringbook.orm.UserAssetsBox;
import com.obrolor.coloringbook.widget.ExitBottomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import analytics.Analytics;
import app.dialog.RewardDialog;
import app.util.PrefsStore;
import state.AdState;

/** Background music, exit, push topic and event logging, consent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicExitTest.ConsentRecorder.class, MusicExitTest.FormRecorder.class},
        instrumentedPackages = {"com.google.android.ump"})
public class MusicExitTest {
    /** Records the app's consent requests, then answers as the UMP stand-in does. */
    @Implements(ConsentInformation.class)
    public static class ConsentRecorder {
        /**
         * Last activity that asked for a consent update; static so the test can read it after the
         * app's call, and cleared in freshApp so one test never sees another's value.
         */
        static Activity requestedBy;

        /**
         * Replaces the real update: records the caller and calls the success listener at once on
         * the same thread, never the failure one, so the app goes straight on to its form step.
         */
        @Implementation
        protected void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                ConsentInformation.OnConsentInfoUpdateSuccessListener success,
                ConsentInformation.OnConsentInfoUpdateFailureListener failure) {
            requestedBy = activity;
            success.onConsentInfoUpdateSuccess();
        }
    }

    // Shadow for UserMessagingPlatform: records the activity the form was requested for and
    // reports the form dismissed with a null error, so the app carries on as if the user had
    // answered.
    @Implements(UserMessagingPlatform.class)
    public static class FormRecorder {
        static Activity formFor;

        @Implementation
        protected static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
            formFor = activity;
            listener.onConsentFormDismissed(null);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshApp() {
        // The shared preparation runs first; the recorders are cleared after it because static
        // fields keep their values from one test to the next.
        AchievementGiftTest.prepare();
        ConsentRecorder.requestedBy = null;
        FormRecorder.formFor = null;
        // Robolectric's ShadowMediaPlayer needs media info for a data source before it can
        // prepare; answering every source with default info lets any raw track load and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    // True when any recorded analytics event has the name; a null param matches any param,
    // otherwise the param must be equal too.
    private static boolean logged(String name, String param) {
        return Analytics.instance.events.stream().anyMatch(e -> name.equals(e.name) && (param == null || param.equals(e.param)));
    }

    private static void tap(View view) {
        view.performClick();
        // 300 ms of main-looper time lets the click handler's posted work and any dialog show or
        // dismiss run before the caller asserts.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Opens the music picker from the in-game menu and picks the row. */
    private MusicSelectDialog pick(GameActivity game, int row) {
        tap(game.findViewById(R.id.game_menu));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.btn_bgm_option));
        MusicSelectDialog picker = (MusicSelectDialog) ShadowDialog.getLatestDialog();
        // The dialog's list has no child views until it is measured and laid out; an exact 1000 by
        // 2000 pass creates the rows, so getChildAt(row) returns the row to tap rather than null.
        RecyclerView list = picker.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        tap(list.getChildAt(row));
        return picker;
    }

    @Test
    public void aPickedTrackIsPlayedAndSavedAndNoneStopsTheMusic() {
        // Item 1001 opened from the normal source; setup() runs create, start and resume in one
        // go.
        Intent open = new Intent(app, GameActivity.class).putExtra("itemId", "1001").putExtra("src", "src_normal");
        ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class, open).setup();
        GameActivity game = screen.get();
        // the saved track (none saved yet: music1) plays when the picture opens, pauses with it and starts again
        Intent opened = shadowOf(app).getNextStartedService();
        assertEquals(1, opened.getIntExtra("cmd", -1));
        assertEquals(R.raw.music1, opened.getIntExtra("raw", 0));
        // setup()'s own resume already queued a cmd 4 after the cmd 1, so the next three intents
        // read 4 from setup, then 2 for this pause, then 4 for this resume.
        screen.pause().resume();
        assertEquals(4, shadowOf(app).getNextStartedService().getIntExtra("cmd", -1));
        assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("cmd", -1));
        assertEquals(4, shadowOf(app).getNextStartedService().getIntExtra("cmd", -1));

        // Row 2 starts music5 at once, before confirming; confirming then closes the picker and
        // saves the track name under sp:bgm.
        MusicSelectDialog picker = pick(game, 2);
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(1, play.getIntExtra("cmd", -1));
        assertEquals(R.raw.music5, play.getIntExtra("raw", 0));
        tap(picker.button);
        assertFalse(picker.isShowing());
        assertEquals("music5", PrefsStore.getString(game, "sp:bgm"));

        // A service fed the same play intent confirms that the command really starts playback.
        ServiceController<PlayingMusicServices> service = Robolectric.buildService(PlayingMusicServices.class, play).create().startCommand(0, 1);
        assertTrue(service.get().mediaPlayer.isPlaying());

        // Row 0 turns music off: it sends cmd 3, and confirming saves an empty name and logs
        // game_music_off.
        picker = pick(game, 0);
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(3, stop.getIntExtra("cmd", -1));
        tap(picker.button);
        assertEquals("", PrefsStore.getString(game, "sp:bgm"));
        assertTrue(logged("game_music_off", null));
        service.withIntent(stop).startCommand(0, 2);
        assertFalse(service.get().mediaPlayer.isPlaying());
        // With an empty name saved, pausing and resuming the game send no service intent at all.
        screen.pause().resume();
        assertNull("no music: nothing to pause or start", shadowOf(app).getNextStartedService());
    }

    @Test
    public void closingThePickerGoesBackToTheSavedChoice() {
        Activity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MusicSelectDialog picker = new MusicSelectDialog(host);
        picker.show();
        // Confirming before a row is picked does nothing.
        picker.button.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(picker.isShowing());
        // Null, not empty: no choice has been saved yet, which differs from music switched off (an
        // empty name).
        assertNull(PrefsStore.getString(host, "sp:bgm"));

        // Nothing saved yet: the default track plays again.
        picker.findViewById(R.id.music_close).performClick();
        assertFalse(picker.isShowing());
        Intent replay = shadowOf(app).getNextStartedService();
        assertEquals(1, replay.getIntExtra("cmd", -1));
        assertEquals(R.raw.music1, replay.getIntExtra("raw", 0));

        // Music turned off: closing keeps it off.
        PrefsStore.putString(host, "sp:bgm", "");
        picker = new MusicSelectDialog(host);
        picker.show();
        picker.findViewById(R.id.music_close).performClick();
        // With the empty name saved, closing sends the stop command 3 instead of replaying a
        // track.
        assertEquals(3, shadowOf(app).getNextStartedService().getIntExtra("cmd", -1));
    }

    @Test
    public void theMusicServicePausesResumesAndStops() {
        // cmd 1 with a raw resource id starts that track on the service's MediaPlayer.
        Intent play = new Intent(app, PlayingMusicServices.class).putExtra("cmd", 1).putExtra("raw", R.raw.music6);
        ServiceController<PlayingMusicServices> service = Robolectric.buildService(PlayingMusicServices.class, play).create().startCommand(0, 1);
        assertTrue(service.get().mediaPlayer.isPlaying());
        // Each later command reuses the same controller with a new intent and a higher start id;
        // the assertions trace 2 pausing, 4 resuming and 3 stopping.
        service.withIntent(new Intent(play).putExtra("cmd", 2)).startCommand(0, 2);
        assertFalse(service.get().mediaPlayer.isPlaying());
        service.withIntent(new Intent(play).putExtra("cmd", 4)).startCommand(0, 3);
        assertTrue(service.get().mediaPlayer.isPlaying());
        // An intent without a command leaves the music playing.
        service.withIntent(new Intent(app, PlayingMusicServices.class)).startCommand(0, 4);
        assertTrue(service.get().mediaPlayer.isPlaying());
        service.withIntent(new Intent(play).putExtra("cmd", 3)).startCommand(0, 5);
        assertFalse(service.get().mediaPlayer.isPlaying());
        // Another track: the old player is let go.
        MediaPlayer old = service.get().mediaPlayer;
        // No cmd but a different raw id: the new track plays on a new player, and the old one is
        // in END state, which a released MediaPlayer reaches.
        service.withIntent(new Intent(play).putExtra("raw", R.raw.music1)).startCommand(0, 6);
        assertTrue(service.get().mediaPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
    }

    @Test
    public void backOnTheMainScreenAsksAndOnlyConfirmingLeaves() {
        MainActivity main = AchievementGiftTest.launchMain();
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ExitBottomDialog && ask.isShowing());
        // The dialog's content holds one group of buttons; child 1 dismisses and keeps the
        // activity, child 0 finishes it, as the two halves of this test show.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ask.findViewById(android.R.id.content)).getChildAt(0);

        buttons.getChildAt(1).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ask = ShadowDialog.getLatestDialog();
        buttons = (ViewGroup) ((ViewGroup) ask.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMainScreenSubscribesToThePushTopicOnceAndLogsTheOpen() {
        // Opened from a notification: src_notify plus the dot value d7, which must reach the
        // notify_open event as its param.
        Intent fromNotice = new Intent(app, MainActivity.class).putExtra("src", "src_notify").putExtra("dot", "d7");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromNotice).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(logged("game_open", null));
        assertTrue(logged("notify_open", "d7"));
        assertTrue(AppEventsLogger.loggedEvents.contains("game_open"));

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Subscribing completes off the main thread, so after advancing the looper the test polls
        // until sp:firebase:sub holds "s", the value that marks it done.
        AchievementGiftTest.waitFor(() -> "s".equals(PrefsStore.getString(main, "sp:firebase:sub")));
        assertTrue(logged("firebase_subscribe_success", null));

        // Subscribed already: a later start does not subscribe again.
        Analytics.instance.events.clear();
        // No extras this time, so no notify_open either; the saved "s" keeps the subscribe step
        // from running again.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(logged("firebase_subscribe_success", null));
        assertFalse(logged("notify_open", null));
    }

    @Test
    public void aCompletedFacebookShareIsLoggedAndRewardedOnce() {
        MainActivity main = AchievementGiftTest.launchMain();
        int hints = UserAssetsBox.getUserAssets().getHint();
        Bundle args = new Bundle();
        args.putBoolean("didComplete", true);
        // A share result with didComplete true, packed under the RESULT_ARGS key that the activity
        // reads.
        Intent result = new Intent().putExtra("com.facebook.platform.protocol.RESULT_ARGS", args);

        // shareFromApp chooses the event: false logs pic_finish_share_fb and gives one hint, true
        // logs app_share_fb.
        AdState.shareFromApp = false;
        main.onActivityResult(64207, Activity.RESULT_OK, result);
        assertTrue(logged("pic_finish_share_fb", null));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
        assertEquals(hints + 1, UserAssetsBox.getUserAssets().getHint());
        ShadowDialog.getLatestDialog().dismiss();

        // The share reward is given once; an app share is logged as such.
        AdState.shareFromApp = true;
        main.onActivityResult(64207, Activity.RESULT_OK, result);
        assertTrue(logged("app_share_fb", null));
        AdState.shareFromApp = false;
        // A second picture share after the first: the hint count stays at hints + 1.
        main.onActivityResult(64207, Activity.RESULT_OK, result);
        assertEquals(hints + 1, UserAssetsBox.getUserAssets().getHint());

        // A cancelled share counts for nothing.
        Analytics.instance.events.clear();
        // Events are cleared first so only the two calls below count: a cancel gesture with
        // RESULT_OK, and RESULT_CANCELED with completed args; neither may log the picture share.
        args.putString("completionGesture", "cancel");
        main.onActivityResult(64207, Activity.RESULT_OK, new Intent().putExtra("com.facebook.platform.protocol.RESULT_ARGS", args));
        main.onActivityResult(64207, Activity.RESULT_CANCELED, result);
        assertFalse(logged("pic_finish_share_fb", null));
    }

    @Test
    public void enteringTheMainScreenRequestsConsent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing is requested during setup; the request comes later, once fl_main is visible, so
        // the test waits for that before checking.
        assertNull(ConsentRecorder.requestedBy);
        AchievementGiftTest.waitFor(() -> main.findViewById(R.id.fl_main).getVisibility() == View.VISIBLE);
        assertSame(main, ConsentRecorder.requestedBy);
        // The update succeeded: the form is shown if the user has to answer it.
        assertSame(main, FormRecorder.formFor);
    }
}
