/*
 * Reads and changes the UserAssets record. Every method works on the first stored row, or on a
 * fresh default UserAssets when none exists, and then puts the result back. The first save of such
 * a fresh object therefore creates the row. Each update is a separate read, change and put, with
 * no transaction spanning the three steps.
 */
package com.obrolor.coloringbook.orm;

import java.util.List;

public class UserAssetsBox {


    public static int getDiamond() {
        return getUserAssets().getDiamond();
    }

    /**
     * Only the first row is used if several exist. The fresh object returned for an empty store is
     * not saved here.
     */
    public static UserAssets getUserAssets() {
        List<UserAssets> assets = ObjectBox.getAllData(UserAssets.class);
        if (assets.isEmpty()) {
            return new UserAssets();
        } else {
            return assets.get(0);
        }

    }

    /**
     * Copies the values onto the stored row so that its id is kept. A zero bucket or hint becomes
     * the default, while diamond, vip and gold are taken as given. For example, an incoming bucket
     * of 0 and hint of 3 store bucket 1 and hint 3.
     */
    public static void restore(UserAssets userAssets) {
        UserAssets assets = getUserAssets();
        int bucket = userAssets.getBucket() == 0 ? UserAssets.DEFAULT_BUCKET : userAssets.getBucket();
        int hint = userAssets.getHint() == 0 ? UserAssets.DEFAULT_HINT : userAssets.getHint();
        int diamond = userAssets.getDiamond();
        int vip = userAssets.getVip();
        int gold = userAssets.getGold();
        assets.setBucket(bucket);
        assets.setDiamond(diamond);
        assets.setHint(hint);
        assets.setVip(vip);
        assets.setGold(gold);
        save(assets);
    }

    public static void save(UserAssets assets) {
        ObjectBox.putData(UserAssets.class, assets);
    }

    /**
     * Sets the three counts outright instead of adding to them, and leaves gold and vip unchanged.
     */
    public static void starterPack(int hintNum, int bucketNum, int diamondNum) {
        UserAssets assets = getUserAssets();
        assets.setHint(hintNum);
        assets.setBucket(bucketNum);
        assets.setDiamond(diamondNum);
        save(assets);
    }

    /**
     * Adds input, which may be negative, and clamps the result at 0. For example, bucket 1 with
     * input -3 gives -2, which is stored and returned as 0.
     */
    public static int updateBucket(int input) {
        UserAssets assets = getUserAssets();
        int bucket = assets.getBucket();
        int newBucket = bucket + input;
        if (newBucket < 0) {
            newBucket = 0;
        }
        assets.setBucket(newBucket);
        save(assets);
        return newBucket;
    }

    public static int updateDiamond(int input) {
        UserAssets assets = getUserAssets();
        int diamond = assets.getDiamond();
        int newDiamond = diamond + input;
        if (newDiamond < 0) {
            newDiamond = 0;
        }
        assets.setDiamond(newDiamond);
        save(assets);
        return newDiamond;
    }

    /**
     * Applies the same clamped add as updateBucket to gold.
     */
    public static int updateGold(int input) {
        UserAssets assets = getUserAssets();
        int gold = assets.getGold();
        int newgold = gold + input;
        if (newgold < 0) {
            newgold = 0;
        }
        assets.setGold(newgold);
        save(assets);
        return newgold;
    }

    /**
     * Applies the same clamped add as updateBucket to hints.
     */
    public static int updateHint(int input) {
        UserAssets assets = getUserAssets();
        int hint = assets.getHint();
        int nexthint = hint + input;
        if (nexthint < 0) {
            nexthint = 0;
        }
        assets.setHint(nexthint);
        save(assets);
        return nexthint;
    }
}
