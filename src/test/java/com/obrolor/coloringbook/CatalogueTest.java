/*
 * Robolectric tests of the catalogue data path against the stub server. On startup the cached
 * categories show first. A delayed server load then replaces them and rewrites the cache files,
 * and a later start with the server down falls back on the cache and queues retries. Further tests
 * pin the rules BannerData and CategoryData apply when initialised, namely banner version filters
 * and the merge and order of the All tab. They also check how DataLoader handles malformed replies
 * and failures: each one posts a fail event on EventBus and queues the loader again. The server
 * starts once per class, and AppDriver.reset runs before each test.
 */
package com.obrolor.coloringbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrolor.coloringbook.adapter.MainPagerAdapter;
import com.obrolor.coloringbook.fragment.LibFragment;
import com.obrolor.coloringbook.http.DataLoader;
import com.obrolor.coloringbook.http.DataLoaderRegistry;
import com.obrolor.coloringbook.item.BannerData;
import com.obrolor.coloringbook.item.CategoryData;
import com.obrolor.coloringbook.item.CategoryLocal;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.item.DataResponseEvent;
import com.obrolor.coloringbook.http.HttpClientHolder;
import com.obrolor.coloringbook.sign.AssetsConfig;
import com.youth.banner.Banner;
import com.youth.banner.holder.BannerImageHolder;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.AssetUtils;
import app.util.DialogHelper;
import app.util.PrefsStore;
import server.CatalogueServer;
import state.AdState;

/** The catalogue: server data with its file cache (server up, then down), and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * One server is shared by the whole class; the first test stops it partway through.
     */
    private static CatalogueServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.serve(true);
    }

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    /**
     * Reads the raw JSON the stub serves, from the same base directory that AppDriver.serve uses.
     */
    private static String served(String path) throws Exception {
        return new String(Files.readAllBytes(new File(System.getProperty("basedir", new File(System.getProperty("user.dir")).getParent()),
                "stubs/server/op_dev/10/cfg/" + path).toPath()), "UTF-8");
    }

    /** The drawable resource slide p shows once loaded: -1 for a picture from the server. */
    private static int shown(Banner carousel, int p) {
        // Autoplay is stopped so the slide does not move away while the test waits for it.
        carousel.stop();
        carousel.setCurrentItem(p + 1, false); // the carousel loops: slide p sits at p + 1
        RecyclerView slides = (RecyclerView) carousel.getViewPager2().getChildAt(0);
        // Starts at the placeholder id and polls every 10 ms of looper time until the slide is
        // bound and its drawable comes from a different resource.
        int[] shown = {R.drawable.img_load_big};
        AppDriver.waitFor(() -> {
            RecyclerView.ViewHolder slide = slides.findViewHolderForAdapterPosition(p + 1);
            shown[0] = slide == null ? R.drawable.img_load_big : shadowOf(((BannerImageHolder) slide).imageView.getDrawable()).getCreatedFromResId();
            return shown[0] != R.drawable.img_load_big;
        }, 10);
        return shown[0];
    }

    @Test
    public void serverCatalogueIsCachedAndShownInTheLibrary() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The number of banners the server offers.
        int banners = JSON.parseObject(served("banner.json")).getJSONArray("datas").size();
        List<String> served = new ArrayList<>(Collections.singletonList("1005")); // and the bundled local item
        // The expected ids are every item of every served category, plus 1005.
        for (Object c : JSON.parseObject(served("all_v3.json")).getJSONArray("categories"))
            for (Object item : ((JSONObject) c).getJSONArray("datas")) served.add(((JSONObject) item).getString("itemId"));
        // an older catalogue in the cache (the bundled one)
        AssetUtils.writeFile(app, "libCategroyData.dat", AssetUtils.readAsset(app, "2.json"));
        MainActivity a = AppDriver.start();
        RecyclerView all = AppDriver.page(a, 0);
        // Before the server load, the cached catalogue shows: 1005 is present, 2001 is absent, and
        // src is 1.
        assertTrue(AppDriver.ids(all).contains("1005"));
        assertFalse(AppDriver.ids(all).contains("2001"));
        assertEquals(1, CategoryData.Instance().getSrc());
        assertFalse(BannerData.Instance().getDatas().size() == banners);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the server load starts 3 s after the main screen
        LibFragment lib = (LibFragment) ((MainPagerAdapter) AppDriver.pager(a).getAdapter()).getFragment(0);
        Banner carousel = lib.getView().findViewById(R.id.banner_main);
        // Waits until both the carousel and the grid match the served counts.
        AppDriver.waitFor(() -> carousel.getRealCount() == banners && all.getAdapter().getItemCount() == served.size());
        // The cache files must equal the served JSON, compared as parsed values.
        assertEquals(JSON.parse(served("all_v3.json")), JSON.parse(AssetUtils.readFile(app, "libCategroyData.dat")));
        assertEquals(JSON.parse(served("banner.json")), JSON.parse(AssetUtils.readFile(app, "libBannerData.dat")));
        assertEquals(banners, carousel.getRealCount());
        // Only the set of ids is compared; their order is not checked.
        assertEquals(new HashSet<>(served), new HashSet<>(AppDriver.ids(AppDriver.page(a, 0))));
        // each slide shows its banner from the server; one that the server lacks, the app's fallback image
        BannerData.Instance().getDatas().get(1).setBanner("banner/none.jpg");
        carousel.getAdapter().notifyDataSetChanged();
        assertEquals(-1, shown(carousel, 0));
        assertEquals(R.drawable.default_banner, shown(carousel, 1));

        // next start with the server down: the cached catalogue, and no retries while it has data
        server.stop();
        // The in-memory data and the queue are cleared, so the second start can only use the cache
        // files.
        BannerData.Instance().getDatas().clear();
        CategoryData.Instance().getCategories().clear();
        DataLoaderRegistry registry = DataLoaderRegistry.getInstance();
        registry.pendingQueue.clear();
        MainActivity b = AppDriver.start();
        assertTrue(AppDriver.ids(AppDriver.page(b, 0)).contains("2001"));
        // The banners also come from the cache, the same number the server sent.
        assertEquals(banners, BannerData.Instance().getDatas().size());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Each failed load puts its loader back in the queue; the test waits for both loaders.
        AppDriver.waitFor(() -> registry.pendingQueue.size() >= 2);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The queue stays at 2 after five more seconds.
        assertEquals(2, registry.pendingQueue.size());
    }

    @Test
    public void bannerVersionRules() {
        // The version code the banner rules are checked against.
        AdState.versionCode = 120;
        // Each row holds a rule, a version and a non-empty keep mark. With 120: "=|119" and
        // ">|120" drop, while the unknown "?|1" and the bare "120" keep. Version 121 drops and 119
        // keeps, and a null rule keeps.
        String[][] rules = {{"", "0", "kept"}, {"=|120", "0", "kept"}, {"=|119", "0", ""}, {">|120", "0", ""},
                {">=|120", "0", "kept"}, {"<|121", "0", "kept"}, {"<=|119", "0", ""}, {"?|1", "0", "kept"},
                {"120", "0", "kept"}, {"", "121", ""}, {"", "119", "kept"}, {null, "0", "kept"}};
        BannerData data = new BannerData();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < rules.length; i++) {
            BannerData.BannerItem item = new BannerData.BannerItem();
            item.setBanner("b" + i);
            item.setV(rules[i][0]);
            item.setVersion(Integer.parseInt(rules[i][1]));
            data.addBannerItem(item);
            // The expected list keeps the input order, so the filter must not reorder items.
            if (!rules[i][2].isEmpty()) expected.add("b" + i);
        }
        BannerData.Instance().init(data);
        List<String> kept = new ArrayList<>();
        for (BannerData.BannerItem item : BannerData.Instance().getDatas()) kept.add(item.getBanner());
        assertEquals(expected, kept);
    }

    @Test
    public void categoryMergeBuildsTheAllTab() {
        Context app = RuntimeEnvironment.getApplication();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        long now = System.currentTimeMillis(), d = 24 * 3600 * 1000L;
        // The JSON uses single quotes. All has one old item; Bonus has items dated today and
        // tomorrow, an undated one, and three tagged items.
        String json = "{'src':0,'categories':[{'name':'All','datas':[{'itemId':'old','date':'20200101'}]},{'name':'Bonus','datas':["
                + "{'itemId':'today','date':'" + day.format(new Date(now)) + "'},"
                + "{'itemId':'tomorrow','date':'" + day.format(new Date(now + d)) + "'},"
                + "{'itemId':'undated'},"
                + "{'itemId':'wasNew','tag':1,'date':'20240101'},"
                + "{'itemId':'hot','tag':2,'date':'20240101'},"
                + "{'itemId':'top','xtag':'TOP','date':'20240101'}]}]}";
        // Loads the bundled local items from asset 4.json; the merge adds 1005 from these.
        CategoryLocal.get().setDatas(JSON.parseObject(AssetUtils.readAsset(app, "4.json"), CategoryLocal.class).getDatas());
        assertTrue(PrefsStore.getBoolean(app, "top:priority", true));

        // The first init is the forced resort; the flag survives it and the second init is then
        // checked.
        CategoryData.Instance().init(JSON.parseObject(json, CategoryData.class), true);
        assertTrue(DialogHelper.prefs.getBoolean("top:priority", true)); // a forced resort leaves the flag
        CategoryData.Instance().init(JSON.parseObject(json, CategoryData.class), false);
        List<CommonData> all = CategoryData.Instance().getCategories().get(0).getDatas();
        assertEquals("All", CategoryData.Instance().getCategories().get(0).getName());
        List<String> ids = new ArrayList<>();
        for (CommonData c : all) ids.add(c.getItemId());
        // Eight candidates: old, the six Bonus items and 1005. The tomorrow and undated items are
        // left out, which leaves 6.
        assertEquals(6, ids.size());
        // The item dated today comes first and is tagged as new.
        assertEquals("today", ids.get(0));
        assertEquals(CommonData.TAG_NEW, all.get(0).getTag());
        assertEquals(new HashSet<>(Arrays.asList("hot", "top")), new HashSet<>(ids.subList(1, 3)));
        assertEquals(new HashSet<>(Arrays.asList("old", "wasNew", "1005")), new HashSet<>(ids.subList(3, 6)));
        // wasNew's tag is reset to 0.
        assertEquals(0, all.get(ids.indexOf("wasNew")).getTag());
        assertFalse(DialogHelper.prefs.getBoolean("top:priority", true)); // TOP goes first once only
        // The Bonus category itself keeps all six of its items, unfiltered.
        assertEquals(6, CategoryData.Instance().getCategories().get(1).getDatas().size());
    }

    /**
     * A public static class, so EventBus can register it; it collects every DataResponseEvent
     * posted while registered.
     */
    public static class Events {
        final List<DataResponseEvent> got = new ArrayList<>();

        @Subscribe
        public void on(DataResponseEvent e) {
            got.add(e);
        }
    }

    @Test
    public void loaderRejectsBadResponsesAndReportsFailure() {
        Context app = RuntimeEnvironment.getApplication();
        DataLoaderRegistry registry = DataLoaderRegistry.getInstance();
        // The category loader, found in the registry under its class-name key.
        DataLoader categories = (DataLoader) registry.registry.get(DataLoaderRegistry.categoryClassName);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Truncated JSON delivered as a success is rejected like the 404 that follows it: each
            // produces a fail event.
            categories.callback.success("{\"version\": \"2\", \"categories\": [");
            categories.callback.failed(404, "Not Found");
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertNull(AssetUtils.readFile(app, "libCategroyData.dat"));
        assertTrue(CategoryData.Instance().getCategories().isEmpty());
        assertEquals(2, events.got.size());
        for (DataResponseEvent e : events.got) {
            assertEquals("com.receive.data.fail", e.getAction());
            assertEquals(DataLoaderRegistry.categoryClassName, e.getTarget());
            assertEquals("load_config_lib_categroy", e.getDotName());
        }
        assertEquals("Not Found", events.got.get(1).getMsg());
        // The loader is queued once per failure.
        assertEquals(Arrays.asList(categories, categories), new ArrayList<>(registry.pendingQueue));
        // Returns false when there is no cache file, and also for String as the target class.
        assertFalse(registry.parseAndInit(CategoryData.class.getCanonicalName(), "libCategroyData.dat"));
        assertFalse(registry.parseAndInit(String.class.getCanonicalName(), "libCategroyData.dat"));

        // A config reply that is not config JSON is not kept for the next start.
        HttpClientHolder holder = new HttpClientHolder();
        // The client is replaced with one whose interceptor answers 200 with an HTML body; the
        // finally block restores the instance.
        holder.client = holder.client.newBuilder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create("<html>", null)).build()).build();
        HttpClientHolder.instance = holder;
        try {
            AssetsConfig.getConfig(app);
            // The call is asynchronous, so the test waits until the dispatcher has no running
            // calls before checking for config.dat.
            AppDriver.waitFor(() -> holder.client.dispatcher().runningCallsCount() == 0);
        } finally {
            HttpClientHolder.instance = null;
        }
        assertNull(AssetUtils.readFile(app, "config.dat"));
    }
}
