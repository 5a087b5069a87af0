package unnamed;

/**
 * Told the height of a map's bottom panel once its sheet has been laid out, and whether the
 * sheet is half expanded.
 */
public interface PanelStateListener {
    void onPanelStateChanged(int state, boolean updating);
}
