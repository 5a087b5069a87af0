/*
 * Holds int identifiers for attributes as public static final fields, one per attribute name, for
 * other code to look attributes up by these values.
 */
package unnamed;

public final class AttrResources {
    public static final int alpha = 2130968623;
    /**
     * This field gets its value in the static block instead of at its declaration, so it is not a
     * compile-time constant. Other classes read it at run time, which first runs this class's
     * initializer, rather than having the number copied into their own code.
     */
    public static final int coordinatorLayoutStyle;
    public static final int font = 2130969178;
    public static final int fontProviderAuthority = 2130969180;
    public static final int fontProviderCerts = 2130969181;
    public static final int fontProviderFetchStrategy = 2130969182;
    public static final int fontProviderFetchTimeout = 2130969183;
    public static final int fontProviderPackage = 2130969184;
    public static final int fontProviderQuery = 2130969185;
    public static final int fontStyle = 2130969187;
    public static final int fontVariationSettings = 2130969188;
    public static final int fontWeight = 2130969189;
    public static final int keylines = 2130969295;
    public static final int layout_anchor = 2130969311;
    public static final int layout_anchorGravity = 2130969312;
    public static final int layout_behavior = 2130969315;
    public static final int layout_dodgeInsetEdges = 2130969364;
    public static final int layout_insetEdge = 2130969374;
    public static final int layout_keyline = 2130969375;
    public static final int statusBarBackground = 2130969730;
    public static final int ttcIndex = 2130969943;

    static {
        coordinatorLayoutStyle = 2130968949;
    }
}
