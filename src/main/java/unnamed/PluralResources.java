/*
 * Re-exports plurals resource ids from R as constants, so callers refer to them through this one
 * class. Each value is a resource id, not a count or a string. It is passed to
 * Resources.getQuantityString together with a quantity, which picks the plural form for the
 * current locale.
 */
package unnamed;

/**
 * Plurals resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class PluralResources {
    /**
     * The first and other variants are separate resources, each with its own set of quantity
     * forms, and the caller chooses which one to look up.
     */
    public static final int parking_charge_first = R.plurals.parking_charge_first;
    public static final int parking_charge_other = R.plurals.parking_charge_other;
    /**
     * The days, hours, minutes and seconds ids are separate resources, so a caller picks the one
     * whose unit matches the quantity it passes. For example, a count of 3 with the hours id
     * selects that resource's form for 3.
     */
    public static final int parking_ends_at_days = R.plurals.parking_ends_at_days;
    public static final int parking_ends_at_hours = R.plurals.parking_ends_at_hours;
    public static final int parking_ends_at_minutes = R.plurals.parking_ends_at_minutes;
    public static final int parking_ends_at_seconds = R.plurals.parking_ends_at_seconds;
    public static final int parking_invoice_selected = R.plurals.parking_invoice_selected;
    public static final int pass_months_duration = R.plurals.pass_months_duration;
    public static final int pass_months_remaining = R.plurals.pass_months_remaining;
    public static final int pass_years_duration = R.plurals.pass_years_duration;
    public static final int pass_years_remaining = R.plurals.pass_years_remaining;
    public static final int product_days_duration = R.plurals.product_days_duration;
    public static final int product_days_remaining = R.plurals.product_days_remaining;
    public static final int product_hours_remaining = R.plurals.product_hours_remaining;
    public static final int product_minutes_remaining = R.plurals.product_minutes_remaining;
    public static final int product_remaining_hint = R.plurals.product_remaining_hint;
    /**
     * Every field is static and final, and the class has no methods, so reading a constant never
     * loads any resources until the id is used.
     */
    public static final int search_result_stops = R.plurals.search_result_stops;
    public static final int ticket_recommendation_main_ticket_info_manual_zones = R.plurals.ticket_recommendation_main_ticket_info_manual_zones;
    public static final int ticket_recommendation_main_ticket_info_passes_zones = R.plurals.ticket_recommendation_main_ticket_info_passes_zones;
    public static final int tickets_capping_amount = R.plurals.tickets_capping_amount;
    public static final int tickets_pay_activations_btn = R.plurals.tickets_pay_activations_btn;
    public static final int tickets_zone_activation_title = R.plurals.tickets_zone_activation_title;
    public static final int zones_hint = R.plurals.zones_hint;
}
