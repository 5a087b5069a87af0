/*
 * Holds int constants for dimension values in three groups: notification sizes and margins, compat
 * button and notification sizes, and values that repeat R.dimen fields. Nothing here computes
 * anything; callers just read the fields. The first two groups carry literal values, and the last
 * takes each value from R when the class is initialized.
 */
package unnamed;

public final class DimenResources {

    /**
     * In this group the values go up by one per field in declaration order. Nothing in this class
     * checks them against R.
     */
    public static final int notification_action_icon_size = 0x7f07039b;
    public static final int notification_action_text_size = 0x7f07039c;
    public static final int notification_big_circle_margin = 0x7f07039d;
    public static final int notification_content_margin_start = 0x7f07039e;
    public static final int notification_large_icon_height = 0x7f07039f;
    public static final int notification_large_icon_width = 0x7f0703a0;
    public static final int notification_main_column_padding_top = 0x7f0703a1;
    public static final int notification_media_narrow_margin = 0x7f0703a2;
    public static final int notification_right_icon_size = 0x7f0703a3;
    public static final int notification_right_side_padding_top = 0x7f0703a4;
    public static final int notification_small_icon_background_padding = 0x7f0703a5;
    public static final int notification_small_icon_size_as_large = 0x7f0703a6;
    public static final int notification_subtext_size = 0x7f0703a7;
    public static final int notification_top_pad = 0x7f0703a8;
    public static final int notification_top_pad_large_text = 0x7f0703a9;

    public static final int compat_button_inset_horizontal_material = 0x7f070077;
    public static final int compat_button_inset_vertical_material = 0x7f070078;
    public static final int compat_button_padding_horizontal_material = 0x7f070079;
    public static final int compat_button_padding_vertical_material = 0x7f07007a;
    public static final int compat_control_corner_material = 0x7f07007b;
    /**
     * These are blank finals, assigned in the static block below. Because they have no constant
     * initializer, other classes read them at run time instead of inlining them, unlike the
     * literal fields around them.
     */
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    /**
     * Each of these copies the R.dimen field of the same name when the class is initialized, so it
     * always matches what R holds.
     */
    public static final int accessibility_icon_width = R.dimen.accessibility_icon_width;
    public static final int fab_margin_bottom_default = R.dimen.fab_margin_bottom_default;
    public static final int fab_sheet_margin_bottom_default = R.dimen.fab_sheet_margin_bottom_default;
    public static final int margin_vert_small_normal = R.dimen.margin_vert_small_normal;
    public static final int padding_big = R.dimen.padding_big;
    public static final int padding_medium = R.dimen.padding_medium;
    public static final int padding_normal = R.dimen.padding_normal;
    public static final int padding_small = R.dimen.padding_small;
    public static final int padding_smaller = R.dimen.padding_smaller;
    public static final int padding_tiny = R.dimen.padding_tiny;
    public static final int parking_big_info_icon_height = R.dimen.parking_big_info_icon_height;
    public static final int parking_big_info_icon_width = R.dimen.parking_big_info_icon_width;
    public static final int text_small = R.dimen.text_small;
    public static final int vehicle_info_icon_height = R.dimen.vehicle_info_icon_height;
    public static final int vehicle_info_icon_width = R.dimen.vehicle_info_icon_width;

    static {
        // Runs after the field initializers above, in textual order. The first read of either
        // field from another class triggers class initialization, so this block has run by then.
        compat_notification_large_icon_max_height = 0x7f07007c;
        compat_notification_large_icon_max_width = 0x7f07007d;
    }
}
