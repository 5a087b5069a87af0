/*
 * An abstract binding for the tabbed toolbar layout. Subclasses pass in the nested ToolbarBinding,
 * through which the toolbar's views are reached, and the CustomTabLayout; both stay fixed for the
 * binding's life.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.CustomTabLayout;

/**
 * Views of the layout_toolbar_with_tabs layout.
 */
public abstract class TabsToolbarBinding extends AbstractViewBinding {
    public final ToolbarBinding toolbarBinding;
    public final CustomTabLayout tabLayout;

    public TabsToolbarBinding(DataBindingComponent bindingComponent, View root,
            ToolbarBinding toolbarBinding,
            CustomTabLayout tabLayout) {
        super(bindingComponent, root, 1);
        this.toolbarBinding = toolbarBinding;
        this.tabLayout = tabLayout;
    }
}
