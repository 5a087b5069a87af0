/*
 * Gives a small set of colour resource ids the names that callers use, each copied from R.color
 * when the class is initialised. The values are resource ids, not colours, so they must be
 * resolved, for example through ColorResources.getColor, before anything is painted with them.
 */
package unnamed;

/**
 * Colour resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class ColorRes {
    /**
     * Seven names exist only in this class: background_alpha_feedback_error, colorAccent,
     * colorAppBackground, colorAppGreyLess, icon_feedback_error, park_grey_color and subtitle.
     * Every other field has a same-named twin in ColorResources that copies the same R id. The two
     * therefore hold equal ints, and either can be used.
     */
    public static final int background_alpha_feedback_error = R.color.background_alpha_feedback_error;
    public static final int colorAccent = R.color.colorAccent;
    public static final int colorAppBackground = R.color.colorAppBackground;
    public static final int colorAppBlack = R.color.colorAppBlack;
    public static final int colorAppGrey = R.color.colorAppGrey;
    public static final int colorAppGreyLess = R.color.colorAppGreyLess;
    public static final int colorAppRed = R.color.colorAppRed;
    public static final int colorBlack = R.color.colorBlack;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int green_light = R.color.green_light;
    public static final int grey_6_dark = R.color.grey_6_dark;
    public static final int icon_feedback_error = R.color.icon_feedback_error;
    public static final int interactive_accent_tertiary_normal = R.color.interactive_accent_tertiary_normal;
    public static final int label_light_primary = R.color.label_light_primary;
    public static final int park_grey_color = R.color.park_grey_color;
    public static final int public_transport_parking_tower = R.color.public_transport_parking_tower;
    /**
     * The four range_slider ids cover the thumb, its halo, and the active and inactive track. Like
     * the rest, they are plain ids with no colour value of their own.
     */
    public static final int range_slider_thumb_color = R.color.range_slider_thumb_color;
    public static final int range_slider_thumb_halo_color = R.color.range_slider_thumb_halo_color;
    public static final int range_slider_track_active_color = R.color.range_slider_track_active_color;
    public static final int range_slider_track_inactive_color = R.color.range_slider_track_inactive_color;
    public static final int separator = R.color.separator;
    public static final int status_bar_scrim = R.color.status_bar_scrim;
    public static final int subtitle = R.color.subtitle;
    public static final int text_neutral_secondary = R.color.text_neutral_secondary;
    public static final int ticket_inactive_bottom_background = R.color.ticket_inactive_bottom_background;
    public static final int ticket_inactive_bottom_text_color = R.color.ticket_inactive_bottom_text_color;
}
