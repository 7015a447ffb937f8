/*
 * Test helpers shared by the catalogue and ad tests. serve starts the stub CatalogueServer and
 * points the app's cdn and storage properties at it. reset clears the static state and waits for
 * the new application's ObjectBox store and its two data loaders. start marks the user as
 * returning and runs the launcher until the main screen shows, and page, tiles, ids and tab reach
 * into the library grids and the bottom bar. The order per class is serve once, then reset before
 * each test, then start; started keeps the launched activities so the next reset can unregister
 * them from EventBus.
 */
package com.obrolor.coloringbook;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.obrolor.coloringbook.adapter.MainPagerAdapter;
import com.obrolor.coloringbook.fragment.LibFragment;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.http.DataLoader;
import com.obrolor.coloringbook.http.DataLoaderRegistry;
import com.obrolor.coloringbook.item.BannerData;
import com.obrolor.coloringbook.item.CategoryData;
import com.obrolor.coloringbook.orm.ObjectBox;
import com.lemon.is.md.yandex.YandexAds;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.util.DialogHelper;
import billing.BillingPrefs;
import io.objectbox.BoxStore;
import server.CatalogueServer;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app in tests: the data server, a fresh start each test, and the main looper. */
final class AppDriver {
    /**
     * The previous test's store, used the same way as in AchievementGiftTest.prepare.
     */
    private static BoxStore lastStore;
    /**
     * The default EventBus outlives each application, so the activities started here are
     * unregistered in the next reset.
     */
    private static final List<Object> started = new ArrayList<>();
    /**
     * The lifecycle controller of the most recent start, kept so tests can drive later lifecycle
     * steps.
     */
    static ActivityController<MainActivity> controller;

    /** Starts the stub data server and points the app at it; down: stops it again (connections refused). */
    static CatalogueServer serve(boolean up) throws Exception {
        // The base directory comes from the "basedir" property, or else from the parent of the
        // working directory; the stubs live under stubs/server.
        String base = System.getProperty("basedir", new File(System.getProperty("user.dir")).getParent());
        CatalogueServer server = new CatalogueServer(new File(base, "stubs/server"));
        // The cdn and storage urls both point at the same stub server.
        System.setProperty("coloringbook.cdn", server.url());
        System.setProperty("coloringbook.storage", server.url());
        // The server is stopped after the properties are set, so the app keeps addressing a closed
        // server.
        if (!up) server.stop();
        return server;
    }

    /** The app keeps its state in statics; Robolectric gives each test a new application, so start from it. */
    static void reset() {
        for (Object o : started) EventBus.getDefault().unregister(o);
        started.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        DialogHelper.prefs = null;
        BillingPrefs.getInstance().preferences = null;
        BannerData.Instance().getDatas().clear();
        CategoryData.Instance().getCategories().clear();
        YandexAds.loadedAds.clear();
        app.achievement.AchievementTracker.listeners.clear();
        app.dialog.AchievementDialog.current = null;
        // GameApplication opens the database and registers the loaders on a thread of its own
        waitFor(() -> ObjectBox.get() != null && ObjectBox.get() != lastStore && loadersReady());
        lastStore = ObjectBox.get();
        // The queue is cleared only after the wait, so loads queued during startup do not count in
        // the size checks of a test.
        DataLoaderRegistry.getInstance().pendingQueue.clear();
    }

    /**
     * Ready means exactly two loaders, and every one of them holding this test's application as
     * its context.
     */
    private static boolean loadersReady() {
        for (Object l : DataLoaderRegistry.getInstance().registry.values())
            if (((DataLoader) l).context != RuntimeEnvironment.getApplication()) return false;
        return DataLoaderRegistry.getInstance().registry.size() == 2;
    }

    /** A returning user: the policy was accepted on an earlier run. */
    static void returningUser() {
        app.util.PrefsStore.putInt(RuntimeEnvironment.getApplication(), 1, "sp:privacy:show");
        GameApplication.isPrivacyAccepted = true; // the application reads it once, when it starts
    }

    /** Launches the app as the launcher does (a returning user) and runs its splash until the main screen shows. */
    static MainActivity start() {
        returningUser();
        // setup() runs create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        started.add(a);
        // At most 300 rounds of 100 ms, or 30 s of looper time. start does not fail if the main
        // screen is still hidden.
        for (int i = 0; i < 300 && a.findViewById(R.id.fl_main).getVisibility() != View.VISIBLE; i++)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return a;
    }

    /** Runs the main looper until the condition holds (background threads post to it), 20 s at most. */
    static void waitFor(BooleanSupplier condition) {
        // A step of 0 runs only the tasks already due and does not move the app's clock forward.
        waitFor(condition, 0);
    }

    /** The same, letting the app's clock run on by stepMs each round (for its delayed work). */
    static void waitFor(BooleanSupplier condition, int stepMs) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
        // A final idle runs anything still posted. waitFor never fails on a timeout, so callers
        // must assert afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid of category page i of the library tab. */
    static RecyclerView page(MainActivity a, int i) {
        // The library is fragment 0 of the main pager.
        LibFragment lib = (LibFragment) ((MainPagerAdapter) pager(a).getAdapter()).getFragment(0);
        ((ViewPager) lib.getView().findViewById(R.id.vp_paint)).setCurrentItem(i, false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (Fragment f : lib.getChildFragmentManager().getFragments())
            if (f.getArguments().getInt("extra_index") == i && f.getView() != null)
                return f.getView().findViewById(R.id.recyclerview);
        return null;
    }

    /** Every item of a grid, each bound by its adapter into a view of its own (the screen shows only some). */
    static List<View> tiles(RecyclerView rv) {
        List<View> out = new ArrayList<>();
        RecyclerView.Adapter ad = rv.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            // The holders are created and bound outside layout, so items off screen are included;
            // the views are never attached.
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    /** The picture ids of a library grid, in order. */
    static List<String> ids(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Each id is taken from the CommonData tag set on the tile's p_item_iv image.
        for (View t : tiles(rv)) out.add(((CommonData) t.findViewById(R.id.p_item_iv).getTag()).getItemId());
        return out;
    }

    static ViewPager pager(MainActivity a) {
        return a.findViewById(R.id.view_paper);
    }

    /** Taps tab i of the bottom bar and lets the page settle. */
    static Fragment tab(MainActivity a, int i) {
        android.view.ViewGroup bar = a.findViewById(R.id.bottom_bar);
        // Clicks the i-th child of the bottom bar and lets one second of looper time pass.
        bar.getChildAt(i).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ((MainPagerAdapter) pager(a).getAdapter()).getFragment(i);
    }
}
