package unnamed;

/** A screen whose content a pull-to-refresh reloads. */
public interface RefreshableFragment {
    void refresh();
}
