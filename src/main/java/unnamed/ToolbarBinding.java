/*
 * Abstract holder of the toolbar layout's app bar, status bar scrim and toolbar views. Subclasses
 * supply these views and handle the rebinding.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of the layout_toolbar layout.
 */
public abstract class ToolbarBinding extends AbstractViewBinding {
    public final AppBarLayout appBarLayout;
    public final View statusBarScrim;
    public final Toolbar toolbar;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root,
            AppBarLayout appBarLayout,
            View statusBarScrim,
            Toolbar toolbar) {
        // 0 is the number of observable local fields this binding tracks.
        super(bindingComponent, root, 0);
        this.appBarLayout = appBarLayout;
        this.statusBarScrim = statusBarScrim;
        this.toolbar = toolbar;
    }
}
