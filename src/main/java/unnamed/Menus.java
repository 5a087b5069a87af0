package unnamed;

/**
 * Menu resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class Menus {
    public static final int menu_stops_activity = R.menu.menu_stops_activity;
    public static final int menu_zone_activation = R.menu.menu_zone_activation;
}
