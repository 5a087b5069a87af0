package unnamed;

/** The screen that hosts the phone identifier's inspection code. */
public interface IdentifierInspectionListener {
    /** Lets the host react to the inspection code being shown (false) or gone (true). */
    void setHostEnabled(boolean enabled);

    /** The host shows the inspection page now. */
    boolean isHostReady();

    /** The host's tab with the inspection page is on top. */
    boolean isHostVisible();
    /** The host shows the More tab's notice that the identifier is blocked. */
    void showIdentifierBlocked();
}
