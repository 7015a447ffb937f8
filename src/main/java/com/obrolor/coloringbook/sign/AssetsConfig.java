/*
 * Supplies app data parsed with fastjson: fixed JSON texts for the background music list and the
 * shop items, and an AppConfig that is loaded into the shared AppConfig.getIns() instance.
 * initConfig loads the saved config.dat, or a bundled asset when that file gives null or empty
 * text. getConfig fetches a fresh copy over the network and saves it, so the next initConfig uses
 * that copy.
 */
package com.obrolor.coloringbook.sign;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obrolor.coloringbook.http.RequestClientFactory;
import com.obrolor.coloringbook.item.AppConfig;
import com.obrolor.coloringbook.item.BGMItem;
import com.obrolor.coloringbook.item.ShopItemPack;

import java.util.List;

import app.util.AssetUtils;

public class AssetsConfig {


    /**
     * Parses a new list on each call. The first entry is named None and has an empty rawName.
     */
    public static List<BGMItem> getBGMItems() {
        String asset = "[{\"name\":\"None\",\"itemId\":\"bgm_none\",\"rawName\":\"\",\"diamond\":0},{\"name\":\"Passion\",\"itemId\":\"bgm_0001\",\"rawName\":\"music1\",\"diamond\":0},{\"name\":\"Reaching Out\",\"itemId\":\"bgm_0005\",\"rawName\":\"music5\",\"diamond\":0},{\"name\":\"What child is this\",\"itemId\":\"bgm_0006\",\"rawName\":\"music6\",\"diamond\":0}]";
        return JSON.parseArray(asset, BGMItem.class);
    }

    /**
     * The fetched body is saved to config.dat once it parses, so initConfig reads it on a later
     * start. A failed request leaves both the file and the current config as they were.
     */
    public static void getConfig(Context context) {
        RequestClientFactory.getConfig(new RequestClientFactory.StringCallback() {
            @Override
            public void failed(int i, String s) {
            }

            @Override
            public void success(String s) {
                try {
                    AppConfig config = JSON.parseObject(s, AppConfig.class);
                    // init runs before the write, so if writing the file throws, the new config is
                    // already active for this run but is not saved.
                    AppConfig.getIns().init(config);
                    AssetUtils.writeFile(context, "config.dat", s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parsed afresh on each call, so callers may change the result. Every item has a type, sku and
     * title, and its itemAssets lists pairs of type and quantity.
     */
    public static ShopItemPack getShopItems() {
        String asset = "{\"items\":[{\"type\":1,\"sku\":\"vip\",\"title\":\"GO PREMIUM\",\"itemAssets\":[{\"type\":1,\"quantity\":6}]},{\"type\":2,\"sku\":\"starters_pack\",\"title\":\"Starter's Pack\",\"itemAssets\":[{\"type\":1,\"quantity\":50},{\"type\":2,\"quantity\":20},{\"type\":3,\"quantity\":10}]},{\"type\":3,\"title\":\"Hints&Buckets\",\"sku\":\"items_small_pack\",\"itemAssets\":[{\"type\":1,\"quantity\":30},{\"type\":2,\"quantity\":10}]},{\"type\":3,\"title\":\"Hints&Buckets\",\"sku\":\"items_large_pack\",\"itemAssets\":[{\"type\":1,\"quantity\":150},{\"type\":2,\"quantity\":50}]},{\"type\":5,\"title\":\"Video Token\",\"sku\":\"videotoken_pack_1\",\"itemAssets\":[{\"type\":3,\"quantity\":5}]},{\"type\":5,\"title\":\"Video Token\",\"sku\":\"videotoken_pack_2\",\"itemAssets\":[{\"type\":3,\"quantity\":20}]}]}";
        return JSON.parseObject(asset, ShopItemPack.class);
    }

    public static void initConfig(Context context) {
        // Any exception while reading or parsing is printed and leaves AppConfig as it was. A
        // config.dat that holds text but fails to parse does not fall back to the asset, since the
        // fallback only covers null or empty text.
        try {
            String s = AssetUtils.readFile(context, "config.dat");

            // Fall back to the bundled config when none has been saved yet
            if (s == null || "".equals(s)) {
                s = AssetUtils.readAsset(context, "6.json");
            }
            AppConfig config = JSON.parseObject(s, AppConfig.class);
            AppConfig.getIns().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
