package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for generated layout bindings.
 * Passes localFieldCount unchanged to ViewDataBinding and holds no state of its own.
 */
public abstract class AbstractViewBinding extends ViewDataBinding {
    /**
     * localFieldCount is the number of observable fields the binding tracks. It is passed to
     * ViewDataBinding as is.
     */
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
