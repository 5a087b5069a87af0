package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for generated layout bindings.
 */
public abstract class AbstractViewBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observable fields the binding tracks. It is passed to
     * ViewDataBinding as is.
     */
    public AbstractViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
