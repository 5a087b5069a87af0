package unnamed;

/**
 * Attribute resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class SplashAttrs {
    public static final int postSplashScreenTheme = R.attr.postSplashScreenTheme;
    public static final int splashScreenIconSize = R.attr.splashScreenIconSize;
    public static final int windowSplashScreenAnimatedIcon = R.attr.windowSplashScreenAnimatedIcon;
    public static final int windowSplashScreenBackground = R.attr.windowSplashScreenBackground;
}
