/*
 * An ObjectBox entity holding one user's counts of hints, buckets, diamonds and gold plus a vip
 * flag, where 0 means not VIP and VIP is 1. A new instance starts from the DEFAULT_ constants: 2
 * hints, 1 bucket, 0 diamonds, 0 gold and not VIP.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.annotation.Entity;

@Entity
public class UserAssets {
    public static final int DEFAULT_HINT = 2;
    public static final int DEFAULT_BUCKET = 1;
    public static final int DEFAULT_DIAMOND = 0;
    public static final int DEFAULT_GOLD = 0;
    public static final int DEFAULT_NOT_VIP = 0;
    /**
     * No code in this class reads FREE_DIAMOND or the constants below it; the entity stores only
     * the resulting counts.
     */
    public static final int FREE_DIAMOND = 15;

    public static final int VIP = 1;
    public static final int VIP_DAILY_BUCKET = 1;
    public static final int VIP_DAILY_HINT = 6;
    public static final int VIP_DAILY_DIAMOND = 50;

    public static final int FINISH_PIC_REWARD_HINT = 4;
    public static final int FINISH_PIC_REWARD_BUCKET = 2;
    public static final int FINISH_PIC_REWARD_DIAMOND = 2;
    public static final int FINISH_PIC_REWARD_HINT_FREE = 1;

    public static final int SHARE_PIC_DIAMOND = 5;
    public static final int SHARE_APP_DIAMOND = 50;


    private int bucket;
    private int diamond;
    private int gold;
    /**
     * The row id in the store. It is 0 until the first put, after which UserAssetsCursor writes
     * the assigned id back.
     */
    private long id;
    private int vip;
    private int hint;


    /**
     * UserAssetsBox.getUserAssets returns a fresh instance when the store holds no row, so these
     * defaults are what an empty store reports.
     */
    public UserAssets() {
        hint = DEFAULT_HINT;
        bucket = DEFAULT_BUCKET;
        diamond = DEFAULT_DIAMOND;
        gold = DEFAULT_GOLD;
        vip = DEFAULT_NOT_VIP;
    }

    public int getBucket() {
        return bucket;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGold() {
        return gold;
    }

    public int getHint() {
        return hint;
    }

    public long getId() {
        return id;
    }

    public int getVip() {
        return vip;
    }

    public void setBucket(int bucket) {
        this.bucket = bucket;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }


}
