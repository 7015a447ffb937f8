/*
 * A plain data model of the shop: a pack holds a list of offers, and each offer holds a list of
 * the AssetsItem entries it grants. Nothing is validated, and both lists stay null until they are
 * set.
 */
package com.obrolor.coloringbook.item;

import com.obrolor.coloringbook.sign.AssetsItem;

import java.util.List;

/**
 * The shop catalogue. Item types: 1 VIP, 2 starter pack, 3 hints and buckets, 5 video token.
 */
public class ShopItemPack {
    private List<ShopItem> items;

    public List<ShopItem> getItems() {
        return items;
    }

    public void setItems(List<ShopItem> items) {
        this.items = items;
    }

    /**
     * One offer: its type, store sku, title and the assets it grants.
     */
    public static class ShopItem {
        /**
         * If type is never set, it stays 0, which matches none of the listed codes.
         */
        private int type;
        private String sku;
        private String title;
        private List<AssetsItem> itemAssets;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it reach this
         * offer.
         */
        public List<AssetsItem> getItemAssets() {
            return itemAssets;
        }

        public void setItemAssets(List<AssetsItem> itemAssets) {
            this.itemAssets = itemAssets;
        }
    }
}
