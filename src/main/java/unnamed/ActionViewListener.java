/*
 * Deprecated callback pair for an action view collapsing or expanding.
 */
package unnamed;

@Deprecated
public interface ActionViewListener {
    void onActionViewCollapsed();

    void onActionViewExpanded();
}
