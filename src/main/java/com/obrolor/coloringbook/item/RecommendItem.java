/*
 * Pairs a CommonData item with a float ratio. The fields are package-private, so code in this
 * package can set them directly as well.
 */
package com.obrolor.coloringbook.item;

/**
 * Recommend Item
 */
public class RecommendItem {
    CommonData item;
    float ratio;

    public CommonData getItem() {
        return item;
    }

    public float getRatio() {
        return ratio;
    }

    public void setItem(CommonData item) {
        this.item = item;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
