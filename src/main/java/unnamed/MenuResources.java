package unnamed;

/**
 * Menu resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class MenuResources {
    public static final int menu_advanced_filters_shared_vehicle = R.menu.menu_advanced_filters_shared_vehicle;
}
