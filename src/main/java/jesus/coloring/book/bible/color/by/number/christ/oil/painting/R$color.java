/*
 * Gives 58 names int constants whose values climb by one from 2131099900 to 2131099957 in the
 * character-code order of the names. No value is computed from its name; a field's number depends
 * only on its position in that order. Each field is a static final int with a literal initializer,
 * so javac copies the number into every class that reads it, and those classes see a changed value
 * only after they are recompiled. The range sits above R$attr's and below R$dimen's, so no color
 * constant equals one from either.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$color {
    /**
     * Lowest value here, 2131099900, is 0x7F0600FC in hex and the highest is 0x7F060135, so all
     * constants share the upper 16 bits.
     */
    public static final int mbridge_black = 2131099900;
    public static final int mbridge_black_66 = 2131099901;
    public static final int mbridge_black_alpha_50 = 2131099902;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131099903;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131099904;
    /**
     * The digits in color_999999 play no part in its value: 2131099905 comes from being sixth in
     * name order, five above mbridge_black.
     */
    public static final int mbridge_color_999999 = 2131099905;
    public static final int mbridge_color_cc000000 = 2131099906;
    /**
     * Its name is color_cc000000 plus one character, and a name that extends another sorts right
     * after it, giving 2131099907, one more than 2131099906.
     */
    public static final int mbridge_color_cc0000001 = 2131099907;
    public static final int mbridge_common_white = 2131099908;
    public static final int mbridge_cpb_blue = 2131099909;
    public static final int mbridge_cpb_blue_dark = 2131099910;
    public static final int mbridge_cpb_green = 2131099911;
    public static final int mbridge_cpb_green_dark = 2131099912;
    public static final int mbridge_cpb_grey = 2131099913;
    public static final int mbridge_cpb_red = 2131099914;
    public static final int mbridge_cpb_red_dark = 2131099915;
    public static final int mbridge_cpb_white = 2131099916;
    public static final int mbridge_dd_grey = 2131099917;
    public static final int mbridge_ee_grey = 2131099918;
    public static final int mbridge_more_offer_list_bg = 2131099919;
    public static final int mbridge_nativex_cta_txt_nor = 2131099920;
    public static final int mbridge_nativex_cta_txt_pre = 2131099921;
    public static final int mbridge_nativex_land_cta_bg_nor = 2131099922;
    public static final int mbridge_nativex_por_cta_bg_nor = 2131099923;
    public static final int mbridge_nativex_por_cta_bg_pre = 2131099924;
    public static final int mbridge_nativex_sound_bg = 2131099925;
    public static final int mbridge_purple_200 = 2131099926;
    public static final int mbridge_purple_500 = 2131099927;
    public static final int mbridge_purple_700 = 2131099928;
    public static final int mbridge_reward_black = 2131099929;
    public static final int mbridge_reward_cta_bg = 2131099930;
    public static final int mbridge_reward_desc_textcolor = 2131099931;
    public static final int mbridge_reward_endcard_hor_bg = 2131099932;
    public static final int mbridge_reward_endcard_land_bg = 2131099933;
    public static final int mbridge_reward_endcard_line_bg = 2131099934;
    public static final int mbridge_reward_endcard_vast_bg = 2131099935;
    public static final int mbridge_reward_kiloo_background = 2131099936;
    public static final int mbridge_reward_layer_text_bg = 2131099937;
    public static final int mbridge_reward_minicard_bg = 2131099938;
    /**
     * The three six_black_transparent names order as the bare name, then the 1 and 2 suffixes,
     * taking 2131099939, 2131099940 and 2131099941.
     */
    public static final int mbridge_reward_six_black_transparent = 2131099939;
    public static final int mbridge_reward_six_black_transparent1 = 2131099940;
    public static final int mbridge_reward_six_black_transparent2 = 2131099941;
    public static final int mbridge_reward_title_textcolor = 2131099942;
    public static final int mbridge_reward_white = 2131099943;
    public static final int mbridge_splash_count_time_skip_text_color = 2131099944;
    public static final int mbridge_teal_200 = 2131099945;
    public static final int mbridge_teal_700 = 2131099946;
    public static final int mbridge_video_common_alertview_bg = 2131099947;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131099948;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131099949;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131099950;
    /**
     * Confirm entries follow all cancel entries in name order, so matching pairs sit three apart,
     * for example bg_default at 2131099948 and 2131099951.
     */
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131099951;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131099952;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131099953;
    public static final int mbridge_video_common_alertview_content_textcolor = 2131099954;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131099955;
    public static final int mbridge_video_common_alertview_title_textcolor = 2131099956;
    public static final int mbridge_white = 2131099957;
}
