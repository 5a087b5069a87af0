/*
 * Exposes two boolean queries: whether the implementer is selected and whether it is visible.
 */
package unnamed;

public interface StateChecker {
    boolean isSelected();

    boolean isVisible();
}
