/*
 * Sub-menu over MenuWrapper whose every method declared here, the header, icon and getItem calls,
 * throws NullPointerException; only the menu operations from MenuWrapper work.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class UnsupportedSubMenu extends MenuWrapper implements SubMenu {
    public UnsupportedSubMenu(Context context, WrappedSubMenu subMenu) {
        super(context, subMenu);
    }

    @Override
    public final void clearHeader() {
        // throw null throws NullPointerException.
        throw null;
    }

    @Override  // android.view.SubMenu
    public final MenuItem getItem() {
        throw null;
    }

    @Override  // android.view.SubMenu
    public final SubMenu setHeaderIcon(int v) {
        throw null;
    }

    @Override  // android.view.SubMenu
    public final SubMenu setHeaderIcon(Drawable drawable) {
        throw null;
    }

    @Override  // android.view.SubMenu
    public final SubMenu setHeaderTitle(int v) {
        throw null;
    }

    @Override  // android.view.SubMenu
    public final SubMenu setHeaderTitle(CharSequence charSequence) {
        throw null;
    }

    @Override  // android.view.SubMenu
    public final SubMenu setHeaderView(View view) {
        throw null;
    }

    @Override  // android.view.SubMenu
    public final SubMenu setIcon(Drawable drawable) {
        throw null;
    }

    @Override  // android.view.SubMenu
    public final SubMenu setIcon(int v) {
        throw null;
    }
}
