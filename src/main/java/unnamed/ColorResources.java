/*
 * Maps the app's colour resource names to the ids aapt writes in R.color, and adds three helpers.
 * getColor turns an id into a themed colour, while getBrandColors and getSwipeRefreshColors return
 * the same three brand colours in two forms: literal colours and resource ids. The fields hold
 * ids, never colours, so a caller that paints with one must first pass it through getColor. The
 * two array helpers differ in exactly that way, and mixing them up passes an id where a colour is
 * expected, or the reverse. The fields depend on nothing but R and hold no other state.
 */
package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;

/**
 * Colour resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class ColorResources {
    /**
     * Each field here is a plain copy of its R.color id. A field with the same name here and in
     * ColorRes therefore holds the same int, and the two can be compared or swapped freely.
     */
    public static final int accessibility_inoperative = R.color.accessibility_inoperative;
    public static final int accessibility_operational = R.color.accessibility_operational;
    public static final int accessibility_partially_accessible = R.color.accessibility_partially_accessible;
    public static final int background_alpha_feedback_success = R.color.background_alpha_feedback_success;
    public static final int background_alpha_feedback_warning = R.color.background_alpha_feedback_warning;
    public static final int background_neutral_invert = R.color.background_neutral_invert;
    public static final int background_neutral_normal = R.color.background_neutral_normal;
    public static final int blue = R.color.blue;
    public static final int blue_12_transparent = R.color.blue_12_transparent;
    public static final int blue_light = R.color.blue_light;
    /**
     * The car_ ids form one family of fifteen. Nothing in this class groups them into a list or
     * maps anything to them, so any such lookup has to be built by the caller.
     */
    public static final int car_beige = R.color.car_beige;
    public static final int car_blue_dark = R.color.car_blue_dark;
    public static final int car_blue_light = R.color.car_blue_light;
    public static final int car_brown = R.color.car_brown;
    public static final int car_green = R.color.car_green;
    public static final int car_green_dark = R.color.car_green_dark;
    public static final int car_grey_dark = R.color.car_grey_dark;
    public static final int car_grey_light = R.color.car_grey_light;
    public static final int car_orange_dark = R.color.car_orange_dark;
    public static final int car_orange_light = R.color.car_orange_light;
    public static final int car_pink = R.color.car_pink;
    public static final int car_purple = R.color.car_purple;
    public static final int car_red = R.color.car_red;
    public static final int car_white = R.color.car_white;
    public static final int car_yellow = R.color.car_yellow;
    public static final int colorAppBlack = R.color.colorAppBlack;
    public static final int colorAppDarkBlue = R.color.colorAppDarkBlue;
    public static final int colorAppGreenNew = R.color.colorAppGreenNew;
    public static final int colorAppGrey = R.color.colorAppGrey;
    public static final int colorAppRed = R.color.colorAppRed;
    public static final int colorAppTransparent = R.color.colorAppTransparent;
    public static final int colorAppWhite = R.color.colorAppWhite;
    public static final int colorBlack = R.color.colorBlack;
    public static final int colorGreen = R.color.colorGreen;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorRed = R.color.colorRed;
    public static final int disabled_dark = R.color.disabled_dark;
    public static final int disabled_light = R.color.disabled_light;
    public static final int green_light = R.color.green_light;
    public static final int green_light_10_transparent = R.color.green_light_10_transparent;
    /**
     * The grey steps come as separate light and dark ids: step 2 has only a light one, and steps 3
     * to 6 have both. Nothing here chooses between the two variants.
     */
    public static final int grey_2_light = R.color.grey_2_light;
    public static final int grey_3_dark = R.color.grey_3_dark;
    public static final int grey_3_light = R.color.grey_3_light;
    public static final int grey_4_dark = R.color.grey_4_dark;
    public static final int grey_4_light = R.color.grey_4_light;
    public static final int grey_5_dark = R.color.grey_5_dark;
    public static final int grey_5_light = R.color.grey_5_light;
    public static final int grey_6_dark = R.color.grey_6_dark;
    public static final int grey_6_light = R.color.grey_6_light;
    public static final int grey_light = R.color.grey_light;
    public static final int icon_neutral_disabled = R.color.icon_neutral_disabled;
    public static final int icon_neutral_primary = R.color.icon_neutral_primary;
    public static final int icon_neutral_secondary = R.color.icon_neutral_secondary;
    public static final int interactive_accent_primary_normal = R.color.interactive_accent_primary_normal;
    public static final int interactive_accent_tertiary_normal = R.color.interactive_accent_tertiary_normal;
    public static final int interactive_neutral_invert = R.color.interactive_neutral_invert;
    public static final int interactive_neutral_normal = R.color.interactive_neutral_normal;
    public static final int label_light_primary = R.color.label_light_primary;
    public static final int label_light_secondary_background = R.color.label_light_secondary_background;
    public static final int label_light_tertiary = R.color.label_light_tertiary;
    public static final int litacka_primary = R.color.litacka_primary;
    public static final int nfc_active = R.color.nfc_active;
    public static final int nfc_inactive = R.color.nfc_inactive;
    public static final int orange_light = R.color.orange_light;
    public static final int orange_light_10_transparent = R.color.orange_light_10_transparent;
    public static final int orange_light_12_transparent = R.color.orange_light_12_transparent;
    /**
     * Parking's bottom strip has a background id and a text-colour id for each of three states:
     * active, active_percentage and expired. The names pair each background with the text colour
     * of the same state.
     */
    public static final int parking_active_bottom_background = R.color.parking_active_bottom_background;
    public static final int parking_active_bottom_text_color = R.color.parking_active_bottom_text_color;
    public static final int parking_active_percentage_bottom_background = R.color.parking_active_percentage_bottom_background;
    public static final int parking_active_percentage_bottom_text_color = R.color.parking_active_percentage_bottom_text_color;
    public static final int parking_expired_bottom_background = R.color.parking_expired_bottom_background;
    public static final int parking_expired_bottom_text_color = R.color.parking_expired_bottom_text_color;
    /**
     * Six parking_zone_ ids, one of them parking_zone_unknown. This class does no mapping from a
     * zone to an id; it only holds the ids.
     */
    public static final int parking_zone_black = R.color.parking_zone_black;
    public static final int parking_zone_blue = R.color.parking_zone_blue;
    public static final int parking_zone_orange = R.color.parking_zone_orange;
    public static final int parking_zone_p_plus_r = R.color.parking_zone_p_plus_r;
    public static final int parking_zone_purple = R.color.parking_zone_purple;
    public static final int parking_zone_unknown = R.color.parking_zone_unknown;
    /**
     * Only two strength levels have ids here, weak and strong. Any level in between has no colour
     * of its own in this class.
     */
    public static final int password_strength_strong = R.color.password_strength_strong;
    public static final int password_strength_weak = R.color.password_strength_weak;
    public static final int public_transport_k_plus_r = R.color.public_transport_k_plus_r;
    public static final int public_transport_p_plus_r = R.color.public_transport_p_plus_r;
    public static final int public_transport_parking_tower = R.color.public_transport_parking_tower;
    public static final int public_transport_ztp = R.color.public_transport_ztp;
    public static final int range_slider_thumb_color = R.color.range_slider_thumb_color;
    public static final int range_slider_thumb_halo_color = R.color.range_slider_thumb_halo_color;
    public static final int range_slider_track_active_color = R.color.range_slider_track_active_color;
    public static final int range_slider_track_inactive_color = R.color.range_slider_track_inactive_color;
    public static final int red_light = R.color.red_light;
    public static final int red_light_10_transparent = R.color.red_light_10_transparent;
    public static final int route_traveled = R.color.route_traveled;
    public static final int separator = R.color.separator;
    public static final int separator_vertical = R.color.separator_vertical;
    public static final int settings_disabled_description = R.color.settings_disabled_description;
    public static final int settings_disabled_title = R.color.settings_disabled_title;
    public static final int status_bar_scrim = R.color.status_bar_scrim;
    public static final int status_bar_scrim_translucent = R.color.status_bar_scrim_translucent;
    public static final int text_feedback_error = R.color.text_feedback_error;
    public static final int text_feedback_success = R.color.text_feedback_success;
    public static final int text_feedback_warning = R.color.text_feedback_warning;
    public static final int text_neutral_invert = R.color.text_neutral_invert;
    public static final int text_neutral_primary = R.color.text_neutral_primary;
    public static final int text_neutral_secondary = R.color.text_neutral_secondary;
    /**
     * The ticket strip ids follow the parking pattern, except that the active state has only a
     * text colour here. The active_percentage, history and inactive states each have both a
     * background id and a text id.
     */
    public static final int ticket_active_bottom_text_color = R.color.ticket_active_bottom_text_color;
    public static final int ticket_active_percentage_bottom_background = R.color.ticket_active_percentage_bottom_background;
    public static final int ticket_active_percentage_bottom_text_color = R.color.ticket_active_percentage_bottom_text_color;
    public static final int ticket_history_bottom_background = R.color.ticket_history_bottom_background;
    public static final int ticket_history_bottom_text_color = R.color.ticket_history_bottom_text_color;
    public static final int ticket_inactive_bottom_background = R.color.ticket_inactive_bottom_background;
    public static final int ticket_inactive_bottom_text_color = R.color.ticket_inactive_bottom_text_color;
    public static final int walk_color = R.color.walk_color;

    /** The colour of a colour resource in the context's theme. */
    public static int getColor(Context context, int colorRes) {
        // ContextCompat.getColor resolves the id against the context's resources, applying the
        // context's theme on API 23 and later. It throws Resources.NotFoundException when the id
        // names no colour resource. Passing a value from getBrandColors here is therefore wrong,
        // since those ints are colours, not ids.
        return ContextCompat.getColor(context, colorRes);
    }

    /** The brand colours (colorPrimary, green_light, orange_light of colors.xml) as ARGB values, for refresh spinners. */
    public static int[] getBrandColors() {
        // A new array is built on each call, so a caller may change or keep it without affecting
        // anyone else. The order (primary, green, orange) matches getSwipeRefreshColors entry for
        // entry. The values are literals in code, so they follow neither the theme nor any change
        // to the colour resources.
        return new int[]{0xFF1565C0, 0xFF43A047, 0xFFFB8C00};
    }

    /** The same brand colours as colour resource ids. */
    public static int[] getSwipeRefreshColors() {
        // The same three colours in the same order as getBrandColors, but as resource ids. They
        // suit APIs that take ids, such as SwipeRefreshLayout.setColorSchemeResources, and unlike
        // the literals they follow the resources and the theme. A fresh array is returned on each
        // call.
        return new int[]{R.color.colorPrimary, R.color.green_light, R.color.orange_light};
    }
}
