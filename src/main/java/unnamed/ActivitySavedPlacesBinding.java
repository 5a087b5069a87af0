/*
 * Data binding for a saved-places screen, made of a root LinearLayout, an included toolbar layout
 * and a RecyclerView, which are located through the static include and id tables when the view is
 * inflated. It binds no variables of its own. executeBindings therefore only clears its dirty flag
 * and runs the toolbar's pending bindings, and invalidateAll and hasPendingBindings also forward
 * to the toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivitySavedPlacesBinding extends RecyclerBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    public final ToolbarBinding toolbarBinding;
    /**
     * Starts at -1, is set to 1 by the constructor's invalidateAll and is reset to 0 by
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        // There are three binding slots: 0 is the root LinearLayout, 1 the included toolbar and 2
        // the RecyclerView, and the toolbar include is registered on slot 0.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rv_saved_places, 2);
    }

    public ActivitySavedPlacesBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private ActivitySavedPlacesBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[2]);
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // The toolbar is registered as a contained binding only when mapBindings found it.
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        // Marks everything dirty and requests the first rebind, so freshly built views get bound.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }

        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }

        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }
}
