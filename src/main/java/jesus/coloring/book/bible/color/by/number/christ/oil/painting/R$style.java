/*
 * Four int constants with consecutive values in name order, from 2131952482 for
 * common_activity_style to 2131952485 for transparent_theme.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$style {
    public static final int mbridge_common_activity_style = 2131952482;
    public static final int mbridge_reward_theme = 2131952483;
    public static final int mbridge_transparent_common_activity_style = 2131952484;
    public static final int mbridge_transparent_theme = 2131952485;
}
