/*
 * Robolectric tests that drive achievements and the daily gift through the app's real screens and
 * stores. Each test first runs prepare, which clears the static state the app keeps and waits for
 * the new application's ObjectBox store. Tests then use seed to overwrite an achievement row with
 * known milestone, reward and progress strings, and launchMain to run the launcher until the main
 * screen shows. Progress is triggered by a return on a new day, a finished picture, direct tracker
 * calls or the gift bubble. The assertions check the stored strings, the user's assets, the
 * dialogs on screen and the recorded analytics events.
 */
package com.obrolor.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrolor.coloringbook.Views.floatingview.weight.FloatingView;
import com.obrolor.coloringbook.orm.Achievement;
import com.obrolor.coloringbook.orm.ObjectBox;
import com.obrolor.coloringbook.orm.UserAssetsBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import analytics.Analytics;
import com.lemon.is.AdPool;
import app.achievement.AchievementTracker;
import app.dialog.AchievementDialog;
import app.dialog.AchievementListDialog;
import app.dialog.DailyGiftDialog;
import app.dialog.RewardDialog;
import app.time.DateUtils;
import app.util.DialogHelper;
import app.util.PrefsStore;
import common.DensityUtils;
import com.obrolor.coloringbook.svg.SvgDocument;
import io.objectbox.BoxStore;

/** Achievements and the daily gift, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AchievementGiftTest {
    /**
     * The ObjectBox store of the previous test. prepare waits until ObjectBox.get() returns a
     * different store, so a test never reads or writes the store of the previous application.
     */
    private static BoxStore lastStore;

    /**
     * AdsTest calls prepare from its own setup, so this reset is shared by both classes.
     */
    @Before
    public void freshApp() {
        prepare();
    }

    /** Run before each test that starts the app's screens. */
    static void prepare() {
        // The app keeps these in statics; each test has a new application.
        DialogHelper.prefs = null;
        AchievementDialog.current = null;
        AchievementTracker.listeners.clear();
        // An empty rewarded pool means no rewarded ad left over from an earlier test can be shown.
        // The test that expects only a wait toast relies on this.
        AdPool.getInstance().rewardedAds.clear();
        // ObjectBox opens on the application's own thread: wait for this test's store and its achievements.
        waitFor(() -> ObjectBox.get() != null && ObjectBox.get() != lastStore && DensityUtils.getAchievement(3) != null);
        lastStore = ObjectBox.get();
    }

    /**
     * Polls on the test thread, advancing the main looper clock by 100 ms each round and yielding
     * so that background threads can post work. It gives up after 20 s of wall time and then fails
     * the test with "timed out".
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The launcher activity, past its splash countdown, on the main screen. */
    static MainActivity launchMain() {
        // setup() runs create, start and resume; the splash countdown only advances while waitFor
        // idles the looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // fl_main turning visible is the sign that the splash is over and the main screen is
        // showing.
        waitFor(() -> main.findViewById(R.id.fl_main).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * Reads the existing row for aid and overwrites its fields, so the row must already exist;
     * prepare waits for aid 3 for this reason. Milestones and rewards are "|"-separated lists that
     * pair up by index: in the first test, progress 1 reaches milestone "1" of "1|3|7" and pays
     * the first reward, 5. The obtained and received strings start empty.
     */
    static Achievement seed(int aid, int model, String milestone, String reward, int rewardType, int progress) {
        Achievement a = DensityUtils.getAchievement(aid);
        a.setAid(aid);
        a.setModel(model);
        a.setTitle("A" + aid);
        a.setMilestone(milestone);
        a.setMileReward(reward);
        a.setRewardType(rewardType);
        a.setMileObtained("");
        a.setMileReceive("");
        a.setCurrentProgress(progress);
        ObjectBox.putData(Achievement.class, a);
        return a;
    }

    /**
     * Searches only the direct children of the content view; returns null when no gift bubble is
     * on screen.
     */
    private static FloatingView bubble(MainActivity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatingView) {
                return (FloatingView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void newDayReachesAMilestoneAndTheClaimPopupCreditsTheReward() {
        seed(2, 2, "1|3|7", "5|10|20", 3, 0);
        // Sets the last return two days back, so this launch counts as a return on a new day.
        // Progress moves from 0 to 1, which reaches the first milestone.
        PrefsStore.put(RuntimeEnvironment.getApplication(), "return:app", System.currentTimeMillis() - 86400000L * 2);
        int diamonds = UserAssetsBox.getDiamond();

        launchMain();
        waitFor(() -> AchievementDialog.current != null && AchievementDialog.current.isShowing());
        AchievementDialog popup = AchievementDialog.current;
        assertEquals("A2", popup.titleView.getText().toString());
        // The count shows the first reward, 5.
        assertTrue(popup.countView.getText().toString().contains("5"));

        // Tapping the ad container claims the reward; the 600 ms idle lets the dismissal run.
        popup.adContainer.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(popup.isShowing());
        // rewardType 3 is credited as diamonds: 5, the first entry of "5|10|20".
        assertEquals(diamonds + 5, UserAssetsBox.getDiamond());
        Achievement stored = DensityUtils.getAchievement(2);
        assertEquals(1, stored.getCurrentProgress());
        // Index 0 is recorded as obtained. The receive string "|1|" marks the first milestone as
        // claimed, so nothing remains unclaimed.
        assertEquals("0|", stored.getMileObtained());
        assertEquals("|1|", stored.getMileReceive());
        assertTrue(AchievementTracker.getUnclaimedAchievements().isEmpty());
        assertTrue(Analytics.instance.events.stream().anyMatch(e -> "achievements_pop_claim_return".equals(e.name)));
    }

    @Test
    public void sameDayAndNothingToClaimShowNoPopup() {
        seed(2, 2, "1|3|7", "5|10|20", 3, 0);
        // The last return was one second ago, on the same day, so progress stays at 0 and no popup
        // opens.
        PrefsStore.put(RuntimeEnvironment.getApplication(), "return:app", System.currentTimeMillis() - 1000);
        MainActivity main = launchMain();
        // Two seconds is long enough for a popup that was going to open to appear.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, DensityUtils.getAchievement(2).getCurrentProgress());
        assertNull(AchievementDialog.current);

        // A popup opened with nothing to claim closes at once.
        AchievementDialog popup = new AchievementDialog(main);
        popup.show();
        assertFalse(popup.isShowing());
    }

    @Test
    public void finishingAPictureAdvancesThePicturesAchievement() {
        seed(1, 2, "1|5", "2|4", 1, 0);
        // 100 buckets are enough for the bucket tool to fill every colour of the picture.
        UserAssetsBox.updateBucket(100);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("itemId", "1001");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Picks each colour of the document in turn and fills it with the bucket; the final fill
        // finishes the picture.
        for (SvgDocument.ColorItem color : game.mOPImageView.getDocument().colors) {
            GameActivity.onColorPicked(game, color.color, 0, false);
            game.findViewById(R.id.game_bucket).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        Achievement pics = DensityUtils.getAchievement(1);
        // One finished picture reaches milestone 1 of "1|5". That makes one claimable achievement,
        // not yet claimed.
        assertEquals(1, pics.getCurrentProgress());
        assertEquals("0|", pics.getMileObtained());
        assertEquals(1, AchievementTracker.getUnclaimedAchievements().size());
    }

    @Test
    public void milestonesAreRecordedOnceEachAndProgressStopsAtTheLastReward() {
        // Milestones 2 and 4. After the second advance obtained is "0|"; after the fourth it is
        // "0|1|" and currentMile is 2.
        seed(1, 2, "2|4", "1|2", 1, 0);
        // The fifth advance changes nothing, because progress stops at 4, the last milestone.
        for (int i = 0; i < 5; i++) {
            AchievementTracker.advanceProgress(1);
        }
        Achievement pics = DensityUtils.getAchievement(1);
        assertEquals(4, pics.getCurrentProgress());
        assertEquals("0|1|", pics.getMileObtained());
        assertEquals(2, pics.getCurrentMile());
        // Two milestones are pending but one achievement is counted: the list holds achievements,
        // not milestones.
        assertEquals(1, AchievementTracker.getUnclaimedAchievements().size());

        // Shares: one integer milestone, claimable once progress reaches it, and told then, once.
        List<Object> told = new ArrayList<>();
        // Records only the count argument of each notification.
        AchievementTracker.addListener((cmd, count) -> told.add(count));
        seed(3, 1, "2", "3", 2, 0);
        // The first share brings progress to 1, below the milestone of 2, so only aid 1 is still
        // claimable.
        AchievementTracker.advanceShareProgress();
        assertEquals(1, AchievementTracker.getUnclaimedAchievements().size());
        AchievementTracker.advanceShareProgress();
        assertEquals(2, DensityUtils.getAchievement(3).getCurrentProgress());
        assertEquals(2, AchievementTracker.getUnclaimedAchievements().size());
        // The listener is told asynchronously, so the test waits for the call instead of asserting
        // at once.
        waitFor(() -> told.size() == 1);
        // A third share goes past the only milestone; no second notification arrives, so told
        // stays [2].
        AchievementTracker.advanceShareProgress();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(2), told);

        // Claimed milestones are no longer claimable; a further one is again.
        pics.setMileReceive("|1|1|");
        ObjectBox.putData(Achievement.class, pics);
        // Both of aid 1's milestones are now received, so only aid 3 remains claimable.
        assertEquals(1, AchievementTracker.getUnclaimedAchievements().size());

        // Six milestones received close a second set: the list's row draws three filled cards.
        pics = seed(1, 2, "1|2|3|4|5|6|7", "1|1|1|1|1|1|1", 1, 6);
        pics.setCurrentMile(6);
        pics.setMileObtained("0|1|2|3|4|5|");
        pics.setMileReceive("|1|1|1|1|1|1|");
        ObjectBox.putData(Achievement.class, pics);
        // The list dialog is given a FragmentActivity as its host.
        AchievementListDialog list = new AchievementListDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        list.show();
        RecyclerView rows = list.findViewById(R.id.dialog_recycler);
        // The view is measured and laid out by hand so that the RecyclerView creates and binds row
        // 0 without a real screen.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        TextView cards = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.achievement_item_mile);
        Bitmap drawn = ((BitmapDrawable) cards.getBackground()).getBitmap();
        Bitmap filled = BitmapFactory.decodeResource(list.getContext().getResources(), R.drawable.achievement_card_filled);
        for (int k = 0; k < 3; k++) {
            // Card k is drawn k card widths to the right; pixel (20, 28) of each card must match
            // the filled card image.
            assertEquals("card " + k, filled.getPixel(20, 28), drawn.getPixel(filled.getWidth() * k + 20, 28));
        }
    }

    @Test
    public void giftBubbleOpensTheDialogFreeAndDoubledGiftsAreCreditedOnce() {
        MainActivity main = launchMain();
        // Seven seconds of looper time let the gift bubble appear on the main screen.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        FloatingView bubble = bubble(main);
        assertNotNull(bubble);
        int hints = UserAssetsBox.getUserAssets().getHint();

        bubble.performClick();
        DailyGiftDialog gift = (DailyGiftDialog) ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        // The free gift today is 2 hints, which matches the +2 asserted below.
        assertTrue(((TextView) gift.findViewById(R.id.item_title)).getText().toString().contains("2"));

        // The free claim hides its view, credits 2 hints, stores today under "sp:daily:gift:f" and
        // opens a RewardDialog. Dismissing that dialog leaves the gift dialog showing.
        gift.firstGiftView.performClick();
        assertEquals(View.INVISIBLE, gift.firstGiftView.getVisibility());
        assertEquals(hints + 2, UserAssetsBox.getUserAssets().getHint());
        assertEquals(DateUtils.today(), PrefsStore.getString(main, "sp:daily:gift:f"));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RewardDialog);
        reward.dismiss();
        assertTrue(gift.isShowing());

        // The doubled gift comes after the rewarded ad.
        gift.secondGiftLayout.performClick();
        // Idling runs the rewarded ad's callbacks; the doubled gift adds 4 hints, twice the free
        // 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hints + 2 + 4, UserAssetsBox.getUserAssets().getHint());
        assertEquals(DateUtils.today(), PrefsStore.getString(main, "sp:daily:gift:d"));
        ShadowDialog.getLatestDialog().dismiss();
        // With both gifts claimed, closing the reward closes the gift dialog and takes the bubble
        // off the screen.
        assertFalse(gift.isShowing());
        assertNull(bubble.getParent());
    }

    @Test
    public void theGiftIsOfferedOnceADay() {
        String today = DateUtils.today();
        // Both gifts are marked as claimed today, so no bubble may appear on launch.
        PrefsStore.putString(RuntimeEnvironment.getApplication(), "sp:daily:gift:f", today);
        PrefsStore.putString(RuntimeEnvironment.getApplication(), "sp:daily:gift:d", today);
        MainActivity main = launchMain();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(bubble(main));

        // Yesterday's double claim: the bubble is back and only the double gift is offered.
        PrefsStore.putString(main, "sp:daily:gift:d", "20000101");
        // A new dialog reads the claim dates when it shows.
        DailyGiftDialog gift = new DailyGiftDialog(main);
        gift.show();
        // The free gift stays hidden because its claim date is still today.
        assertEquals(View.INVISIBLE, gift.firstGiftView.getVisibility());
        assertEquals(View.VISIBLE, gift.secondGiftLayout.getVisibility());
        assertTrue(gift.secondGiftLayout.hasOnClickListeners());
    }

    @Test
    public void doubledGiftWithoutALoadedAdOnlyAsksToWait() {
        // Seeds the rotation entry the dialog uses to choose today's gift.
        PrefsStore.putString(RuntimeEnvironment.getApplication(), "df:day", "20240101_2");
        // The test does not wait for the splash here. prepare emptied the rewarded pool, so no
        // rewarded ad is loaded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int buckets = UserAssetsBox.getUserAssets().getBucket();
        DailyGiftDialog gift = new DailyGiftDialog(main);
        gift.show();
        // Gift 2 of the rotation is one bucket, doubled to two.
        assertTrue(((TextView) gift.findViewById(R.id.item_title)).getText().toString().contains("1"));
        gift.secondGiftLayout.performClick();
        // Without a loaded ad, the only result is the loading toast: no buckets are added and the
        // double date is not stored.
        assertEquals(main.getString(R.string.video_loading_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(buckets, UserAssetsBox.getUserAssets().getBucket());
        assertNull(PrefsStore.getString(main, "sp:daily:gift:d"));
        // The free gift still works on its own: one bucket is added.
        gift.firstGiftView.performClick();
        assertEquals(buckets + 1, UserAssetsBox.getUserAssets().getBucket());
    }
}
