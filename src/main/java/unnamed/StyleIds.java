/*
 * Holds style resource ids as static constants for lookup elsewhere. Only
 * Widget_Support_CoordinatorLayout is assigned in the static block, so it is not a compile-time
 * constant and is read at runtime.
 */
package unnamed;

public final class StyleIds
{
    public static final int TextAppearance_Compat_Notification = 2132017720;
    public static final int TextAppearance_Compat_Notification_Info = 2132017721;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017723;
    public static final int TextAppearance_Compat_Notification_Time = 2132017726;
    public static final int TextAppearance_Compat_Notification_Title = 2132017728;
    public static final int Widget_Compat_NotificationActionContainer = 2132018099;
    public static final int Widget_Compat_NotificationActionText = 2132018100;
    public static final int Widget_Support_CoordinatorLayout;
    /**
     * Copied from R.style rather than from a literal.
     */
    public static final int AppTheme_SubLabel = R.style.AppTheme_SubLabel;
    
    static {
        Widget_Support_CoordinatorLayout = 2132018409;
    }
}
