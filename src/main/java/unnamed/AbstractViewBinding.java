package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Passes localFieldCount unchanged to ViewDataBinding and holds no state of its own.
 */
public abstract class AbstractViewBinding extends ViewDataBinding {
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
