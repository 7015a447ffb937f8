/*
 * Static helpers: the screen width in pixels from the context's display metrics, trimming of '|'
 * separated lists, and a lookup of one stored Achievement by aid through ObjectBox.
 */
package common;

import android.content.Context;

import com.obrolor.coloringbook.orm.Achievement;
import com.obrolor.coloringbook.orm.Achievement_;
import com.obrolor.coloringbook.orm.ObjectBox;

/**
 * Screen size and the stored achievement lookups.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Trims leading and trailing '|' from a '|' separated list; null gives "".
     */
    public static String normalizeList(String list) {
        if (list == null) {
            return "";
        }
        int start = 0;
        int end = list.length();
        // Only the outer separators go. Example: "||a|b|" gives start 2 and end 5, so "a|b". A
        // string made only of '|' gives "".
        while (start < end && list.charAt(start) == '|') {
            start++;
        }
        while (end > start && list.charAt(end - 1) == '|') {
            end--;
        }
        return list.substring(start, end);
    }

    /**
     * The stored achievement with this aid, or null.
     */
    public static Achievement getAchievement(int aid) {
        // A new query is built for every call. findFirst gives the first match when several rows
        // share the aid, and null when none does.
        return ObjectBox.on(Achievement.class).query().equal(Achievement_.aid, aid).build().findFirst();
    }
}
