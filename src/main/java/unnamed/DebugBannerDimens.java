/*
 * Two int identifiers for debug banner dimensions; the height is assigned in the static block, so
 * it is not a compile-time constant.
 */
package unnamed;

public final class DebugBannerDimens {
    public static final int debug_banner_default_height;
    public static final int debug_banner_default_size = 2131165311;

    static {
        debug_banner_default_height = 2131165310;
    }
}
