/*
 * Gives Java callers int ids of string resources, plus one helper that builds a label from a
 * prefix and a number. Each constant copies the R.string field of the same name, so its value is
 * whatever aapt assigned to that resource. Code can pass either form to getString and get the same
 * text. Deleting or renaming a resource in the string XML breaks compilation in this class first.
 */
package unnamed;

/**
 * String resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class Strings {
    /**
     * Names are kept exactly as in R, so a search for a resource name finds both its definition
     * and this alias. Renaming a field here without renaming the resource leaves the two out of
     * step.
     */
    public static final int date_pattern_day = R.string.date_pattern_day;
    public static final int dialog_alert = R.string.dialog_alert;
    public static final int dialog_cancel = R.string.dialog_cancel;
    public static final int dialog_connection_error_msg = R.string.dialog_connection_error_msg;
    public static final int dialog_error = R.string.dialog_error;
    public static final int dialog_location_permission_msg = R.string.dialog_location_permission_msg;
    public static final int dialog_ok = R.string.dialog_ok;
    public static final int dialog_permission_title = R.string.dialog_permission_title;
    public static final int dialog_settings_btn = R.string.dialog_settings_btn;
    public static final int dialog_warning = R.string.dialog_warning;
    public static final int login_email_error = R.string.login_email_error;
    public static final int login_password_short = R.string.login_password_short;
    public static final int login_passwords_different = R.string.login_passwords_different;
    public static final int parking_search_hint = R.string.parking_search_hint;
    public static final int passes_buy_max_purchase_date_dialog_msg = R.string.passes_buy_max_purchase_date_dialog_msg;
    public static final int profile_birthdate_pattern = R.string.profile_birthdate_pattern;
    public static final int profile_edit_birthdate_error = R.string.profile_edit_birthdate_error;
    public static final int profile_edit_communication_password_error = R.string.profile_edit_communication_password_error;
    public static final int profile_edit_firstname_error = R.string.profile_edit_firstname_error;
    public static final int profile_edit_lastname_error = R.string.profile_edit_lastname_error;
    public static final int profile_edit_nonlatin_character_error = R.string.profile_edit_nonlatin_character_error;
    public static final int search_from = R.string.search_from;
    public static final int search_to = R.string.search_to;
    public static final int search_via = R.string.search_via;
    public static final int settings_language_dialog_set = R.string.settings_language_dialog_set;
    public static final int settings_language_dialog_title = R.string.settings_language_dialog_title;
    public static final int stops_empty = R.string.stops_empty;
    public static final int stops_empty_from = R.string.stops_empty_from;
    public static final int stops_empty_to = R.string.stops_empty_to;
    public static final int stops_empty_via = R.string.stops_empty_via;
    public static final int stops_map_search_hint = R.string.stops_map_search_hint;
    public static final int stops_saved_place_search_hint = R.string.stops_saved_place_search_hint;
    public static final int tickets_active_error_zones = R.string.tickets_active_error_zones;
    public static final int tickets_buy_activate_more_dialog_button = R.string.tickets_buy_activate_more_dialog_button;
    public static final int tickets_buy_error = R.string.tickets_buy_error;
    public static final int tickets_offer_zones_link = R.string.tickets_offer_zones_link;
    /**
     * The two choose_done entries are separate resources with separate ids, as are pass_valid and
     * pass_valid_until. A caller must pick the exact one, since none of these fields is derived
     * from another.
     */
    public static final int tickets_zone_activation_choose_done_1 = R.string.tickets_zone_activation_choose_done_1;
    public static final int tickets_zone_activation_choose_done_2 = R.string.tickets_zone_activation_choose_done_2;
    public static final int tickets_zone_activation_choose_less = R.string.tickets_zone_activation_choose_less;
    public static final int tickets_zone_activation_choose_more = R.string.tickets_zone_activation_choose_more;
    public static final int tickets_zone_activation_outside_pid = R.string.tickets_zone_activation_outside_pid;
    public static final int tickets_zone_activation_pass_valid = R.string.tickets_zone_activation_pass_valid;
    public static final int tickets_zone_activation_pass_valid_until = R.string.tickets_zone_activation_pass_valid_until;
    public static final int tickets_zone_activation_title = R.string.tickets_zone_activation_title;

    /** The value after the prefix, e.g. prefixed(404, "HTTP ") is "HTTP 404". */
    public static String prefixed(int value, String prefix) {
        // Plain string concatenation writes the int as decimal text right after the prefix, with
        // nothing between them, so any separator must be part of the prefix. For example,
        // prefixed(-3, "Zone ") gives "Zone -3", and a null prefix is written as "null", giving
        // "null-3" for the same value.
        return prefix + value;
    }
}
