/*
 * Base data binding that keeps one extra Object-typed reference, either a ViewGroup or a nested
 * TabsToolbarBinding.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends AbstractViewBinding {
    public final Object container;

    public ContainerBinding(DataBindingComponent dataBindingComponent, View view, ViewGroup viewGroup) {
        // The third superclass argument differs by form: 0 for the ViewGroup form, 1 for the
        // TabsToolbarBinding form.
        super(dataBindingComponent, view, 0);
        this.container = viewGroup;
    }

    public ContainerBinding(DataBindingComponent dataBindingComponent, View view, TabsToolbarBinding tabsToolbarBinding) {
        super(dataBindingComponent, view, 1);
        this.container = tabsToolbarBinding;
    }
}
