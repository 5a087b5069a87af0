package unnamed;

/**
 * Menu resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class MenuIds {
    public static final int menu_ticket_active_options = R.menu.menu_ticket_active_options;
    public static final int menu_ticket_buy_activation_type = R.menu.menu_ticket_buy_activation_type;
}
