/*
 * Gives string resource ids to callers under these field names. Each field holds the same int as
 * its R.string entry, so it can be used anywhere a string resource id is expected, such as
 * Context.getString. No text is read here.
 */
package unnamed;

/**
 * String resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class StringIds {
    /**
     * The accessibility_equipment_level_ ids name the pairs of levels a piece of equipment links:
     * platform, street, transfer level and surface.
     */
    public static final int accessibility_equipment_level_from_to_platform = R.string.accessibility_equipment_level_from_to_platform;
    public static final int accessibility_equipment_level_from_to_street = R.string.accessibility_equipment_level_from_to_street;
    public static final int accessibility_equipment_level_platform_surface = R.string.accessibility_equipment_level_platform_surface;
    public static final int accessibility_equipment_level_platform_transfer = R.string.accessibility_equipment_level_platform_transfer;
    public static final int accessibility_equipment_level_transfer_surface = R.string.accessibility_equipment_level_transfer_surface;
    /**
     * Resource ids of equipment type names: elevator, freight elevator and platform.
     */
    public static final int accessibility_equipment_type_elevator = R.string.accessibility_equipment_type_elevator;
    public static final int accessibility_equipment_type_freight_elevator = R.string.accessibility_equipment_type_freight_elevator;
    public static final int accessibility_equipment_type_platform = R.string.accessibility_equipment_type_platform;
    /**
     * Titles for equipment that is out of order and for equipment that is working.
     */
    public static final int accessibility_inoperative_title = R.string.accessibility_inoperative_title;
    public static final int accessibility_operational_title = R.string.accessibility_operational_title;
    /**
     * Account strings: an error message for cropping a photo and a progress message for uploading
     * one.
     */
    public static final int account_cropp_error_dialog_message = R.string.account_cropp_error_dialog_message;
    public static final int account_photo_upload_progress_dialog = R.string.account_photo_upload_progress_dialog;
    /**
     * Only the id is held; the application name itself is the resource's text.
     */
    public static final int app_name = R.string.app_name;
    public static final int crws_route_updated = R.string.crws_route_updated;
    /**
     * The id of a date pattern; the pattern is the resource text and must be read before any
     * formatting.
     */
    public static final int date_pattern_full_short = R.string.date_pattern_full_short;
    public static final int detail_map_cant_show_journey = R.string.detail_map_cant_show_journey;
    public static final int detail_title = R.string.detail_title;
    /**
     * Dialog strings: a connection error message, the error title, the location permission message
     * and the OK, permission title and settings button labels.
     */
    public static final int dialog_connection_error_msg = R.string.dialog_connection_error_msg;
    public static final int dialog_error = R.string.dialog_error;
    public static final int dialog_location_permission_msg = R.string.dialog_location_permission_msg;
    public static final int dialog_ok = R.string.dialog_ok;
    public static final int dialog_permission_title = R.string.dialog_permission_title;
    public static final int dialog_settings_btn = R.string.dialog_settings_btn;
    public static final int err_connection_error_communication = R.string.err_connection_error_communication;
    /**
     * An int resource id, not the channel id itself: the channel id is the text read through this
     * id.
     */
    public static final int invoice_notification_channel_id = R.string.invoice_notification_channel_id;
    /**
     * Labels for the exceptions and restrictions screen and its two tabs.
     */
    public static final int more_exceptions_restrictions = R.string.more_exceptions_restrictions;
    public static final int more_exceptions_tab = R.string.more_exceptions_tab;
    public static final int more_restrictions_tab = R.string.more_restrictions_tab;
    /**
     * Invoice strings: a message after an invoice is sent by email and the file name given to an
     * invoice of passes.
     */
    public static final int parking_send_invoice_to_email_success_dialog = R.string.parking_send_invoice_to_email_success_dialog;
    public static final int passes_invoice_file_name = R.string.passes_invoice_file_name;
    public static final int products_empty = R.string.products_empty;
    public static final int reset_password_email_error = R.string.reset_password_email_error;
    /**
     * Strings for search results: an arrival hint, interregional and outside-PID notes, and a
     * message when a ticket can't be bought.
     */
    public static final int results_arrival_at_hint = R.string.results_arrival_at_hint;
    public static final int results_interregional_connection = R.string.results_interregional_connection;
    public static final int results_outside_pid = R.string.results_outside_pid;
    public static final int search_results_no_follow_cant_buy_ticket = R.string.search_results_no_follow_cant_buy_ticket;
    public static final int stops_unknown_location = R.string.stops_unknown_location;
    /**
     * File names for saved ticket documents, and the texts around opening or storing an invoice.
     */
    public static final int ticket_confirmation_of_use_file_name = R.string.ticket_confirmation_of_use_file_name;
    public static final int ticket_invoice_app_chooser_title = R.string.ticket_invoice_app_chooser_title;
    public static final int ticket_invoice_file_name = R.string.ticket_invoice_file_name;
    public static final int ticket_invoice_no_external_storage = R.string.ticket_invoice_no_external_storage;
    public static final int ticket_invoice_notification_msg = R.string.ticket_invoice_notification_msg;
    /**
     * Messages shown after a ticket is added to or removed from favourites.
     */
    public static final int tickets_added_to_favorite = R.string.tickets_added_to_favorite;
    /**
     * The tickets_history_ ids are the labels of a history entry's fields: id, type, validity and
     * its bounds, and zones.
     */
    public static final int tickets_history_id = R.string.tickets_history_id;
    public static final int tickets_history_type = R.string.tickets_history_type;
    public static final int tickets_history_valid_from = R.string.tickets_history_valid_from;
    public static final int tickets_history_valid_until = R.string.tickets_history_valid_until;
    public static final int tickets_history_validity = R.string.tickets_history_validity;
    public static final int tickets_history_zones = R.string.tickets_history_zones;
    public static final int tickets_history_zones_dialog_title = R.string.tickets_history_zones_dialog_title;
    /**
     * The label of the action that redeems a code from the tickets offer.
     */
    public static final int tickets_offer_redeem_code = R.string.tickets_offer_redeem_code;
    /**
     * Menu labels that add a ticket to favourites or remove it.
     */
    public static final int tickets_option_add_to_favorite = R.string.tickets_option_add_to_favorite;
    public static final int tickets_option_remove_from_favorite = R.string.tickets_option_remove_from_favorite;
    public static final int tickets_removed_from_favorite = R.string.tickets_removed_from_favorite;
}
