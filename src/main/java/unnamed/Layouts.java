/*
 * Gives a second set of layout resource ids under their resource names, one static field per
 * layout, so callers can name these layouts through this class; no value is computed here.
 */
package unnamed;

/**
 * Layout resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class Layouts {
    /**
     * The field names match the resource names exactly, which keeps a search for a layout name
     * finding both its XML file and this alias.
     */
    public static final int ac_edit_text = R.layout.ac_edit_text;
    public static final int activity_tickets_zone_activation = R.layout.activity_tickets_zone_activation;
    public static final int activity_whisperer = R.layout.activity_whisperer;
    public static final int design_text_input_start_icon = R.layout.design_text_input_start_icon;
    public static final int fragment_accessibility_station = R.layout.fragment_accessibility_station;
    public static final int fragment_database_info = R.layout.fragment_database_info;
    public static final int item_accessibility_station = R.layout.item_accessibility_station;
    public static final int item_search_result = R.layout.item_search_result;
    public static final int item_text_button = R.layout.item_text_button;
    public static final int item_ticket = R.layout.item_ticket;
}
