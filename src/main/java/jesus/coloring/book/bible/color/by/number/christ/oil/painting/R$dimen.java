/*
 * Eleven int constants named after alert view sizes, with consecutive values from 2131165574 to
 * 2131165584 in name order; as compile-time constants they are inlined into readers, which keep
 * the value they were compiled with.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131165574;
    public static final int mbridge_video_common_alertview_button_height = 2131165575;
    public static final int mbridge_video_common_alertview_button_margintop = 2131165576;
    public static final int mbridge_video_common_alertview_button_radius = 2131165577;
    public static final int mbridge_video_common_alertview_button_textsize = 2131165578;
    public static final int mbridge_video_common_alertview_button_width = 2131165579;
    public static final int mbridge_video_common_alertview_content_margintop = 2131165580;
    public static final int mbridge_video_common_alertview_content_size = 2131165581;
    /**
     * Numbered before minwidth because 'a' precedes 'i' after the shared 'm'; content_margintop
     * and content_size come earlier still, since '_' precedes 'v'.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165582;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165583;
    public static final int mbridge_video_common_alertview_title_size = 2131165584;
}
