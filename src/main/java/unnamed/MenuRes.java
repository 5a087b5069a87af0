/*
 * Maps the app's menu resources to named int constants, so callers reference this class instead of
 * R.menu directly. Each field is a plain copy of the matching R.menu id. The class holds no state
 * or logic beyond those 23 copies.
 */
package unnamed;

/**
 * Menu resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class MenuRes {
    /**
     * Constants are listed alphabetically by menu name. Renaming or removing a menu file changes
     * the R.menu field that its line copies, so that line must change with it. Otherwise this
     * class stops compiling.
     */
    public static final int menu_account_logged_in = R.menu.menu_account_logged_in;
    public static final int menu_account_logged_out = R.menu.menu_account_logged_out;
    public static final int menu_database_update_check = R.menu.menu_database_update_check;
    public static final int menu_empty = R.menu.menu_empty;
    public static final int menu_find_alternative_parking = R.menu.menu_find_alternative_parking;
    public static final int menu_identifier_options = R.menu.menu_identifier_options;
    public static final int menu_ipt_results_order = R.menu.menu_ipt_results_order;
    public static final int menu_ipt_results_transport_mode_filter = R.menu.menu_ipt_results_transport_mode_filter;
    public static final int menu_nfc = R.menu.menu_nfc;
    public static final int menu_parking_active_session = R.menu.menu_parking_active_session;
    public static final int menu_parking_history = R.menu.menu_parking_history;
    public static final int menu_parking_invoice_filter = R.menu.menu_parking_invoice_filter;
    public static final int menu_parking_paid = R.menu.menu_parking_paid;
    public static final int menu_parking_qr_scanner = R.menu.menu_parking_qr_scanner;
    public static final int menu_passes_buy = R.menu.menu_passes_buy;
    public static final int menu_route_detail = R.menu.menu_route_detail;
    public static final int menu_saved_places = R.menu.menu_saved_places;
    public static final int menu_settings = R.menu.menu_settings;
    public static final int menu_single_action = R.menu.menu_single_action;
    public static final int menu_ticket_history_options = R.menu.menu_ticket_history_options;
    public static final int menu_tickets = R.menu.menu_tickets;
    public static final int menu_tickets_offer = R.menu.menu_tickets_offer;
    public static final int menu_traffic_plans = R.menu.menu_traffic_plans;
}
