package unnamed;

public final class ViewTreeResIds {
    /**
     * Resource id constant, used as a fixed integer key.
     */
    public static final int view_tree_saved_state_registry_owner = 2131363852;
}
