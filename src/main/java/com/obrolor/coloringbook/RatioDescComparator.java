/*
 * Used by CompletedActivity.getSimilarItems to rank recommendations. Each element is cast to
 * RecommendItem, so any other type throws ClassCastException.
 */
package com.obrolor.coloringbook;

import com.obrolor.coloringbook.item.RecommendItem;

import java.util.Comparator;

public final class RatioDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Sorts by ratio, highest first.
        return Float.compare(((RecommendItem) o2).getRatio(), ((RecommendItem) o1).getRatio());
    }
}
