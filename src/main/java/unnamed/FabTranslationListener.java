/*
 * Reacts when the FloatingActionButton callback fires. It sets the button's horizontal translation
 * to the value bottomAppBar.h returns for the stored index, then passes a nested callback to the
 * button's p method, with true. The index is fixed at construction.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslationListener extends FloatingActionButton.a {
    public final BottomAppBar bottomAppBar;
    public final int index;

    public FabTranslationListener(BottomAppBar bottomAppBar, int index) {
        this.bottomAppBar = bottomAppBar;
        this.index = index;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        int i = BottomAppBar.C;
        floatingActionButton.setTranslationX(this.bottomAppBar.h(this.index));
        floatingActionButton.p(new FloatingActionButton.a() {
            @Override
            public final void b() {
                int i = BottomAppBar.C;
            }
        }, true);
    }
}
