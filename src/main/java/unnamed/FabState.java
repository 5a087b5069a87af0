/*
 * Holds a floating action button with a shown flag and a mode number, starting at false and zero;
 * nothing here changes them.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabState {
    public final FloatingActionButton fab;
    public boolean isShown = false;
    public int mode = 0;

    public FabState(FloatingActionButton floatingActionButton) {
        this.fab = floatingActionButton;
    }
}
