/*
 * Tests the my works tab (tab 1) and the more tab (tab 2) of the main screen, with the data server
 * on. painted() stores status rows at a fixed 40%. works() selects a page of the archive pager and
 * collects the ids of that page's tiles, and apps() and app() read the MoreData tags in the more
 * lists. My works is checked for lists split by status and favourites, name editing, settings, the
 * achievement badge and claim, and deleting. The more tab is checked for its app list, first from
 * a bundled asset and then from the server, and for how it treats installed apps and VIP users.
 */
package com.obrolor.coloringbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrolor.coloringbook.adapter.MainPagerAdapter;
import com.obrolor.coloringbook.adapter.MyArtSubListAdapter;
import com.obrolor.coloringbook.fragment.MineFragment;
import com.obrolor.coloringbook.fragment.MoreFragment;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.item.MoreData;
import com.obrolor.coloringbook.orm.Achievement;
import com.obrolor.coloringbook.orm.ObjectBox;
import com.obrolor.coloringbook.orm.PaintingStatusItem;
import com.obrolor.coloringbook.orm.PaintingStatusItem_;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.obrolor.coloringbook.orm.UserAssetsBox;

import com.alibaba.fastjson.JSON;

import io.objectbox.Property;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.achievement.AchievementTracker;
import app.dialog.AchievementListDialog;
import common.DensityUtils;
import app.dialog.ShopDialog;
import app.util.DialogHelper;
import app.dialog.PaintingDialog;

/** The my works tab and the more tab (its list from the data server). */
@RunWith(RobolectricTestRunner.class)
public class MineMoreTest {
    @BeforeClass
    public static void serve() throws Exception {
        // The server is on for every test in the class, so the more tab can fetch its list.
        AppDriver.serve(true);
    }

    @Before
    public void setUp() {
        // Stored rows and preferences are reset before each test.
        AppDriver.reset();
    }

    private static void painted(String id, String status) {
        PaintingStatusItem item = new PaintingStatusItem();
        item.setItemId(id);
        item.setStatus(status);
        // Every row is stored at 40%, and the store lookup in the deleting test depends on that.
        item.setPercent(40);
        ObjectBox.putData(PaintingStatusItem.class, item);
    }

    /** The picture ids the works list of my works page i shows, after selecting it. */
    private static List<String> works(MineFragment mine, int i) {
        ((ViewPager) mine.getView().findViewById(R.id.vp_archive)).setCurrentItem(i, false);
        // The idle gives the selected page time to build its list before the tiles are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<String> ids = new ArrayList<>();
        for (Fragment f : mine.getChildFragmentManager().getFragments())
            if (f.getArguments().getInt("index") == i)
                for (View t : AppDriver.tiles(f.getView().findViewById(R.id.tab_work_list))) {
                    // Tiles use one of two layouts with different image ids, and the image's tag
                    // is either CommonData or PaintingStatusItem; both give the item id.
                    Object tag = t.findViewById(t.findViewById(R.id.mPaintItemIv) != null ? R.id.mPaintItemIv : R.id.p_item_iv).getTag();
                    ids.add(tag instanceof CommonData ? ((CommonData) tag).getItemId() : ((PaintingStatusItem) tag).getItemId());
                }
        return ids;
    }

    private static List<String> apps(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View t : AppDriver.tiles(list)) out.add(((MoreData) t.getTag()).getPackageName());
        return out;
    }

    private static View app(RecyclerView list, String pkg) {
        for (View t : AppDriver.tiles(list)) if (((MoreData) t.getTag()).getPackageName().equals(pkg)) return t;
        // Returns null when no listed app has that package name.
        return null;
    }

    @Test
    public void myWorksTabShowsListsNameSettingsAndAchievements() {
        painted("1001", "inprogress");
        painted("1002", "completed");
        Achievement reached = DensityUtils.getAchievement(3); // the bundled Sharer, reached
        // Progress 1 makes the bundled achievement reached but not claimed, so the badge later
        // shows 1.
        reached.setCurrentProgress(1);
        ObjectBox.putData(Achievement.class, reached);
        // The name is saved before the start, so the name field opens with it.
        RuntimeEnvironment.getApplication().getSharedPreferences("coloring_prefs", 0).edit().putString("user:name", "Bea").commit();
        MainActivity a = AppDriver.start();
        // a favourite, marked in the library
        for (View t : AppDriver.tiles(AppDriver.page(a, 0)))
            if (((CommonData) t.findViewById(R.id.p_item_iv).getTag()).getItemId().equals("1003"))
                t.findViewById(R.id.p_item_fav).performClick();

        MineFragment mine = (MineFragment) AppDriver.tab(a, 1);
        View v = mine.getView();
        TabLayout titles = v.findViewById(R.id.tl_archive);
        assertEquals(3, titles.getTabCount());
        // Tab order is not assumed: each title is mapped by its string resource to its expected
        // ids, and the remaining tab is taken as the favourites list.
        for (int i = 0; i < 3; i++) {
            String title = titles.getTabAt(i).getText().toString().trim();
            List<String> expected = title.equals(a.getString(R.string.inprogress)) ? Arrays.asList("1001")
                    : title.equals(a.getString(R.string.completed)) ? Arrays.asList("1002") : Arrays.asList("1003");
            assertEquals(title, expected, works(mine, i));
        }

        EditText name = v.findViewById(R.id.tv_user_name);
        assertEquals("the saved name", "Bea", name.getText().toString());
        assertTrue(name.requestFocus()); // the user taps the name
        shadowOf(a).setCurrentFocus(name); // Robolectric's activity does not follow the focus itself
        name.setText("Ann");
        // Done saves the edited name and clears the focus; an empty name is saved as "" and the
        // hint shows instead.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ann", DialogHelper.prefs.getString("user:name", null));
        assertFalse(name.hasFocus());
        assertTrue(name.requestFocus());
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", DialogHelper.prefs.getString("user:name", null));
        assertEquals("Your name", name.getHint().toString());

        v.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // One unclaimed achievement gives the badge "1", and opening the list hides the badge.
        TextView badge = v.findViewById(R.id.tvAchieveCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        v.findViewById(R.id.rl_badges).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof AchievementListDialog && list.isShowing());
        RecyclerView rows = list.findViewById(R.id.dialog_recycler);
        assertEquals("the bundled achievements", 3, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, badge.getVisibility());
        // The list is measured and laid out so the RecyclerView creates row views; without a
        // layout, findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        // Position 2, the last of the three bundled rows, is the reached achievement.
        View sharer = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Diamonds x1", ((TextView) sharer.findViewById(R.id.achievement_item_reward)).getText().toString());
        int diamonds = UserAssetsBox.getDiamond();
        sharer.findViewById(R.id.achievement_item_claim).performClick();
        // The claim adds the one diamond the row shows and leaves no unclaimed achievement.
        assertEquals("the claim pays what the row shows", diamonds + 1, UserAssetsBox.getDiamond());
        assertTrue(AchievementTracker.getUnclaimedAchievements().isEmpty());
    }

    @Test
    public void deletingAPictureKeepsEachWorksListItsOwn() {
        painted("1001", "inprogress");
        painted("1002", "inprogress");
        painted("1003", "completed");
        // the store's lookups compare each value by its type, null as unset
        Map<Property, Object> unsorted40 = new HashMap<>();
        // All three rows are at 40% with no sort colour set, so all three match.
        unsorted40.put(PaintingStatusItem_.percent, 40);
        unsorted40.put(PaintingStatusItem_.allSortColor, null);
        assertEquals(3, ObjectBox.getListByCondition(PaintingStatusItem.class, unsorted40).size());
        MainActivity a = AppDriver.start();
        MineFragment mine = (MineFragment) AppDriver.tab(a, 1);
        // Page 0 lists the two pictures in progress.
        assertEquals(Arrays.asList("1001", "1002"), works(mine, 0));
        Fragment inProgress = null;
        for (Fragment f : mine.getChildFragmentManager().getFragments())
            if (f.getArguments().getInt("index") == 0) inProgress = f;
        RecyclerView list = inProgress.getView().findViewById(R.id.tab_work_list);
        // Tapping the first in-progress tile opens the painting sheet, and deleting 1001 there
        // leaves only 1002 while the finished 1003 stays on page 1.
        AppDriver.tiles(list).get(0).findViewById(R.id.mPaintItemIv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PaintingDialog);
        sheet.findViewById(R.id.painting_delete).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("1002"), works(mine, 0));
        assertEquals(Arrays.asList("1003"), works(mine, 1));

        // a picture removed elsewhere: tapping its stale tile refreshes my works
        works(mine, 0);
        View stale = AppDriver.tiles(list).get(0);
        SQLUtils.deletePaintItemLike("1002");
        stale.findViewById(R.id.mPaintItemIv).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, list.getAdapter().getItemCount());

        // a finished picture restored keeps its one row, now at 100%
        SQLUtils.restoreCompleted("1003");
        // Picture 1003 was stored at 40%; after the restore its single row reads 100.
        assertEquals(100, SQLUtils.queryPaintingItem("1003").getPercent());

        // a tile used again for a picture at 0% shows no percentage of the one before
        PaintingStatusItem started = new PaintingStatusItem();
        started.setItemId("1004");
        started.setStatus("inprogress");
        MyArtSubListAdapter art = new MyArtSubListAdapter(a, 100, true);
        art.setItemCount(Arrays.asList(SQLUtils.queryPaintingItem("1001"), started));
        MyArtSubListAdapter.MyArtPaintStatusItemViewHolder tile = art.createViewHolder(list, 0);
        art.bindViewHolder(tile, 0);
        art.bindViewHolder(tile, 1);
        assertEquals("", ((TextView) tile.itemView.findViewById(R.id.mPercentLabel)).getText().toString());
    }

    @Test
    public void moreTabListsAppsFromAssetThenServerAndOpensThem() throws Exception {
        MainActivity a = AppDriver.start();
        // Fragment 2 of the main pager is the more tab.
        MoreFragment more = (MoreFragment) ((MainPagerAdapter) AppDriver.pager(a).getAdapter()).getFragment(2);
        RecyclerView choice = more.getView().findViewById(R.id.choice_list);
        RecyclerView all = more.getView().findViewById(R.id.work_list);
        List<String> featured = Arrays.asList("com.example.paint");
        List<String> everything = Arrays.asList("com.example.puzzle", "com.example.paint", "com.example.draw");
        // Before the server answers, both lists come from the bundled asset.
        assertEquals(featured, apps(choice)); // from asset 3.json
        assertEquals(everything, apps(all));
        assertEquals(View.VISIBLE, app(all, "com.example.puzzle").findViewById(R.id.tv_tag).getVisibility());
        // Tapping an app that is not installed opens its market page.
        app(all, "com.example.draw").performClick(); // not installed: its store page
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.draw", store.getDataString());
        // The one-element array lets the anonymous observer count refills.
        int[] refills = {0};
        all.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refills[0]++;
            }
        });
        // Selecting the tab loads the server's list, and the wait lasts until the adapter reports
        // a change.
        AppDriver.tab(a, 2);
        AppDriver.waitFor(() -> refills[0] > 0); // the server's list, in the same order: tag 1, featured (tag 2), the rest
        // The expected order is built from the stub more.json: tag 1, then tag 2 (the featured
        // apps), then the rest, each group in served order; the featured group alone is the
        // expected choice list.
        List<MoreData> served = JSON.parseArray(new String(Files.readAllBytes(new File(System.getProperty("basedir",
                new File(System.getProperty("user.dir")).getParent()), "stubs/server/op_dev/more.json").toPath()), "UTF-8"), MoreData.class);
        List<String> tagged = new ArrayList<>(), rest = new ArrayList<>();
        featured = new ArrayList<>();
        for (MoreData m : served)
            (m.getTag() == 1 ? tagged : m.getTag() == 2 ? featured : rest).add(m.getPackageName());
        tagged.addAll(featured);
        tagged.addAll(rest);
        assertEquals(featured, apps(choice));
        assertEquals(tagged, apps(all));

        // For a user without VIP the remove-ads entry is shown and opens the shop.
        View removeAds = more.getView().findViewById(R.id.remove_ads);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        removeAds.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShopDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreListLeavesOutInstalledAppsButFeaturedAndOpensInstalledOnes() {
        // Both packages are installed with a launcher activity, so the app sees them as installed
        // and able to start.
        for (String pkg : new String[]{"com.example.puzzle", "com.example.paint"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
        // The VIP preference is written before the start; the remove-ads check below shows its
        // effect.
        RuntimeEnvironment.getApplication().getSharedPreferences("gpb_preference", 0).edit()
                .putString(Base64.encodeToString("vip".getBytes(), 11), "spc").commit();
        MainActivity a = AppDriver.start();
        MoreFragment more = (MoreFragment) ((MainPagerAdapter) AppDriver.pager(a).getAdapter()).getFragment(2);
        RecyclerView all = more.getView().findViewById(R.id.work_list);
        // The installed puzzle app is left out, the installed paint app stays because it is
        // featured, and draw stays because it is not installed.
        assertEquals(Arrays.asList("com.example.paint", "com.example.draw"), apps(all)); // asset 3.json
        assertEquals(Collections.singletonList("com.example.paint"), apps(more.getView().findViewById(R.id.choice_list)));
        View paint = app(all, "com.example.paint");
        AppDriver.tab(a, 2);
        // For a VIP user the remove-ads entry is hidden.
        assertEquals(View.GONE, more.getView().findViewById(R.id.remove_ads).getVisibility());

        // An installed app is started directly rather than through its market page.
        paint.performClick();
        assertEquals("com.example.paint", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
    }
}
