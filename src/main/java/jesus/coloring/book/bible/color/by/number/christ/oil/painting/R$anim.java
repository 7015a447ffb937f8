/*
 * Holds two int constants whose values differ by one, in name order.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130772002;
    public static final int mbridge_reward_activity_stay = 2130772003;
}
