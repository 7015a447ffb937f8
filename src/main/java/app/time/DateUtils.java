/*
 * Formats the current date as an eight-digit day key, so keys for the same day are equal and sort
 * in date order as strings; Locale.US keeps the digits ASCII.
 */
package app.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "today" key the app stores for once-a-day features (daily gift, rate prompt, tab visit).
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * Today in the default time zone as yyyyMMdd, e.g. "20240131".
     */
    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
