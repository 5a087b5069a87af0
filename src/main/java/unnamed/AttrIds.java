/*
 * Holds integer attribute resource ids as static constants for other code to look up. The class
 * has no methods and no state beyond these values.
 */
package unnamed;

public final class AttrIds
{
    /**
     * alpha, lStar and nestedScrollViewStyle are blank finals assigned in the static block. Unlike
     * the inline literals, they are therefore not compile-time constants, so callers read them at
     * runtime instead of copying the value in.
     */
    public static final int alpha;
    public static final int font = 2130969178;
    public static final int fontProviderAuthority = 2130969180;
    public static final int fontProviderCerts = 2130969181;
    public static final int fontProviderFetchStrategy = 2130969182;
    public static final int fontProviderFetchTimeout = 2130969183;
    public static final int fontProviderPackage = 2130969184;
    public static final int fontProviderQuery = 2130969185;
    public static final int fontProviderSystemFontFamily = 2130969186;
    public static final int fontStyle = 2130969187;
    public static final int fontVariationSettings = 2130969188;
    public static final int fontWeight = 2130969189;
    public static final int lStar;
    public static final int nestedScrollViewStyle;
    public static final int queryPatterns = 2130969619;
    public static final int shortcutMatchRequired = 2130969673;
    public static final int ttcIndex = 2130969943;
    /**
     * These four copy their values from R.attr rather than from literals, so they follow whatever
     * ids that class defines.
     */
    public static final int motionDurationMedium4 = R.attr.motionDurationMedium4;
    public static final int motionDurationShort4 = R.attr.motionDurationShort4;
    public static final int motionEasingEmphasizedDecelerateInterpolator = R.attr.motionEasingEmphasizedDecelerateInterpolator;
    public static final int motionEasingLinearInterpolator = R.attr.motionEasingLinearInterpolator;
    
    static {
        alpha = 2130968623;
        lStar = 2130969296;
        nestedScrollViewStyle = 2130969555;
    }
}
