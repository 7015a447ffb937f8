/*
 * Gives 153 names int constants whose values climb by one from 2131231246 to 2131231398 in the
 * character-code order of the names. Nothing about a value comes from its name; the number is set
 * by position alone. Two ordering rules explain most of the list: a name that is a prefix of
 * another comes first, and digits and uppercase letters come before '_', which comes before
 * lowercase letters. Every field is a static final int with a literal initializer, so javac copies
 * its number into each reading class, and those classes see a new value only after recompiling.
 * The range lies above R$dimen's and below R$id's.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$drawable {
    /**
     * First value, 2131231246, is 0x7F08020E in hex; the last, 2131231398, is 0x7F0802A6, so every
     * constant here shares the upper 16 bits 0x7F08.
     */
    public static final int mbridge_arrow_down_white = 2131231246;
    public static final int mbridge_arrow_down_white_blackbg = 2131231247;
    public static final int mbridge_arrow_up_black = 2131231248;
    public static final int mbridge_arrow_up_white = 2131231249;
    public static final int mbridge_banner_close = 2131231250;
    public static final int mbridge_bottom_media_control = 2131231251;
    public static final int mbridge_cm_alertview_bg = 2131231252;
    /**
     * The base name alertview_cancel_bg comes before its _nor and _pressed forms because it is a
     * prefix of both, giving 2131231253, 2131231254 and 2131231255.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 2131231253;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231254;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231255;
    public static final int mbridge_cm_alertview_confirm_bg = 2131231256;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231257;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231258;
    /**
     * Four backward entries run 2131231259 to 2131231262: the bare name first, then _disabled,
     * _nor and _selected in letter order; forward at 2131231276 repeats the pattern.
     */
    public static final int mbridge_cm_backward = 2131231259;
    public static final int mbridge_cm_backward_disabled = 2131231260;
    public static final int mbridge_cm_backward_nor = 2131231261;
    public static final int mbridge_cm_backward_selected = 2131231262;
    public static final int mbridge_cm_browser = 2131231263;
    public static final int mbridge_cm_btn_shake = 2131231264;
    public static final int mbridge_cm_circle_50black = 2131231265;
    public static final int mbridge_cm_end_animation = 2131231266;
    public static final int mbridge_cm_exits = 2131231267;
    public static final int mbridge_cm_exits_nor = 2131231268;
    public static final int mbridge_cm_exits_selected = 2131231269;
    /**
     * feedback_btn_bg precedes the feedback_choice entries since 'b' precedes 'c', and both
     * precede forward because 'e' precedes 'o' after cm_f.
     */
    public static final int mbridge_cm_feedback_btn_bg = 2131231270;
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231271;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231272;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231273;
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231274;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231275;
    public static final int mbridge_cm_forward = 2131231276;
    public static final int mbridge_cm_forward_disabled = 2131231277;
    public static final int mbridge_cm_forward_nor = 2131231278;
    public static final int mbridge_cm_forward_selected = 2131231279;
    public static final int mbridge_cm_head = 2131231280;
    public static final int mbridge_cm_highlight = 2131231281;
    public static final int mbridge_cm_progress = 2131231282;
    public static final int mbridge_cm_progress_drawable = 2131231283;
    public static final int mbridge_cm_progress_icon = 2131231284;
    public static final int mbridge_cm_refresh = 2131231285;
    public static final int mbridge_cm_refresh_nor = 2131231286;
    public static final int mbridge_cm_refresh_selected = 2131231287;
    public static final int mbridge_cm_tail = 2131231288;
    public static final int mbridge_demo_star_nor = 2131231289;
    public static final int mbridge_demo_star_sel = 2131231290;
    /**
     * Names are compared as spelled, character by character: download_message_dialog_star_sel
     * comes before download_message_dilaog_star_nor because 'a' precedes 'l' at the first
     * difference, whatever the final _sel or _nor.
     */
    public static final int mbridge_download_message_dialog_star_sel = 2131231291;
    public static final int mbridge_download_message_dilaog_star_nor = 2131231292;
    public static final int mbridge_finger_media_control = 2131231293;
    public static final int mbridge_icon_click_circle = 2131231294;
    public static final int mbridge_icon_click_hand = 2131231295;
    public static final int mbridge_icon_play_bg = 2131231296;
    /**
     * native_bg_loading_camera precedes every nativex name because '_' sorts before 'x' at the
     * first difference.
     */
    public static final int mbridge_native_bg_loading_camera = 2131231297;
    public static final int mbridge_nativex_close = 2131231298;
    public static final int mbridge_nativex_cta_land_nor = 2131231299;
    public static final int mbridge_nativex_cta_land_pre = 2131231300;
    public static final int mbridge_nativex_cta_por_nor = 2131231301;
    public static final int mbridge_nativex_cta_por_pre = 2131231302;
    public static final int mbridge_nativex_full_land_close = 2131231303;
    /**
     * full_protial_close sits one above full_land_close at 2131231304 because 'p' follows 'l';
     * fullview_background comes next, since '_' precedes 'v'.
     */
    public static final int mbridge_nativex_full_protial_close = 2131231304;
    public static final int mbridge_nativex_fullview_background = 2131231305;
    public static final int mbridge_nativex_pause = 2131231306;
    public static final int mbridge_nativex_play = 2131231307;
    public static final int mbridge_nativex_play_bg = 2131231308;
    public static final int mbridge_nativex_play_progress = 2131231309;
    /**
     * sound1 through sound8 take 2131231310 to 2131231317 and sound_animation follows at
     * 2131231318, because every digit character sorts before '_'.
     */
    public static final int mbridge_nativex_sound1 = 2131231310;
    public static final int mbridge_nativex_sound2 = 2131231311;
    public static final int mbridge_nativex_sound3 = 2131231312;
    public static final int mbridge_nativex_sound4 = 2131231313;
    public static final int mbridge_nativex_sound5 = 2131231314;
    public static final int mbridge_nativex_sound6 = 2131231315;
    public static final int mbridge_nativex_sound7 = 2131231316;
    public static final int mbridge_nativex_sound8 = 2131231317;
    public static final int mbridge_nativex_sound_animation = 2131231318;
    public static final int mbridge_nativex_sound_bg = 2131231319;
    public static final int mbridge_nativex_sound_close = 2131231320;
    public static final int mbridge_nativex_sound_open = 2131231321;
    public static final int mbridge_order_layout_list_bg = 2131231322;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231323;
    /**
     * At 2131231324 this is the 79th constant, 78 above the first; that offset equals the number
     * of names that sort ahead of it.
     */
    public static final int mbridge_reward_close = 2131231324;
    public static final int mbridge_reward_close_ec = 2131231325;
    public static final int mbridge_reward_end_card_shape_bg = 2131231326;
    public static final int mbridge_reward_end_close_shape_oval = 2131231327;
    public static final int mbridge_reward_end_land_shape = 2131231328;
    public static final int mbridge_reward_end_pager_logo = 2131231329;
    public static final int mbridge_reward_end_shape_oval = 2131231330;
    /**
     * flag_cn and flag_en are adjacent, 2131231331 and 2131231332, purely because 'c' precedes
     * 'e'.
     */
    public static final int mbridge_reward_flag_cn = 2131231331;
    public static final int mbridge_reward_flag_en = 2131231332;
    public static final int mbridge_reward_more_offer_default_bg = 2131231333;
    public static final int mbridge_reward_notice = 2131231334;
    public static final int mbridge_reward_popview_close = 2131231335;
    public static final int mbridge_reward_shape_choice = 2131231336;
    public static final int mbridge_reward_shape_choice_rl = 2131231337;
    public static final int mbridge_reward_shape_end_pager = 2131231338;
    /**
     * shape_mf_selector comes before shape_mof_like_normal since 'f' precedes 'o'; the two
     * mof_like forms follow as 2131231340 and 2131231341.
     */
    public static final int mbridge_reward_shape_mf_selector = 2131231339;
    public static final int mbridge_reward_shape_mof_like_normal = 2131231340;
    public static final int mbridge_reward_shape_mof_like_pressed = 2131231341;
    public static final int mbridge_reward_shape_order = 2131231342;
    public static final int mbridge_reward_shape_order_history = 2131231343;
    public static final int mbridge_reward_shape_progress = 2131231344;
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231345;
    public static final int mbridge_reward_sound_close = 2131231346;
    public static final int mbridge_reward_sound_open = 2131231347;
    /**
     * The 16 two_title entries span 2131231348 to 2131231363; for each language word the _land
     * form precedes _por, and zh and zh_trad close the group.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131231348;
    public static final int mbridge_reward_two_title_arabia_por = 2131231349;
    public static final int mbridge_reward_two_title_en_land = 2131231350;
    public static final int mbridge_reward_two_title_en_por = 2131231351;
    public static final int mbridge_reward_two_title_france_land = 2131231352;
    public static final int mbridge_reward_two_title_france_por = 2131231353;
    public static final int mbridge_reward_two_title_germany_land = 2131231354;
    public static final int mbridge_reward_two_title_germany_por = 2131231355;
    public static final int mbridge_reward_two_title_japan_land = 2131231356;
    public static final int mbridge_reward_two_title_japan_por = 2131231357;
    public static final int mbridge_reward_two_title_korea_land = 2131231358;
    public static final int mbridge_reward_two_title_korea_por = 2131231359;
    public static final int mbridge_reward_two_title_russian_land = 2131231360;
    public static final int mbridge_reward_two_title_russian_por = 2131231361;
    public static final int mbridge_reward_two_title_zh = 2131231362;
    public static final int mbridge_reward_two_title_zh_trad = 2131231363;
    public static final int mbridge_reward_user = 2131231364;
    public static final int mbridge_reward_vast_end_close = 2131231365;
    public static final int mbridge_reward_vast_end_ok = 2131231366;
    public static final int mbridge_reward_video_icon = 2131231367;
    public static final int mbridge_reward_video_progress_bg = 2131231368;
    /**
     * video_progress_bg precedes video_progressbar_bg because after 'progress' the '_' at 95 sorts
     * before 'b' at 98.
     */
    public static final int mbridge_reward_video_progressbar_bg = 2131231369;
    public static final int mbridge_reward_video_time_count_num_bg = 2131231370;
    public static final int mbridge_shape_btn = 2131231371;
    public static final int mbridge_shape_corners_bg = 2131231372;
    public static final int mbridge_shape_line = 2131231373;
    /**
     * The trailing 14 and 10 in these shape_splash names do not enter the values, which are
     * 2131231374 to 2131231376 by position.
     */
    public static final int mbridge_shape_splash_circle_14 = 2131231374;
    public static final int mbridge_shape_splash_corners_14 = 2131231375;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 2131231376;
    public static final int mbridge_slide_hand = 2131231377;
    public static final int mbridge_slide_rightarrow = 2131231378;
    public static final int mbridge_splash_ad_right_bottom_corner_en = 2131231379;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 2131231380;
    /**
     * splash_btn_ entries come before splash_button_ ones because 't' in btn precedes 'u' in
     * button.
     */
    public static final int mbridge_splash_btn_arrow_right = 2131231381;
    public static final int mbridge_splash_btn_circle = 2131231382;
    public static final int mbridge_splash_btn_finger = 2131231383;
    public static final int mbridge_splash_btn_go = 2131231384;
    public static final int mbridge_splash_btn_light = 2131231385;
    /**
     * button_bg_gray, button_bg_gray_55 and button_bg_green take 2131231386 to 2131231388: the
     * bare gray name is a prefix of gray_55, and 'a' precedes 'e' against green.
     */
    public static final int mbridge_splash_button_bg_gray = 2131231386;
    public static final int mbridge_splash_button_bg_gray_55 = 2131231387;
    public static final int mbridge_splash_button_bg_green = 2131231388;
    public static final int mbridge_splash_close_bg = 2131231389;
    public static final int mbridge_splash_m_circle = 2131231390;
    public static final int mbridge_splash_notice = 2131231391;
    /**
     * pop_ad is a prefix of pop_ad_en, so they get 2131231392 and 2131231393, and popview_close
     * follows as '_' precedes 'v'.
     */
    public static final int mbridge_splash_pop_ad = 2131231392;
    public static final int mbridge_splash_pop_ad_en = 2131231393;
    public static final int mbridge_splash_popview_close = 2131231394;
    public static final int mbridge_splash_popview_default = 2131231395;
    public static final int mbridge_video_common_full_star = 2131231396;
    public static final int mbridge_video_common_full_while_star = 2131231397;
    /**
     * The highest drawable value, 2131231398; half_star follows full_while_star because 'h' comes
     * after 'f'.
     */
    public static final int mbridge_video_common_half_star = 2131231398;
}
