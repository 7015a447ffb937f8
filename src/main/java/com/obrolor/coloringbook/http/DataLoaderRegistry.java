/*
 * Process-wide singleton that maps each data class's canonical name to its DataLoader and keeps a
 * deque of loaders waiting for a retry. init stores the application context and registers loaders
 * for category and banner data, giving each the context. parseAndInit reads a cached file back and
 * hands the parsed object to the matching data singleton; DataLoader's callback calls it after
 * writing a download. Since parseAndInit reads files through context, init must run first.
 */
package com.obrolor.coloringbook.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrolor.coloringbook.GameApplication;
import com.obrolor.coloringbook.item.BannerData;
import com.obrolor.coloringbook.item.CategoryData;
import com.obrolor.coloringbook.item.DailyData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import app.util.AppUtils;
import app.util.AssetUtils;

public final class DataLoaderRegistry {
    public static DataLoaderRegistry instance;

    /**
     * Raw map from canonical class name to DataLoader; insertion order is kept, so iteration
     * yields the category loader before the banner loader.
     */
    public final LinkedHashMap registry;
    /**
     * Unbounded deque filled by DataLoader callbacks with loaders whose download or install
     * failed; it may hold the same loader more than once.
     */
    public final LinkedBlockingDeque pendingQueue;
    public static final String bannerClassName = BannerData.class.getCanonicalName();
    public static final String categoryClassName = CategoryData.class.getCanonicalName();
    /**
     * No loader is registered under this name in init, yet parseAndInit still accepts it as a
     * target.
     */
    public static final String dailyClassName = DailyData.class.getCanonicalName();

    public Context context;

    public DataLoaderRegistry() {
        this.registry = new LinkedHashMap();
        this.pendingQueue = new LinkedBlockingDeque();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized DataLoaderRegistry getInstance() {
        if (instance == null) {
            instance = new DataLoaderRegistry();
        }
        return instance;
    }

    /**
     * A second call replaces both entries with fresh loaders and overwrites context.
     */
    public final void init(GameApplication application) {
        context = application;
        Map _registry = this.registry;
        DataLoader dataLoader = new DataLoader(CategoryData.class, "com.receive.category.data", "listCategories", "libCategroyData.dat", "load_config_lib_categroy");
        dataLoader.context = context;
        _registry.put(categoryClassName, dataLoader);

        dataLoader = new DataLoader(BannerData.class, "com.receive.category.banner.data", "listMainBanner", "libBannerData.dat", "load_config_lib_banner");
        dataLoader.context = context;
        _registry.put(bannerClassName, dataLoader);
    }

    /**
     * Returns false for an unknown target name or a null parse result, true once the data
     * singleton has accepted the object. Because a caught exception returns parsed, a file that
     * parses but whose init throws still yields true, and DataLoader then posts its success event.
     */
    public final boolean parseAndInit(String targetName, String fileName) {
        // true once the file has parsed, even if init then fails
        boolean parsed = false;
        try {
            if (BannerData.class.getCanonicalName().equals(targetName)) {
                String buff = AssetUtils.readFile(context, fileName);
                BannerData data = JSON.parseObject(buff, BannerData.class);
                // A null result means there is nothing to install; this returns without logging.
                if (data == null) return false;
                parsed = true;
                BannerData.Instance().init(data);
            } else if (CategoryData.class.getCanonicalName().equals(targetName)) {
                String buff = AssetUtils.readFile(context, fileName);
                CategoryData data = JSON.parseObject(buff, CategoryData.class);
                if (data == null) return false;
                parsed = true;
                CategoryData.Instance().init(data, false);
            } else if (DailyData.class.getCanonicalName().equals(targetName)) {
                String buff = AssetUtils.readFile(context, fileName);
                DailyData data = JSON.parseObject(buff, DailyData.class);
                if (data == null) return false;
                parsed = true;
                DailyData.Instance().init(data);
            } else {
                return false;
            }

            return true;
        } catch (Exception e) {
            // Any read, parse or init error is logged as an "unexpected" event with the target and
            // file name instead of being rethrown.
            e.printStackTrace();
            JSONObject event = new JSONObject();
            event.put("target", targetName);
            event.put("datName", fileName);
            event.put("message", e.getMessage());
            AppUtils.logEventWithParam(context, "unexpected", event.toString());
            return parsed;
        }
    }
}
