package unnamed;

/**
 * Told by BottomSheetStateListener how a fragment's bottom sheet settles: its visible height when
 * expanded or half expanded, its peek height when collapsed, and when it is hidden.
 */
public interface BottomSheetCallbacks {
    void onExpanded(int height, boolean halfExpanded);

    void onCollapsed(int peekHeight);

    void onHidden();
}
