/*
 * Robolectric tests of the app's start: the application's global state, the splash screen's
 * progress bar and countdown with or without a splash ad, the main screen's three-page pager, and
 * the privacy screen that a first start opens. Every test begins with AppDriver.reset() and moves
 * time only by idling the main looper. Each visibility and progress check therefore depends on how
 * many milliseconds were idled before it. Returning users are set up with
 * AppDriver.returningUser(). The privacy test leaves that call out and so takes the first-start
 * path.
 */
package com.obrolor.coloringbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrolor.coloringbook.adapter.MainPagerAdapter;
import com.obrolor.coloringbook.fragment.LibFragment;
import com.obrolor.coloringbook.fragment.MineFragment;
import com.obrolor.coloringbook.fragment.MoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog.PrivacyDialog;
import app.util.PrefsStore;
import core.AppContextHolder;
import state.AdState;
import util.PrivacyChecker;

/** Start (application, splash countdown and splash ad, main screen) and the privacy gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        AppDriver.reset();
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due, so the splash
     * timers move exactly as far as a test asks.
     */
    private static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void startRunsSplashWithAdThenMainScreenWithThreeTabs() {
        // The holder must point at the very application object Robolectric created, hence
        // assertSame rather than assertEquals.
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.context);
        assertEquals(1, AdState.versionCode);
        assertTrue("a phone runs the app in its main process", GameApplication.isMainProcess);
        AppDriver.returningUser();
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // splash begins here.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressBar progress = a.findViewById(R.id.progress_loading);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fl_main).getVisibility());
        // With a splash ad to wait for, the bar's maximum is 25000, against 3000 for the ad-free
        // user in the next test.
        assertEquals(25000, progress.getMax());
        idle(1000);
        // Progress follows elapsed time: after 1000 ms it must lie from 900 up to 1499, a window
        // rather than exactly 1000.
        assertTrue(progress.getProgress() >= 900 && progress.getProgress() < 1500);
        // the splash ad has loaded: the countdown ends early, the ad shows, then the main screen
        idle(1000);
        // Only 2000 ms have passed, yet the bar is full at 25000 and fl_main is still hidden.
        assertEquals(25000, progress.getProgress());
        assertEquals(View.GONE, a.findViewById(R.id.fl_main).getVisibility());
        idle(1000);
        // A further 1000 ms swaps the loading layout for fl_main.
        assertEquals(View.GONE, a.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_main).getVisibility());

        // The cast fails unless the pager's adapter is this app's MainPagerAdapter.
        MainPagerAdapter pages = (MainPagerAdapter) AppDriver.pager(a).getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.getFragment(0) instanceof LibFragment);
        assertTrue(pages.getFragment(1) instanceof MineFragment);
        assertTrue(pages.getFragment(2) instanceof MoreFragment);
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.bottom_bar)).getChildCount());
        // AppDriver.tab also moves the pager to that page, as the later tab(a, 1) call shows, so
        // the current-item check holds because of this call.
        assertTrue(AppDriver.tab(a, 2).isResumed());
        assertEquals(2, AppDriver.pager(a).getCurrentItem());
        // Reaching the main screen stores a value under "sp:launched:date"; only its presence is
        // checked.
        assertNotNull(PrefsStore.getString(a, "sp:launched:date"));
        AppDriver.tab(a, 1);
        assertEquals(1, AppDriver.pager(a).getCurrentItem());
        // Neither the start nor the tab switch launched another activity, so a returning user sees
        // no privacy screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void adFreeUserGetsShortCountdownWithoutSplashAd() {
        AppDriver.returningUser();
        // The key is the Base64 of "vip" with flags 11, that is URL_SAFE (8) | NO_WRAP (2) |
        // NO_PADDING (1), the key UnlockTest builds with named flags; commit() writes it before
        // the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("gpb_preference", 0).edit()
                .putString(Base64.encodeToString("vip".getBytes(), 11), "spc").commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3000, ((ProgressBar) a.findViewById(R.id.progress_loading)).getMax());
        // At 2900 ms, just short of the 3000 ms end, the main screen is still hidden.
        idle(2900);
        assertEquals(View.GONE, a.findViewById(R.id.fl_main).getVisibility());
        // 300 ms more, 3200 in all, passes the end of the countdown.
        idle(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_main).getVisibility());
    }

    @Test
    public void firstStartOpensPrivacyScreenUntilAccepted() {
        // There is no returningUser() call here, so the start is treated as a first one.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        // Robolectric only records a started activity, so the test takes the intent and builds the
        // privacy activity from it.
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertFalse(PrivacyChecker.isAccepted(a));

        PrivacyActivity p = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        TextView link = p.findViewById(R.id.privacy_policy_link);
        // The link is underlined through the UNDERLINE_TEXT_FLAG bit of its paint.
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        link.performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PrivacyDialog && policy.isShowing());
        // The dialog's WebView loads a page bundled in the app's assets.
        assertEquals("file:///android_asset/sites.google.com/index.html",
                shadowOf((WebView) policy.findViewById(R.id.mWebView)).getLastLoadedUrl());
        policy.dismiss();
        p.onBackPressed(); // the gate can't be left without confirming
        assertFalse(p.isFinishing());
        // Only the confirm button finishes the screen, and it records an acceptance that
        // PrivacyChecker reads through the first MainActivity.
        p.findViewById(R.id.btn_confirm).performClick();
        assertTrue(p.isFinishing());
        assertTrue(PrivacyChecker.isAccepted(a));

        // A fresh start after acceptance waits the same 600 ms and launches nothing, so the
        // privacy screen is shown only once.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
