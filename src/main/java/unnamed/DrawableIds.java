/*
 * Drawable ids for buttons, connection icons, a notification icon and three state groups (normal,
 * pending, expiring), each group with a Background, Progress and TextColor entry.
 */
package unnamed;

/**
 * Drawable resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class DrawableIds {
    public static final int button_green_selector = R.drawable.button_green_selector;
    public static final int button_grey_lighter = R.drawable.button_grey_lighter;
    /**
     * The normal, pending and expiring groups use the same three suffixes, so the full set for a
     * state differs only in its prefix.
     */
    public static final int expiringBackground = R.drawable.expiringBackground;
    public static final int expiringProgress = R.drawable.expiringProgress;
    public static final int expiringTextColor = R.drawable.expiringTextColor;
    public static final int ic_connected = R.drawable.ic_connected;
    public static final int ic_no_connection = R.drawable.ic_no_connection;
    public static final int ic_pid_notification = R.drawable.ic_pid_notification;
    public static final int normalBackground = R.drawable.normalBackground;
    public static final int normalProgress = R.drawable.normalProgress;
    public static final int normalTextColor = R.drawable.normalTextColor;
    public static final int pendingBackground = R.drawable.pendingBackground;
    public static final int pendingProgress = R.drawable.pendingProgress;
    public static final int pendingTextColor = R.drawable.pendingTextColor;
    public static final int progressDrawable = R.drawable.progressDrawable;
}
