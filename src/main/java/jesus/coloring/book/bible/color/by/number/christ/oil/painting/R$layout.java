/*
 * Gives 46 names int constants whose values climb by one from 2131558567 to 2131558612 in the
 * character-code order of the names. Numbers inside a name play no part in its value. As static
 * final ints with literal initializers, they are inlined into every reading class at compile time,
 * so a changed value reaches those classes only after they are recompiled.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$layout {
    /**
     * In hex the first value is 0x7F0D00A7 and the last, 2131558612, is 0x7F0D00D4, so all 46
     * share the upper 16 bits 0x7F0D.
     */
    public static final int mbridge_activity = 2131558567;
    public static final int mbridge_alertview_layout = 2131558568;
    public static final int mbridge_bt_container = 2131558569;
    public static final int mbridge_cm_alertview = 2131558570;
    public static final int mbridge_cm_feedback_notice_layout = 2131558571;
    public static final int mbridge_cm_feedbackview = 2131558572;
    public static final int mbridge_cm_loading_layout = 2131558573;
    public static final int mbridge_more_offer_activity = 2131558574;
    public static final int mbridge_nativex_fullbasescreen = 2131558575;
    public static final int mbridge_nativex_fullscreen_top = 2131558576;
    public static final int mbridge_nativex_mbmediaview = 2131558577;
    public static final int mbridge_nativex_playerview = 2131558578;
    public static final int mbridge_order_layout_item = 2131558579;
    public static final int mbridge_order_layout_list_landscape = 2131558580;
    public static final int mbridge_order_layout_list_portrait = 2131558581;
    public static final int mbridge_playercommon_player_view = 2131558582;
    public static final int mbridge_reward_activity_video_templete = 2131558583;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558584;
    public static final int mbridge_reward_clickable_cta = 2131558585;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558586;
    /**
     * The _1302 form follows plain _landscape because a name that is a prefix of another sorts
     * first, giving 2131558587, one above 2131558586.
     */
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131558587;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558588;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131558589;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558590;
    /**
     * endcard_h5 comes after every end_card_ name because '_' precedes 'c' at the point where end_
     * and endc differ.
     */
    public static final int mbridge_reward_endcard_h5 = 2131558591;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558592;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558593;
    public static final int mbridge_reward_endcard_native_hor = 2131558594;
    public static final int mbridge_reward_endcard_native_land = 2131558595;
    public static final int mbridge_reward_endcard_vast = 2131558596;
    public static final int mbridge_reward_layer_floor = 2131558597;
    /**
     * The layer_floor suffixes sort as text, not numbers: _302, _5002010, _802, _902, _904, then
     * _bottom, since '3' < '5' < '8' < '9' and digits precede letters.
     */
    public static final int mbridge_reward_layer_floor_302 = 2131558598;
    public static final int mbridge_reward_layer_floor_5002010 = 2131558599;
    public static final int mbridge_reward_layer_floor_802 = 2131558600;
    public static final int mbridge_reward_layer_floor_902 = 2131558601;
    public static final int mbridge_reward_layer_floor_904 = 2131558602;
    public static final int mbridge_reward_layer_floor_bottom = 2131558603;
    public static final int mbridge_reward_layer_floor_half_portrait = 2131558604;
    public static final int mbridge_reward_more_offer_view = 2131558605;
    /**
     * videoend_cover precedes videoview_item as 'e' precedes 'v', and view_tag_item follows both
     * because 'd' in video precedes 'e' in view.
     */
    public static final int mbridge_reward_videoend_cover = 2131558606;
    public static final int mbridge_reward_videoview_item = 2131558607;
    public static final int mbridge_reward_view_tag_item = 2131558608;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558609;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558610;
    public static final int mbridge_splash_landscape = 2131558611;
    public static final int mbridge_splash_portrait = 2131558612;
}
