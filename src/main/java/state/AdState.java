/*
 * Plain mutable public statics that screens, dialogs and the ad layer read and write freely.
 * Beyond the fields there are only two helpers. isVideoSupported compares the stored sdkVersion
 * rather than the live Build value. getLoadType searches the DailyData singleton for the item.
 */
package state;

import android.os.Build;

import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.item.DailyData;

/**
 * Process-wide flags shared by the screens, dialogs and the ad layer.
 */
public final class AdState {
    /** Build.VERSION.SDK_INT, set at application start. */
    public static int sdkVersion = Build.VERSION.SDK_INT;
    /** The installed version code, set at application start. */
    public static int versionCode;
    public static int topBarHeight;
    public static boolean isTablet;
    /** True while a dialog or another screen opened over the main screen. */
    public static boolean dialogOpen;
    public static boolean featuresVisible;
    /** True while an interstitial is on screen, so no second one is stacked. */
    public static boolean adShowing;
    public static boolean skipNextAd;
    /** True when the pending share is a share of the app rather than of a picture. */
    public static boolean shareFromApp;
    /** True while a doubled claim waits for its rewarded ad. */
    public static boolean claiming;
    /** Draw the picture view in a software layer (only below API 26). */
    public static boolean softwareLayer;
    /** Ads and effects switched on. */
    public static boolean enabled = true;
    public static boolean suspended;
    /** Corner radius of the picture tiles, in pixels. */
    public static int cornerRadius = 15;

    private AdState() {
    }

    /**
     * The replay of a finished picture and its video export need MediaCodec surface input and
     * MediaMuxer (API 18).
     */
    public static boolean isVideoSupported() {
        // The answer follows the stored sdkVersion field, so any value written to it at start-up
        // decides the result.
        return sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * "Daily" for a picture of the daily list, else "".
     */
    public static String getLoadType(String itemId) {
        // Walks every month and each month's items, returning on the first match. A null month
        // list or a month with null data is skipped, and a null itemId never matches, so each of
        // these cases falls through to "".
        if (DailyData.Instance().getMonths() != null) {
            for (DailyData.Months month : DailyData.Instance().getMonths()) {
                if (month.getDatas() == null) {
                    continue;
                }
                for (CommonData data : month.getDatas()) {
                    if (itemId != null && itemId.equals(data.getItemId())) {
                        return "Daily";
                    }
                }
            }
        }
        return "";
    }
}
