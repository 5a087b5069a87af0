package unnamed;

/** The screen whose header shows the account's warnings (announcements, a missing photo). */
public interface NavigationListener {
    void setHeaderIndicatorVisible(boolean visible);

    /** Reads the account and the announcements again into the header. */
    void refreshHeader();
}
