/*
 * Holds resource IDs as int constants under the names other code uses for them; the class computes
 * nothing.
 */
package unnamed;

public final class GmsCommonResources {
    public static final int common_full_open_on_phone;
    public static final int common_google_signin_btn_icon_dark;
    /**
     * A field initialised at its declaration with a literal is a compile-time constant, so javac
     * copies its value into each class that reads it.
     */
    public static final int common_google_signin_btn_icon_dark_focused = 2131230983;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230984;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230985;
    public static final int common_google_signin_btn_icon_disabled = 2131230986;
    public static final int common_google_signin_btn_icon_light;
    public static final int common_google_signin_btn_icon_light_focused = 2131230988;
    public static final int common_google_signin_btn_icon_light_normal = 2131230989;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230990;
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_focused = 2131230992;
    public static final int common_google_signin_btn_text_dark_normal = 2131230993;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230994;
    public static final int common_google_signin_btn_text_disabled = 2131230995;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_focused = 2131230997;
    public static final int common_google_signin_btn_text_light_normal = 2131230998;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230999;
    public static final int googleg_disabled_color_18 = 2131231009;
    public static final int googleg_standard_color_18 = 2131231010;

    /**
     * These five are assigned here instead of at their declarations, so they are not compile-time
     * constants. Readers load them at run time after class initialisation, and they cannot serve
     * as switch case labels.
     */
    static
    {
        common_full_open_on_phone = 2131230981;
        common_google_signin_btn_icon_dark = 2131230982;
        common_google_signin_btn_icon_light = 2131230987;
        common_google_signin_btn_text_dark = 2131230991;
        common_google_signin_btn_text_light = 2131230996;
    }
}
