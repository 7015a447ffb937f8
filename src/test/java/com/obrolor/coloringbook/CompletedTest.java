/*
 * Drives a picture to completion and checks the finished screen it leads to: the reward claim, the
 * replay of the painting, removing the watermark, saving the image, the recommended next picture
 * and the rate prompt afterwards. finish() paints a picture in GameActivity until that activity
 * starts CompletedActivity, keeps that intent and tears the game down. open() then builds the
 * finished screen from the kept intent, so one intent can open the screen more than once. Each
 * test begins from PictureSteps.ready(), and click() idles the main looper for a second after each
 * tap so delayed handlers run before the asserts.
 */
package com.obrolor.coloringbook;

import static com.obrolor.coloringbook.PictureSteps.openGame;
import static com.obrolor.coloringbook.PictureSteps.started;
import static com.obrolor.coloringbook.PictureSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.is.AdPool;
import com.obrolor.coloringbook.Views.OPImageViewS;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.item.RecommendItem;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.obrolor.coloringbook.orm.UserAssetsBox;
import com.obrolor.coloringbook.tools.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dialog.ClaimRewardDialog;
import app.dialog.RateDialog;
import app.util.PrefsStore;
import util.ArtworkExporter;

/** The finished screen and the rate prompt that follows a finished picture. */
@RunWith(RobolectricTestRunner.class)
public class CompletedTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PictureSteps.ready();
    }

    /** Paints the picture to the end; the finished screen's intent as the celebration sends it. */
    private static Intent finish(String itemId) {
        ActivityController<GameActivity> game = openGame(itemId);
        PictureSteps.paintAll(game.get());
        // The finished screen is started some time after the last fill, so the loop polls until
        // the game has queued an activity.
        waitFor(() -> shadowOf(game.get()).peekNextStartedActivity() != null);
        Intent finished = started(game.get(), CompletedActivity.class);
        // The game is destroyed so that only the finished screen opened later runs; the returned
        // intent stays usable.
        game.pause().stop().destroy();
        return finished;
    }

    /** Opens the finished screen; a non-VIP user gets the reward dialog, closed here unless kept. */
    private static CompletedActivity open(Intent intent, boolean keepClaim) {
        CompletedActivity done = Robolectric.buildActivity(CompletedActivity.class, intent).setup().get();
        // The idle lets posted work run, so the reward dialog is already the latest dialog when it
        // is checked below.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Only a ClaimRewardDialog is closed; any other dialog stays as it is.
        if (!keepClaim && ShadowDialog.getLatestDialog() instanceof ClaimRewardDialog) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        return done;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void finishedScreenReplaysTheColouringAndGivesAReward() {
        CompletedActivity done = open(finish("1002"), true);
        ClaimRewardDialog claim = (ClaimRewardDialog) ShadowDialog.getLatestDialog();
        // The hint count is read before the claim, so the claim is measured as exactly one more,
        // for example 3 before and 4 after.
        int hints = UserAssetsBox.getUserAssets().getHint();
        claim.findViewById(R.id.claim_layout_first).performClick();
        assertEquals("the free slot gives a hint", hints + 1, UserAssetsBox.getUserAssets().getHint());
        assertFalse("a slot is claimed once", claim.findViewById(R.id.claim_layout_first).isClickable());
        claim.dismiss();

        OPImageViewS replay = done.findViewById(R.id.reveal_preview_svg);
        View replayButton = done.findViewById(R.id.iv_replay);
        // The fills saved in the database for 1002 are the target the replay view must reach.
        String fills = SQLUtils.queryPaintingItem("1002").getFilledIds();
        View preview = done.findViewById(R.id.reveal_preview);
        // The preview must be gone and the replay must show every saved fill before the asserts
        // run.
        waitFor(() -> preview.getVisibility() == View.GONE && fills.equals(replay.getFilledIds()));
        assertEquals("the replay draws the painted fills", fills, replay.getFilledIds());
        assertEquals(View.VISIBLE, replay.getVisibility());

        replayButton.performClick();
        assertEquals(View.GONE, replayButton.getVisibility());
        // Right after the tap the replay restarts with fewer fills than the saved string, and the
        // button stays hidden until the replay ends.
        assertTrue("replayed from the start", replay.getFilledIds().length() < fills.length());
        waitFor(() -> replayButton.getVisibility() == View.VISIBLE);
        assertEquals(fills, replay.getFilledIds());

        // The bottom button closes the screen with RESULT_OK.
        click(done, R.id.detail_bottom);
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
    }

    @Test
    public void watermarkGoesAfterARewardedVideoAndNeverShowsForVip() {
        Intent intent = finish("1003");
        CompletedActivity done = open(intent, false);
        View mark = done.findViewById(R.id.tv_water_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());

        // With the rewarded-ad pool empty, tapping the watermark only shows the load-failed toast
        // and the mark stays.
        AdPool.getInstance().rewardedAds.clear();
        click(done, R.id.tv_water_mark);
        assertEquals("no video loaded", app.getString(R.string.ad_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mark.getVisibility());

        // Once a rewarded ad is loaded and the looper has idled, the tap plays it, hides the mark
        // and sets the picture's watermark preference to false.
        AdManager.loadRewardedAd(0, done, "no_water", true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(done, R.id.tv_water_mark);
        assertEquals(View.GONE, mark.getVisibility());
        assertFalse(PrefsStore.getBoolean(app, "1003_watermark", true));

        // The picture's watermark flag is set back to true, so the VIP open below hides the mark
        // because of VIP and not because of the earlier removal.
        PrefsStore.putBoolean(app, "1003_watermark", true);
        // The assertions after this write show that it makes the finished screen treat the user as
        // VIP.
        app.getSharedPreferences("gpb_preference", 0).edit()
                .putString(Base64.encodeToString("vip".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "spc").commit();
        // Clearing the dialog record means the last assert sees only dialogs from the VIP open.
        ShadowDialog.reset();
        // keepClaim is true, so a reward dialog would still be the latest dialog if the VIP screen
        // showed one.
        CompletedActivity vip = open(intent, true);
        assertEquals(View.GONE, vip.findViewById(R.id.tv_water_mark).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ClaimRewardDialog);
    }

    @Test
    public void savesThePicture() {
        CompletedActivity done = open(finish("1001"), false);
        // Write permission is granted before the tap, so the save runs straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(done, R.id.download_pic);
        // The save finishes in the background, so the test waits for the success toast before it
        // looks for the exported file.
        waitFor(() -> app.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(ArtworkExporter.getExportImagePath("1001")).exists());

    }

    @Test
    public void aRecommendedPictureIsPaintedNext() {
        // The main screen is started first because it is the activity that opens the next picture,
        // and the last assert reads its started intent.
        MainActivity main = PictureSteps.startMain();
        CompletedActivity done = open(finish("1002"), false);
        RecyclerView recommended = done.findViewById(R.id.recycle_view);
        assertTrue(recommended.getChildCount() > 0);
        View first = recommended.getChildAt(0).findViewById(R.id.p_item_iv);
        // The first recommended tile carries the CommonData of the picture it offers.
        String next = ((CommonData) first.getTag()).getItemId();
        assertFalse("the finished picture is not recommended", "1002".equals(next));
        // likeness orders the recommendations, also between ratios less than one apart
        List<RecommendItem> ranked = new ArrayList<>();
        // The ratios go in ascending order, so the descending comparator must swap them, and 40.7
        // ends up first even though the two differ by only 0.5.
        for (float ratio : new float[]{40.2f, 40.7f}) {
            RecommendItem item = new RecommendItem();
            item.setRatio(ratio);
            ranked.add(item);
        }
        Collections.sort(ranked, new RatioDescComparator());
        // A delta of 0 requires the exact float.
        assertEquals(40.7f, ranked.get(0).getRatio(), 0f);

        // Tapping the tile closes the finished screen, and the main screen starts GameActivity
        // with that tile's item id.
        first.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(done.isFinishing());
        Intent game = started(main, GameActivity.class);
        assertNotNull("the main screen opens the next picture", game);
        assertEquals(next, game.getStringExtra("itemId"));
    }

    @Test
    public void ratePromptFollowsAFinishedPictureUntilRated() {
        MainActivity main = PictureSteps.startMain();
        Intent intent = finish("1002");
        // The rate dialog appears within the 2 s idle after the finished screen is closed.
        click(open(intent, false), R.id.detail_bottom);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());

        // Five stars and then the rate button close the dialog, and the main screen opens this
        // app's market page.
        rate.findViewById(R.id.rateStar5).performClick();
        rate.findViewById(R.id.rateButton).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(rate.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // The same finished picture is opened again after the dialog record is cleared, so the
        // final check sees only new dialogs.
        ShadowDialog.reset();
        click(open(intent, false), R.id.detail_bottom);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse("a user who rated is not asked again", ShadowDialog.getLatestDialog() instanceof RateDialog);
    }
}
