package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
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

    /**
     * Maps the views of an inflated layout into slots; public so that the app's DataBinderMapperImpl
     * can fill the slots for the bindings it builds.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                       IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    @Override
    public void setContainedBinding(ViewDataBinding included) {
        super.setContainedBinding(included);
    }

    /** The app's layouts declare no variables. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** The app's layouts observe no fields. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
