/*
 * Robolectric tests of the ways a locked library picture is opened. These are paying a diamond in
 * UnlockDialog, a rewarded video from the default pool or from Yandex, and an interstitial when no
 * video is loaded. They also cover the diamond shop when the balance falls short and VIP access
 * with no unlock at all. Each test starts from PictureSteps.ready() and a main screen from
 * startMain(), then taps or clicks tile 1002. It reads the outcome from the latest dialog, the
 * started GameActivity intent and the "sp:watch:video" preference that lists unlocked ids.
 */
package com.obrolor.coloringbook;

import static com.obrolor.coloringbook.PictureSteps.startMain;
import static com.obrolor.coloringbook.PictureSteps.started;
import static com.obrolor.coloringbook.PictureSteps.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.lemon.is.AdPool;
import com.lemon.is.md.yandex.YandexAds;
import com.obrolor.coloringbook.orm.UserAssetsBox;
import com.obrolor.coloringbook.tools.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.AdLoadingDialog;
import app.dialog.UnlockDialog;
import app.util.AppUtils;
import app.util.PrefsStore;
import shop.DiamondDialog;

/** The library's picture 1002 is locked behind a video ("video" in its xtag). A tall screen shows every tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UnlockTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PictureSteps.ready();
    }

    @After
    public void tearDown() {
        // The Yandex test sets this static flag to true; clearing it keeps the other tests off the
        // Yandex path.
        GameApplication.isPrivacyAccepted = false;
    }

    private static View badge(MainActivity main) {
        // The lock badge p_item_ad is looked up in the tile's parent, so it sits beside the tile
        // view rather than inside it.
        return ((View) PictureSteps.tile(main.getWindow().getDecorView(), "1002").getParent()).findViewById(R.id.p_item_ad);
    }

    private boolean unlocked() {
        // An absent preference gives false; otherwise any stored text that contains 1002 counts,
        // as this is a substring match.
        return PrefsStore.getString(app, "sp:watch:video", "").contains("1002");
    }

    /**
     * Every unlock path here opens the picture with these same extras, whether by diamond, video
     * or interstitial; only the VIP path differs, with src "src_normal".
     */
    private static void assertRewardedEntry(Intent game) {
        assertNotNull("the picture opens", game);
        assertEquals("1002", game.getStringExtra("itemId"));
        assertEquals("1|1", game.getStringExtra("g_flag"));
        assertEquals("src_ad_video", game.getStringExtra("src"));
    }

    @Test
    public void unlocksWithADiamondFromTheLockedTile() {
        // updateDiamond adds to the balance: from none this gives 2, and one unlock leaves 1.
        UserAssetsBox.updateDiamond(2);
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, badge(main).getVisibility());

        tapTile(main, "1002");
        UnlockDialog dialog = (UnlockDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the current balance.
        assertEquals("2", dialog.diamondText.getText().toString());
        // The normal button spends one diamond, 2 becoming 1. It closes the dialog, opens the
        // picture and records 1002 as unlocked.
        dialog.findViewById(R.id.normal).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, UserAssetsBox.getDiamond());
        assertRewardedEntry(started(main, GameActivity.class));
        assertTrue(unlocked());

        // Once unlocked, a second tap goes straight to the picture with no new dialog and no
        // diamond spent.
        tapTile(main, "1002");
        PictureSteps.idle(3);
        assertSame(dialog);
        assertNotNull("unlocked: it opens without asking", started(main, GameActivity.class));
        assertEquals(1, UserAssetsBox.getDiamond());
    }

    private static void assertSame(UnlockDialog dialog) {
        // This compares references: a new dialog shown by the tap would be the latest one and
        // differ from the first.
        assertTrue("no second unlock dialog", ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void unlocksWithARewardedVideoWhenNoDiamondIsLeft() {
        // No diamond is granted here, so the tap skips the dialog and plays a video.
        MainActivity main = startMain();
        // The list_unlock_1 placement already holds a loaded ad once the main screen is up, so the
        // tap uses it without waiting.
        assertTrue(AdManager.hasLoadedAd("list_unlock_1"));
        tapTile(main, "1002");
        // getLatestDialog() stays null only if no dialog at all was shown in this test.
        assertNull("no diamond: no unlock dialog", ShadowDialog.getLatestDialog());
        assertRewardedEntry(started(main, GameActivity.class));
        assertTrue(unlocked());
    }

    @Test
    public void unlockDialogVideoOnTheYandexNetwork() {
        // The app was started again after the privacy screen was accepted: ads come from Yandex
        GameApplication.isPrivacyAccepted = true;
        UserAssetsBox.updateDiamond(1);
        MainActivity main = startMain();
        // After the start, Yandex's rewarded list already holds an ad.
        assertFalse(YandexAds.rewardedAds.isEmpty());
        tapTile(main, "1002");
        UnlockDialog dialog = (UnlockDialog) ShadowDialog.getLatestDialog();
        // btn_quick takes the video route. After one idle step the dialog is closed, the picture
        // opens with the rewarded extras, and the single diamond is untouched.
        dialog.findViewById(R.id.btn_quick).performClick();
        PictureSteps.idle(1);
        assertFalse(dialog.isShowing());
        assertRewardedEntry(started(main, GameActivity.class));
        assertTrue(unlocked());
        assertEquals("the video costs no diamond", 1, UserAssetsBox.getDiamond());
    }

    @Test
    public void interstitialStandsInForAMissingVideoAndNoAdAtAllWaits() {
        MainActivity main = startMain();
        // the last ad (wall clock) was more than ten seconds ago; no video is loaded
        AdManager.lastAdTime = 0;
        // With the rewarded pool empty no video can play, so with lastAdTime far back an
        // interstitial opens the picture.
        AdPool.getInstance().rewardedAds.clear();
        PictureSteps.clickTile(main, "1002");
        PictureSteps.idle(1);
        assertRewardedEntry(started(main, GameActivity.class));
        // The picture opens with the rewarded extras, but 1002 is not recorded as unlocked.
        assertFalse("an interstitial opens it this time only", unlocked());

        PictureSteps.idle(2);
        // Both pools are emptied after idling, so nothing loaded in the meantime can be played.
        AdPool.getInstance().rewardedAds.clear();
        AdPool.getInstance().interstitialAds.clear();
        // lastClickTime is zeroed before the second click, as lastAdTime was before the first.
        AppUtils.lastClickTime = 0;
        PictureSteps.clickTile(main, "1002");
        // With no ad of either kind the click shows AdLoadingDialog and opens nothing.
        assertTrue("no ad: it waits for a video", ShadowDialog.getLatestDialog() instanceof AdLoadingDialog);
        assertNull(started(main, GameActivity.class));
    }

    @Test
    public void diamondsShortOpenTheShop() {
        UserAssetsBox.updateDiamond(1);
        MainActivity main = startMain();
        tapTile(main, "1002");
        UnlockDialog dialog = (UnlockDialog) ShadowDialog.getLatestDialog();
        // the diamond went elsewhere while the dialog was open
        UserAssetsBox.updateDiamond(-1);
        // Paying with 0 diamonds opens DiamondDialog above the unlock dialog, which stays open;
        // nothing is spent, opened or recorded.
        dialog.findViewById(R.id.normal).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiamondDialog);
        assertTrue(dialog.isShowing());
        assertNull(started(main, GameActivity.class));
        assertFalse(unlocked());
        assertEquals(0, UserAssetsBox.getDiamond());
    }

    @Test
    public void vipOpensLockedPicturesWithoutAnUnlock() {
        // This is the same key as in StartTest's ad-free case, since URL_SAFE | NO_WRAP |
        // NO_PADDING equals 11.
        app.getSharedPreferences("gpb_preference", 0).edit()
                .putString(Base64.encodeToString("vip".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "spc").commit();
        MainActivity main = startMain();
        // VIP hides the lock badge. The tap shows no dialog and opens the picture with src
        // "src_normal" without recording an unlock.
        assertEquals(View.GONE, badge(main).getVisibility());
        tapTile(main, "1002");
        assertNull(ShadowDialog.getLatestDialog());
        Intent game = started(main, GameActivity.class);
        assertNotNull(game);
        assertEquals("src_normal", game.getStringExtra("src"));
        assertFalse(unlocked());
    }
}
