/*
 * Pairs a loaded Yandex interstitial with its ad unit id and a priority level taken from the
 * static levels map. Ordering by level lets YandexAds sort its pool so the lowest level is shown
 * first.
 */
package com.lemon.is.md.yandex;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

import java.io.Serializable;
import java.util.HashMap;

public final class InterstitialEntry implements Serializable, Comparable {
    /**
     * Maps ad unit id to level and is shared by all entries. A level is read once at construction,
     * so later map changes do not affect existing entries.
     */
    public final static HashMap<String, Integer> levels = new HashMap<>();
    String id;
    int level;
    InterstitialAd interstitialAd;

    public InterstitialEntry(String id, InterstitialAd ad) {
        // unknown ad units get a level after all known ones
        this.level = levels.containsKey(id) ? levels.get(id) : levels.size();
        this.id = id;
        this.interstitialAd = ad;
    }

    @Override
    public final int compareTo(Object x) {
        final InterstitialEntry other = (InterstitialEntry) x;
        // Negative when this entry has the lower level, so it sorts earlier. Equal levels give 0.
        return level - other.level;
    }

    @Override
    public final String toString() {
        return "YandexInterLevel{" +
                "level=" + level +
                ", id='" + id + '\'' +
                ", interstitialAd=" + interstitialAd +
                '}';
    }
}
