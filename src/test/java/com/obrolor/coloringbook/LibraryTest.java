/*
 * Tests the library tab with the data server off, so everything shown comes from the bundled
 * catalogue: five pictures, six banners and three category tabs. AppDriver starts the main screen;
 * lib() takes the LibFragment that the main pager holds as page 0, and tile() finds a grid tile by
 * the CommonData tag on its image. painted() stores a PaintingStatusItem row and creates an empty
 * painting file, so a picture looks painted to the progress, hide-finished and bonus-unlock logic.
 * The tests cover tile badges, the retry queue of failed loads, banner actions by type, category
 * pages through data changes and the bonus tile.
 */
package com.obrolor.coloringbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrolor.coloringbook.adapter.MainPagerAdapter;
import com.obrolor.coloringbook.adapter.PaintCategoryAdapter;
import com.obrolor.coloringbook.fragment.PaintCategoryListFragment;
import com.obrolor.coloringbook.item.CategoryData;
import com.obrolor.coloringbook.fragment.LibFragment;
import com.obrolor.coloringbook.http.DataLoaderRegistry;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.orm.ObjectBox;
import com.obrolor.coloringbook.orm.PaintingStatusItem;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dialog.BonusDialog;
import app.dialog.ShimmerBonusDialog;
import app.dialog.ShopDialog;
import app.dialog.WebDialog;
import app.util.PrefsStore;
import helper.PaintingHelper;
import reward.PromptDialog;
import state.AdState;

/** The library tab, on the bundled catalogue (the data server down). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @BeforeClass
    public static void serverDown() throws Exception {
        // The server stays off for every test in the class.
        AppDriver.serve(false);
    }

    @Before
    public void setUp() {
        // App state is reset before each test, so rows and files made by painted() in one test do
        // not reach the next.
        AppDriver.reset();
    }

    private static LibFragment lib(MainActivity a) {
        // Fragment 0 of the main pager is the library.
        return (LibFragment) ((MainPagerAdapter) AppDriver.pager(a).getAdapter()).getFragment(0);
    }

    private static View tile(RecyclerView grid, String id) {
        for (View t : AppDriver.tiles(grid))
            if (((CommonData) t.findViewById(R.id.p_item_iv).getTag()).getItemId().equals(id)) return t;
        // Returns null when no tile has that id, so a missing picture makes the caller fail on the
        // null.
        return null;
    }

    /** A picture the user has painted: its database row and its saved painting. */
    private static void painted(String id, String status, int percent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PaintingStatusItem item = new PaintingStatusItem();
        item.setItemId(id);
        item.setStatus(status);
        item.setPercent(percent);
        ObjectBox.putData(PaintingStatusItem.class, item);
        File file = new File(PaintingHelper.getPaintingPath(app, id));
        // The folders are created first because createNewFile throws when the parent folder does
        // not exist.
        file.getParentFile().mkdirs();
        file.createNewFile();
    }

    @Test
    public void libraryShowsBundledCatalogueWhileServerIsDownAndRetries() {
        MainActivity a = AppDriver.start();
        View lib = lib(a).getView();
        // The bundled data has six banners and three category tabs, with All first and Christmas
        // third.
        assertEquals(6, ((Banner) lib.findViewById(R.id.banner_main)).getRealCount());
        TabLayout tabs = lib.findViewById(R.id.tl_paint);
        assertEquals(3, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString().trim());
        assertEquals("Christmas", tabs.getTabAt(2).getText().toString().trim());

        // Page 0, All, lists every bundled picture once.
        RecyclerView all = AppDriver.page(a, 0);
        List<String> ids = AppDriver.ids(all);
        assertEquals(5, ids.size());
        assertTrue(ids.containsAll(Arrays.asList("1001", "1002", "1003", "1004", "1005")));
        assertEquals(View.VISIBLE, tile(all, "1001").findViewById(R.id.p_item_tag).getVisibility()); // hot
        assertEquals(View.VISIBLE, tile(all, "1002").findViewById(R.id.p_item_ad).getVisibility()); // video
        assertEquals(View.VISIBLE, tile(all, "1003").findViewById(R.id.p_item_hard).getVisibility());
        View plain = tile(all, "1005");
        // Picture 1005 has no badge at all but still shows its favourite button.
        for (int badge : new int[]{R.id.p_item_tag, R.id.p_item_ad, R.id.p_item_hard, R.id.p_item_unlock, R.id.p_item_completed})
            assertEquals(View.GONE, plain.findViewById(badge).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.p_item_fav).getVisibility());
        // The Christmas page holds only 1003.
        assertEquals(Arrays.asList("1003"), AppDriver.ids(AppDriver.page(a, 2)));

        // the server is down: each load fails, and with only bundled data it is retried 2 s later
        DataLoaderRegistry registry = DataLoaderRegistry.getInstance();
        // After the first idle exactly two failed loads are queued; later waits see retries push
        // the queue to at least four.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppDriver.waitFor(() -> registry.pendingQueue.size() >= 2);
        assertEquals(2, registry.pendingQueue.size());
        AppDriver.waitFor(() -> registry.pendingQueue.size() >= 4, 100);
        assertTrue(registry.pendingQueue.size() >= 4);
    }

    @Test
    public void bannerClicksActByType() {
        MainActivity a = AppDriver.start();
        Banner banner = lib(a).getView().findViewById(R.id.banner_main);
        RecyclerView slides = (RecyclerView) banner.getViewPager2().getChildAt(0);
        List<Object> results = new ArrayList<>();
        for (int p = 0; p < 6; p++) {
            // Autoplay is stopped so the chosen slide stays put while it is tapped.
            banner.stop();
            banner.setCurrentItem(p + 1, false); // the carousel loops: slide p sits at p + 1
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // Comparing the latest dialog before and after the tap tells a new dialog apart from
            // one left over from an earlier slide.
            Dialog before = ShadowDialog.getLatestDialog();
            slides.findViewHolderForAdapterPosition(p + 1).itemView.performClick();
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Dialog after = ShadowDialog.getLatestDialog();
            Intent started = shadowOf(a).getNextStartedActivity();
            // Each result is the class of a newly shown dialog, or otherwise the started intent,
            // which is null when the slide does nothing.
            results.add(after != before && after.isShowing() ? after.getClass() : started);
            // The dialog is dismissed so the next slide starts with nothing on screen.
            if (after != null) after.dismiss();
        }
        // results index p belongs to slide p; the assertions give the action of each of the six
        // bundled slides.
        assertNull(results.get(0)); // type 1
        assertEquals(WebDialog.class, results.get(1));
        Intent paint = (Intent) results.get(2);
        assertEquals(GameActivity.class.getName(), paint.getComponent().getClassName());
        assertEquals("1001", paint.getStringExtra("itemId"));
        Intent web = (Intent) results.get(3);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/", web.getDataString());
        assertEquals(ShopDialog.class, results.get(4));
        assertEquals(PromptDialog.class, results.get(5));
        // The sixth slide also sets AdState.shareFromApp.
        assertTrue(AdState.shareFromApp);
    }

    @Test
    public void tilesShowProgressAndHideFinishedFilterDropsFinished() throws Exception {
        // 1001 is stored as finished and 1002 as 40% painted; the tiles show a finished badge and
        // the label "40%".
        painted("1001", "completed", 100);
        painted("1002", "inprogress", 40);
        MainActivity a = AppDriver.start();
        RecyclerView all = AppDriver.page(a, 0);
        assertEquals(View.VISIBLE, tile(all, "1001").findViewById(R.id.p_item_completed).getVisibility());
        assertEquals("40%", ((TextView) tile(all, "1002").findViewById(R.id.p_item_per)).getText().toString());
        assertEquals(View.GONE, tile(all, "1002").findViewById(R.id.p_item_completed).getVisibility());

        // The hide-finished preference takes effect in a newly started main screen, whose All page
        // drops 1001 and keeps the rest.
        PrefsStore.putBoolean(a, "p_hide_colored_open", true);
        List<String> ids = AppDriver.ids(AppDriver.page(AppDriver.start(), 0));
        assertFalse(ids.contains("1001"));
        assertTrue(ids.containsAll(Arrays.asList("1002", "1003", "1004", "1005")));
    }

    @Test
    public void categoryPagesKeepTheirPlaceAndDataThroughRefreshes() {
        MainActivity a = AppDriver.start();
        LibFragment lib = lib(a);
        ViewPager pages = lib.getView().findViewById(R.id.vp_paint);
        PaintCategoryAdapter adapter = (PaintCategoryAdapter) pages.getAdapter();
        // On the last page the first is gone; a data change leaves the pager where it is.
        AppDriver.page(a, 2);
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A data change must leave the pager on page 2 and not send it back to the first page.
        assertEquals(2, pages.getCurrentItem());

        // Reloaded data stays when the page's view is built again.
        PaintCategoryListFragment xmas = (PaintCategoryListFragment) lib.getChildFragmentManager().getFragments().get(1);
        // The page is given two pictures of the first category; detaching and attaching rebuilds
        // its view, and a count of 2 shows the reloaded list was kept.
        xmas.reload(CategoryData.Instance().getCategories().get(0).getDatas().subList(0, 2));
        lib.getChildFragmentManager().beginTransaction().detach(xmas).commitNow();
        lib.getChildFragmentManager().beginTransaction().attach(xmas).commitNow();
        assertEquals(2, ((RecyclerView) xmas.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // Fewer categories than pages: the refresh and the pager's removal of the last page go through.
        adapter.setCategories(CategoryData.Instance().getCategories().subList(0, 1));
        adapter.notifyUIRefresh();
        adapter.startUpdate(pages);
        adapter.destroyItem(pages, 2, xmas);
        adapter.finishUpdate(pages);
        adapter.notifyDataSetChanged();
        // After the removal the library holds a single child fragment.
        assertEquals(1, lib.getChildFragmentManager().getFragments().size());

        // A purchase refreshes the pages after the library's view is gone: nothing is left to refresh.
        a.getSupportFragmentManager().beginTransaction().detach(lib).commitNow();
        // The private flag is forced false before the call; the test passes as long as
        // notifyUIRefresh returns without a view.
        ReflectionHelpers.setField(lib, "hasNotifyTitle", false);
        lib.notifyUIRefresh(1);
    }

    @Test
    public void bonusTileIsLockedUntilAPictureIsFinished() throws Exception {
        MainActivity a = AppDriver.start();
        // The first tile of page 1 is the bonus picture, locked at first.
        View locked = AppDriver.tiles(AppDriver.page(a, 1)).get(0);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.p_item_unlock).getVisibility());
        // A locked tile shows the shimmer bonus dialog and starts nothing.
        locked.findViewById(R.id.p_item_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShimmerBonusDialog);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // a picture is finished elsewhere; back in the library the bonus popup offers the bonus picture
        painted("1001", "completed", 100);
        // The pause and resume let the main screen see the picture that has just been finished;
        // the bonus popup comes after a delay, so the looper idles 1100 ms.
        AppDriver.controller.pause().resume();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BonusDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        View open = AppDriver.tiles(AppDriver.page(a, 1)).get(0);
        assertEquals(View.GONE, open.findViewById(R.id.p_item_unlock).getVisibility());
        // The bonus picture 1004 is now stored as unlocked, and its tile opens the game with the
        // bonus extra set.
        assertTrue(SQLUtils.hasUnlocked("1004"));
        open.findViewById(R.id.p_item_iv).performClick();
        Intent paint = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), paint.getComponent().getClassName());
        assertEquals("1004", paint.getStringExtra("itemId"));
        assertTrue(paint.getBooleanExtra("bonus", false));
    }

    @Test
    public void leavingWithinASecondOfComingBackOpensNoBonusPopup() throws Exception {
        AppDriver.start();
        painted("1001", "completed", 100);
        AppDriver.controller.pause().resume();
        // The activity is destroyed before the delayed popup is due, so when that time passes no
        // BonusDialog appears.
        AppDriver.controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BonusDialog);
    }
}
