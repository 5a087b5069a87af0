/*
 * Gives string resource ids to callers under these field names. Each field holds the same int as
 * its R.string entry, so it can be used anywhere a string resource id is expected, and no text is
 * read here.
 */
package unnamed;

/**
 * String resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class StringResources {
    /**
     * The advanced_at_least_one_ ids are messages asking that at least one engine type, means of
     * transport or provider stay selected.
     */
    public static final int advanced_at_least_one_engine_type = R.string.advanced_at_least_one_engine_type;
    public static final int advanced_at_least_one_means_of_transport = R.string.advanced_at_least_one_means_of_transport;
    public static final int advanced_at_least_one_provider = R.string.advanced_at_least_one_provider;
    /**
     * Values shown for accessibility options (barrier-free, low floor) and for the on and off
     * states.
     */
    public static final int advanced_barrierless_value = R.string.advanced_barrierless_value;
    /**
     * Titles for the shared bike, car, motorcycle and scooter sections.
     */
    public static final int advanced_bike_shared_title = R.string.advanced_bike_shared_title;
    public static final int advanced_car_shared_title = R.string.advanced_car_shared_title;
    public static final int advanced_disabled_value = R.string.advanced_disabled_value;
    /**
     * Hints for fields that take a maximum value or distance.
     */
    public static final int advanced_distance_max_hint = R.string.advanced_distance_max_hint;
    public static final int advanced_enabled_value = R.string.advanced_enabled_value;
    /**
     * Shown where IPT is not available.
     */
    public static final int advanced_ipt_unavailable_value = R.string.advanced_ipt_unavailable_value;
    public static final int advanced_low_floor_value = R.string.advanced_low_floor_value;
    public static final int advanced_max_value_hint = R.string.advanced_max_value_hint;
    /**
     * Summaries of the selected means of transport and providers, and a note when a selected
     * provider is no longer available.
     */
    public static final int advanced_means_of_transport_selected_value = R.string.advanced_means_of_transport_selected_value;
    public static final int advanced_motorcycles_shared_title = R.string.advanced_motorcycles_shared_title;
    public static final int advanced_provider_now_unavailable = R.string.advanced_provider_now_unavailable;
    /**
     * The advanced_route_order_by_ ids are the labels of the five orderings of results: arrival,
     * departure, distance, price and time.
     */
    public static final int advanced_route_order_by_arrival_value = R.string.advanced_route_order_by_arrival_value;
    public static final int advanced_route_order_by_departure_value = R.string.advanced_route_order_by_departure_value;
    public static final int advanced_route_order_by_distance_value = R.string.advanced_route_order_by_distance_value;
    public static final int advanced_route_order_by_price_value = R.string.advanced_route_order_by_price_value;
    public static final int advanced_route_order_by_time_value = R.string.advanced_route_order_by_time_value;
    public static final int advanced_scooter_shared_title = R.string.advanced_scooter_shared_title;
    public static final int advanced_selected_providers_value = R.string.advanced_selected_providers_value;
    /**
     * The dialog that offers to save changed advanced settings: its message, its title and its
     * three buttons.
     */
    public static final int advanced_settings_save_dialog_msg = R.string.advanced_settings_save_dialog_msg;
    public static final int advanced_settings_save_dialog_negative_btn = R.string.advanced_settings_save_dialog_negative_btn;
    public static final int advanced_settings_save_dialog_neutral_btn = R.string.advanced_settings_save_dialog_neutral_btn;
    public static final int advanced_settings_save_dialog_positive_btn = R.string.advanced_settings_save_dialog_positive_btn;
    public static final int advanced_settings_save_dialog_title = R.string.advanced_settings_save_dialog_title;
    /**
     * Labels of the three walking speeds: faster, normal and slower.
     */
    public static final int advanced_speed_type_faster = R.string.advanced_speed_type_faster;
    public static final int advanced_speed_type_normal = R.string.advanced_speed_type_normal;
    public static final int advanced_speed_type_slower = R.string.advanced_speed_type_slower;
    /**
     * Labels for taxi, transfer and walking.
     */
    public static final int advanced_taxi = R.string.advanced_taxi;
    public static final int advanced_transfer = R.string.advanced_transfer;
    /**
     * Label for zero transfers; the next id labels an unlimited number of transfers.
     */
    public static final int advanced_transfer_count_0 = R.string.advanced_transfer_count_0;
    public static final int advanced_transfer_count_unlimited = R.string.advanced_transfer_count_unlimited;
    /**
     * Labels of the three transfer speeds, matching the speed labels above.
     */
    public static final int advanced_transfer_type_faster_value = R.string.advanced_transfer_type_faster_value;
    public static final int advanced_transfer_type_normal_value = R.string.advanced_transfer_type_normal_value;
    public static final int advanced_transfer_type_slower_value = R.string.advanced_transfer_type_slower_value;
    /**
     * Label for a setting with no limit.
     */
    public static final int advanced_unlimited = R.string.advanced_unlimited;
    public static final int advanced_walk = R.string.advanced_walk;
    /**
     * The message of the dialog that confirms deleting a car.
     */
    public static final int car_detail_delete_dialog_msg = R.string.car_detail_delete_dialog_msg;
    /**
     * Dialog titles and button labels: alert, back and delete.
     */
    public static final int dialog_alert = R.string.dialog_alert;
    public static final int dialog_back = R.string.dialog_back;
    public static final int dialog_delete_btn = R.string.dialog_delete_btn;
    /**
     * Holds a resource id, not the channel id; the text read through it names the channel, and the
     * next id its shown name.
     */
    public static final int identifier_expiration_notification_channel_id = R.string.identifier_expiration_notification_channel_id;
    public static final int notification_channel_identifier_expiration_name = R.string.notification_channel_identifier_expiration_name;
    /**
     * The parking invoice download dialog: its error, hint, message and title.
     */
    public static final int parking_invoice_download_dialog_error = R.string.parking_invoice_download_dialog_error;
    public static final int parking_invoice_download_dialog_hint = R.string.parking_invoice_download_dialog_hint;
    public static final int parking_invoice_download_dialog_message = R.string.parking_invoice_download_dialog_message;
    public static final int parking_invoice_download_dialog_title = R.string.parking_invoice_download_dialog_title;
    /**
     * The content description of the control that shows or hides a password.
     */
    public static final int password_toggle_content_description = R.string.password_toggle_content_description;
    /**
     * The label that opens advanced search.
     */
    public static final int search_advanced_search = R.string.search_advanced_search;
    /**
     * Only the id is held; the address is the resource text and must be read before use.
     */
    public static final int vop_url = R.string.vop_url;
}
