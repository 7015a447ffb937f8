/*
 * Six int constants with consecutive values, ordered by name, so each value is exactly one more
 * than the field above it.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$attr {
    public static final int mbridge_click = 2130969361;
    public static final int mbridge_data = 2130969362;
    public static final int mbridge_effect = 2130969363;
    public static final int mbridge_effect_strategy = 2130969364;
    public static final int mbridge_report = 2130969365;
    public static final int mbridge_strategy = 2130969366;
}
