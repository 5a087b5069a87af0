/*
 * Lists layout resource ids under their resource names as static fields, so that callers can reach
 * these layouts through this class; each field copies its R.layout value and adds no logic.
 */
package unnamed;

/**
 * Layout resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class LayoutIds {
    /**
     * Each initializer names an R.layout field directly, so renaming or removing one of these
     * layouts in the resources stops this class from compiling until the matching line here is
     * changed too.
     */
    public static final int fragment_connection_detail = R.layout.fragment_connection_detail;
    public static final int fragment_pass_detail = R.layout.fragment_pass_detail;
    public static final int item_warning = R.layout.item_warning;
    public static final int layout_banners = R.layout.layout_banners;
    public static final int layout_connection_no_follow = R.layout.layout_connection_no_follow;
    public static final int layout_editable_setting_ropid = R.layout.layout_editable_setting_ropid;
    public static final int layout_empty_section_ropid = R.layout.layout_empty_section_ropid;
    public static final int layout_label_ropid = R.layout.layout_label_ropid;
    public static final int layout_switch_ropid = R.layout.layout_switch_ropid;
    public static final int layout_toolbar = R.layout.layout_toolbar;
    public static final int result_detail_trip = R.layout.result_detail_trip;
}
