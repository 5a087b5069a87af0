/*
 * Holds two view id resource constants, assigned in the static block, so they are read at runtime.
 */
package unnamed;

public final class ViewIds2
{
    public static final int report_drawn;
    public static final int view_tree_on_back_pressed_dispatcher_owner;
    
    static {
        report_drawn = 2131363107;
        view_tree_on_back_pressed_dispatcher_owner = 2131363851;
    }
}
