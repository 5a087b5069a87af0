/*
 * Holds the changes screen's included tabs toolbar binding and its view pager, both final and set
 * once. There is no inflate here, so instances come only from a subclass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of the fragment_changes layout.
 */
public abstract class ChangesFragmentBinding extends AbstractViewBinding {
    public final TabsToolbarBinding toolbarBinding;
    public final ViewPager viewPager;

    public ChangesFragmentBinding(DataBindingComponent bindingComponent, View root,
            TabsToolbarBinding toolbarBinding,
            ViewPager viewPager) {
        super(bindingComponent, root, 0);
        this.toolbarBinding = toolbarBinding;
        this.viewPager = viewPager;
    }
}
