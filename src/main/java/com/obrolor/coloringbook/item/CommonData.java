/*
 * Describes one picture entry: id, date, tags, diamond cost, source and sort index. It is
 * Serializable, and its natural order is index descending, so sorting puts the highest index
 * first.
 */
package com.obrolor.coloringbook.item;

import java.io.Serializable;

public class CommonData implements Serializable, Comparable<CommonData> {
    public static final String XTAG_TOP = "TOP";
    public static final String XTAG_HARD = "hard"; // 处理难图片
    // 查看广告视频
    public static final String XTAG_AD = "video";
    public static final String XTAG_BORDER = "border";
    // 置顶、最新
    public static final int TAG_NEW    = 0x0001, TAG_HOT = 0x0002, TAG_NATIVE = 0x0003, DEFAULT = 1;

    public static final int SRC_LOCAL  = 0x0001, SRC_SERVER = 0x0002;

    /**
     * diamond starts at DIAMOND_FREE (0).
     */
    public static final int DIAMOND_FREE = 0, DIAMOND_PICS = -1;

    /**
     * Parsed as an integer by CategoryData and compared with today's year-month-day number, so it
     * must be digits in that layout.
     */
    private String date;
    private String flag;
    private int src = SRC_SERVER;
    private String itemId;
    private int index = 0, diamond = DIAMOND_FREE;
    private int tag;
    /**
     * Matched by substring, so an xtag like "TOP,hard" counts as containing XTAG_TOP.
     */
    private String xtag;
    private String msg;

    public String getDate() {
        return date;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getFlag() {
        return flag;
    }

    public int getIndex() {
        return index;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMsg() {
        return msg;
    }

    public int getSrc() {
        return src;
    }

    public int getTag() {
        return tag;
    }

    public String getXtag() {
        return xtag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    // 最新up的要靠前
    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setXtag(String xtag) {
        this.xtag = xtag;
    }

    /**
     * Worked case: an item with index 5 compared to one with index 3 gives 3 - 5 = -2, so the
     * index-5 item sorts first.
     */
    @Override
    public int compareTo(CommonData other) {
        return other.getIndex() - index;
    }
}
