/*
 * Tests the VIP shop, the diamond shop, the settings screen, the shading screen and the ad test
 * mode, driven through Robolectric. freshApp clears billing, price and ad caches, so that no test
 * sees another test's purchases or loaded ads. Purchase results are fed straight into the dialogs'
 * billing listeners. Outcomes are checked through VipState, button visibility, toasts, stored
 * preferences and the names recorded in Analytics.instance.events.
 */
package com.obrolor.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.lemon.is.AdPool;
import com.obrolor.coloringbook.Views.MainNavigationView;
import com.obrolor.coloringbook.item.ShadingColors;
import com.obrolor.coloringbook.item.UIRefreshContainer;
import com.obrolor.coloringbook.orm.UserAssetsBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import account.VipState;
import analytics.Analytics;
import app.dialog.PrivacyDialog;
import app.dialog.RewardDialog;
import app.dialog.ShopDialog;
import app.util.PrefsStore;
import billing.BillingPrefs;
import purchase.SkuDetailsCache;
import shop.DiamondDialog;
import state.AdState;
import testmode.TestModeDialog;

/** Shop and VIP, settings. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {
    @Before
    public void freshApp() {
        // Shared preparation, followed by clearing the static caches that would otherwise outlive
        // the previous test's application.
        AchievementGiftTest.prepare();
        BillingPrefs.getInstance().preferences = null;
        // Null means no store prices, so the shops start without prices unless a test sets some.
        SkuDetailsCache.getInstance().skuDetails = null;
        AdPool.getInstance().interstitialAds.clear();
    }

    /**
     * True if any event with this name was recorded during the test, whatever its other fields.
     */
    private static boolean logged(String name) {
        return Analytics.instance.events.stream().anyMatch(e -> name.equals(e.name));
    }

    /** The main screen's More tab, tapped in the bottom bar: its remove-ads button. */
    private static View removeAdsButton(MainActivity main) {
        ((MainNavigationView) main.findViewById(R.id.bottom_bar)).tabs.get(2).performClick();
        // Lets the tab switch lay out before its button is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main.findViewById(R.id.remove_ads);
    }

    /**
     * Each call builds a new activity, which is how the switch test shows that values read back
     * from storage.
     */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Opening the VIP shop without billing: the shop shows a sync-failure toast, no VIP results,
     * and closing it leaves the button visible.
     */
    @Test
    public void theRemoveAdsButtonOpensTheVipShopAndBillingLeavesItUnpaid() {
        MainActivity main = AchievementGiftTest.launchMain();
        View removeAds = removeAdsButton(main);
        assertEquals(View.VISIBLE, removeAds.getVisibility());

        removeAds.performClick();
        // The toast arrives once the purchase sync has failed, so it marks the point at which the
        // shop has finished opening.
        AchievementGiftTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ShopDialog shop = (ShopDialog) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        assertEquals(main.getString(R.string.sync_purchase_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(VipState.isVip(main));

        shop.findViewById(R.id.close).performClick();
        assertFalse(shop.isShowing());
        assertEquals(View.VISIBLE, removeAds.getVisibility());
    }

    /**
     * With a store price cached, the shop shows it, but a buy with no billing connection pays
     * nothing and logs no success.
     */
    @Test
    public void buyingTheVipAtItsPriceStaysUnpaidWithoutPlayBilling() throws Exception {
        SkuDetailsCache.getInstance().skuDetails = Collections.singletonList(
                new SkuDetails("{\"productId\":\"vip\",\"type\":\"inapp\",\"price\":\"$4.99\"}"));
        SettingActivity settings = settings();
        settings.findViewById(R.id.ad_clear).performClick();
        ShopDialog shop = (ShopDialog) ShadowDialog.getLatestDialog();
        // The price text comes from the cached SKU as it stands, with no formatting of its own.
        assertEquals("$4.99", shop.priceText.getText().toString());

        // Runs what the buy posts, so a success would already show as VIP and pay_success.
        shop.buyButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(VipState.isVip(settings));
        assertTrue(shop.isShowing());
        assertFalse(logged("pay_success"));
    }

    /**
     * Feeds billing results straight to the shop: code 1 is logged as a cancel, a success with
     * code 6 fails, and only code 0 makes VIP.
     */
    @Test
    public void onlyAPaidAnswerFromBillingMakesVipAndRemovesAds() {
        MainActivity main = AchievementGiftTest.launchMain();
        View removeAds = removeAdsButton(main);
        removeAds.performClick();
        ShopDialog shop = (ShopDialog) ShadowDialog.getLatestDialog();

        shop.billingListener.onPurchaseFinished(1);
        assertTrue(logged("pay_cancel"));
        shop.billingListener.onPurchaseSuccess(6, "vip");
        // A success callback with a non-zero code is treated as a failure: a toast and no VIP.
        assertEquals(main.getString(R.string.purchase_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(VipState.isVip(main));

        // The test's own paid answer.
        shop.billingListener.onPurchaseSuccess(0, "vip");
        // The VIP state is set synchronously inside the callback, with no looper time in between.
        assertTrue(VipState.isVip(main));
        assertTrue(logged("pay_success"));
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks instanceof RewardDialog);
        // Dismissing the thanks dialog also leaves the shop closed, and the main screen hides its
        // remove-ads button.
        thanks.dismiss();
        assertFalse(shop.isShowing());
        assertEquals(View.GONE, removeAds.getVisibility());

        // The main screen's ad loads that follow load nothing for a VIP.
        AdPool.getInstance().interstitialAds.clear();
        // Clears both pools first, so that anything found after the idle was loaded after the
        // purchase.
        AdPool.getInstance().rewardedAds.clear();
        // Seven seconds of looper time cover the main screen's delayed ad loads.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(AdPool.getInstance().interstitialAds.isEmpty());
        assertTrue(AdPool.getInstance().rewardedAds.isEmpty());
    }

    /**
     * The diamond shop shows the wallet, does nothing for a pack without a price, opens the VIP
     * shop from row 0, and credits a paid pack.
     */
    @Test
    public void theDiamondShopShowsTheWalletAndItsVipRowOpensTheVipShop() {
        MainActivity main = AchievementGiftTest.launchMain();
        // Only getDiamond is compared below, so the test does not depend on whether this sets or
        // adds.
        UserAssetsBox.updateDiamond(7);
        main.findViewById(R.id.lay_paint_main_shop).performClick();
        DiamondDialog shop = (DiamondDialog) ShadowDialog.getLatestDialog();
        assertTrue(logged("shop_open_from_main"));
        assertEquals(String.valueOf(UserAssetsBox.getDiamond()), shop.diamondText.getText().toString());
        assertEquals("GO PREMIUM", shop.rows.get(0).getText().toString());

        // Without store prices, a pack row buys nothing.
        shop.rows.get(5).performClick();
        // Still the same dialog, which shows no new dialog or purchase flow started.
        assertTrue(ShadowDialog.getLatestDialog() == shop);

        shop.rows.get(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShopDialog);

        // A paid pack (the test's own answer) is credited and shown.
        int diamonds = UserAssetsBox.getDiamond();
        // The test expects this pack to credit 20 diamonds.
        shop.billingListener.onPurchaseSuccess(0, "videotoken_pack_2");
        assertEquals(diamonds + 20, UserAssetsBox.getDiamond());
        // The wallet text refreshes in the same callback.
        assertEquals(String.valueOf(diamonds + 20), shop.diamondText.getText().toString());
    }

    /**
     * The settings switches start with vibrate on, hide-coloured off and auto-switch on. A click
     * stores the new value, and a new screen reads it back.
     */
    @Test
    public void theThreeSwitchesKeepTheirSettingAndTheVersionIsShown() {
        SettingActivity settings = settings();
        Switch vibrate = settings.findViewById(R.id.btn_vibrator_effect);
        Switch hideColored = settings.findViewById(R.id.btn_hide_colored);
        Switch autoSwitch = settings.findViewById(R.id.btn_auto_switch_color);
        assertTrue(vibrate.isChecked());
        assertFalse(hideColored.isChecked());
        assertTrue(autoSwitch.isChecked());
        assertEquals("v1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        vibrate.performClick();
        hideColored.performClick();
        autoSwitch.performClick();
        // Each read's default is the opposite of the expected value, so each assert passes only if
        // a value was stored.
        assertFalse(PrefsStore.getBoolean(settings, "p_vibrator_open", true));
        assertTrue(PrefsStore.getBoolean(settings, "p_hide_colored_open", false));
        assertFalse(PrefsStore.getBoolean(settings, "p_auto_switch_color", true));
        // Both UI ids must be registered for a refresh after the toggles.
        assertTrue(UIRefreshContainer.get().hasUI(1) && UIRefreshContainer.get().hasUI(5));

        // A new activity has only stored values to read the switches from.
        SettingActivity again = settings();
        assertFalse(((Switch) again.findViewById(R.id.btn_vibrator_effect)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.btn_hide_colored)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.btn_auto_switch_color)).isChecked());
    }

    /**
     * Each settings button: shading screen, share chooser, VIP shop, privacy dialog with its page,
     * and back.
     */
    @Test
    public void theSettingsButtonsOpenShadingShareRemoveAdsAndPrivacy() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.btn_shading_effect).performClick();
        // getNextStartedActivity takes the start from the queue, so the next read sees the share
        // chooser.
        assertEquals(ShadingEffectActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.share_this_app).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text must end with the app's package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.obrolor.coloringbook"));

        settings.findViewById(R.id.ad_clear).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShopDialog);

        settings.findViewById(R.id.back_privacy).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        // The page loaded is the bundled asset, not one fetched from the network.
        assertEquals("file:///android_asset/sites.google.com/index.html",
                shadowOf((WebView) privacy.findViewById(R.id.mWebView)).getLastLoadedUrl());

        // Back finishes the screen instead of starting another one.
        settings.findViewById(R.id.back_btn).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Picking a shading swatch stores both colours of that entry and logs the change.
     */
    @Test
    public void theShadingScreenSavesThePickedColours() {
        ShadingEffectActivity shading = Robolectric.buildActivity(ShadingEffectActivity.class).setup().get();
        // A short idle lets the swatch rows be added to the container.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(ShadingColors.Instance().getList().size(), shading.mShadingEffectContainer.getChildCount());
        String before = ShadingColors.Instance().getCurrentPainter(shading).getFirst();

        shading.mShadingEffectContainer.getChildAt(2).performClick();
        String first = ShadingColors.Instance().getList().get(2).first;
        // Index 2 must differ from the current painter, or the assert below would pass without the
        // click doing anything.
        assertNotEquals(before, first);
        assertEquals(first, ShadingColors.Instance().getCurrentPainter(shading).getFirst());
        assertEquals(ShadingColors.Instance().getList().get(2).second, ShadingColors.Instance().getCurrentPainter(shading).getSecond());
        // The event name is compared as it stands.
        assertTrue(logged("game_mosic_change"));
        shading.findViewById(R.id.shading_effect_back).performClick();
        assertTrue(shading.isFinishing());
    }

    /**
     * The ad test mode flags an ad dialog as open, loads one rewarded ad, shows and uses it with
     * the neutral button, and clears the flag on dismiss.
     */
    @Test
    public void theAdTestModeLoadsTestAdsAndShowsThem() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.show).performClick();
        TestModeDialog testMode = (TestModeDialog) ShadowDialog.getLatestDialog();
        assertTrue(testMode.isShowing());
        assertTrue(AdState.dialogOpen);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second of looper time lets the test ad finish loading into the pool.
        assertEquals(1, AdPool.getInstance().rewardedAds.size());

        testMode.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Showing the ad takes it out of the pool.
        assertTrue(AdPool.getInstance().rewardedAds.isEmpty());
        testMode.dismiss();
        assertFalse(AdState.dialogOpen);
    }
}
