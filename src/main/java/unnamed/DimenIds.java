/*
 * Gives each dimension resource a constant under the name callers use, each copied from R.dimen.
 * The values are resource ids, not sizes. A caller still has to resolve them through Resources to
 * get a pixel or text size. Keeping them here lets calling code refer to one class rather than to
 * R directly.
 */
package unnamed;

/**
 * Dimension resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class DimenIds {
    public static final int active_ticket_visualization_size = R.dimen.active_ticket_visualization_size;
    public static final int app_button_frame_layout_height = R.dimen.app_button_frame_layout_height;
    public static final int app_button_frame_layout_height_smaller = R.dimen.app_button_frame_layout_height_smaller;
    /**
     * The design_ and material_ entries are dimensions declared by the Material Components
     * library; they appear in the app's R after resource merging.
     */
    public static final int design_textinput_caption_translate_y = R.dimen.design_textinput_caption_translate_y;
    public static final int divider_width_thick = R.dimen.divider_width_thick;
    public static final int inspection_app_time_from_x_delta = R.dimen.inspection_app_time_from_x_delta;
    public static final int inspection_app_time_to_x_delta = R.dimen.inspection_app_time_to_x_delta;
    public static final int margin_vert_small_normal = R.dimen.margin_vert_small_normal;
    /**
     * Each _smaller entry is a separate resource with its own id, resolved on its own rather than
     * derived from the entry above it.
     */
    public static final int marker_oval_side_padding = R.dimen.marker_oval_side_padding;
    public static final int marker_oval_side_padding_smaller = R.dimen.marker_oval_side_padding_smaller;
    public static final int marker_square_side_padding = R.dimen.marker_square_side_padding;
    public static final int marker_square_side_padding_smaller = R.dimen.marker_square_side_padding_smaller;
    public static final int material_helper_text_default_padding_top = R.dimen.material_helper_text_default_padding_top;
    public static final int material_helper_text_font_1_3_padding_horizontal = R.dimen.material_helper_text_font_1_3_padding_horizontal;
    public static final int material_helper_text_font_1_3_padding_top = R.dimen.material_helper_text_font_1_3_padding_top;
    /**
     * The padding_ and text_ series are listed in alphabetical order, and that order says nothing
     * about their sizes.
     */
    public static final int padding_big = R.dimen.padding_big;
    public static final int padding_medium = R.dimen.padding_medium;
    public static final int padding_normal = R.dimen.padding_normal;
    public static final int padding_pre_max = R.dimen.padding_pre_max;
    public static final int padding_pre_medium = R.dimen.padding_pre_medium;
    public static final int padding_small = R.dimen.padding_small;
    public static final int padding_smaller = R.dimen.padding_smaller;
    public static final int padding_tiny = R.dimen.padding_tiny;
    public static final int parking_zones_map_action_height = R.dimen.parking_zones_map_action_height;
    public static final int parking_zones_map_action_width = R.dimen.parking_zones_map_action_width;
    public static final int swipe_refresh_layout_height = R.dimen.swipe_refresh_layout_height;
    public static final int text_caption = R.dimen.text_caption;
    public static final int text_normal = R.dimen.text_normal;
    public static final int text_small = R.dimen.text_small;
    public static final int text_smaller = R.dimen.text_smaller;
    public static final int text_tiny = R.dimen.text_tiny;
}
