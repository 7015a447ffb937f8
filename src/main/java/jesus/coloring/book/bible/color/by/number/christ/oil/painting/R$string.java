/*
 * Gives 26 names int constants whose values climb by one from 2131886385 to 2131886410 in the
 * character-code order of the names. Being static final ints with literal initializers, they are
 * copied into each reading class at compile time, so a changed value reaches callers only after
 * recompiling.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$string {
    /**
     * In hex the first value is 0x7F120131 and the last is 0x7F12014A, so every constant here
     * shares the upper 16 bits.
     */
    public static final int mbridge_cm_feedback_btn_text = 2131886385;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131886386;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131886387;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 2131886388;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 2131886389;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 2131886390;
    public static final int mbridge_cm_feedback_dialog_content_other = 2131886391;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2131886392;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2131886393;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 2131886394;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 2131886395;
    public static final int mbridge_cm_feedback_dialog_title = 2131886396;
    public static final int mbridge_reward_appdesc = 2131886397;
    public static final int mbridge_reward_apptitle = 2131886398;
    public static final int mbridge_reward_clickable_cta_btntext = 2131886399;
    public static final int mbridge_reward_endcard_ad = 2131886400;
    public static final int mbridge_reward_endcard_vast_notice = 2131886401;
    public static final int mbridge_reward_heat_count_unit = 2131886402;
    public static final int mbridge_reward_install = 2131886403;
    public static final int mbridge_reward_video_view_reward_time_complete = 2131886404;
    public static final int mbridge_reward_video_view_reward_time_left = 2131886405;
    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 2131886406;
    public static final int mbridge_reward_viewed_text_str = 2131886407;
    /**
     * can_skip is a prefix of can_skip_not and can_skip_s, which then order by 'n' before 's',
     * giving 2131886408 to 2131886410.
     */
    public static final int mbridge_splash_count_time_can_skip = 2131886408;
    public static final int mbridge_splash_count_time_can_skip_not = 2131886409;
    public static final int mbridge_splash_count_time_can_skip_s = 2131886410;
}
