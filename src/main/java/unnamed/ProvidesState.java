package unnamed;

/**
 * Implemented by objects that can hand out their current RequestConfig on demand.
 */
public interface ProvidesState {
    RequestConfig getState();
}
