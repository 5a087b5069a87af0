/*
 * Binds the accessibility list layout: the root LinearLayout, an included toolbar, the station
 * list, and an empty-state layout with its text. Unlike the about and station bindings, it
 * declares these view fields itself rather than taking them from a superclass. There are no data
 * variables, so a binding pass only clears the dirty flag and runs the toolbar's pending bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the fragment_accessibility layout.
 */
public final class AccessibilityBinding extends AbstractViewBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ToolbarBinding toolbarBinding;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;
    public final TextView emptyText;
    /**
     * -1 keeps the binding dirty until its first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        // Five slots: 0 is the root, 1 the toolbar include, and 2 to 4 the views mapped by id
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rv_accessibilities, 2);
        sViewsWithIds.put(ViewIds.layout_no_accessibilities, 3);
        sViewsWithIds.put(ViewIds.tv_no_accessibilities, 4);
    }

    public AccessibilityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AccessibilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // The fields are assigned before setContainedBinding, so that call receives the included
        // toolbar rather than null.
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.emptyLayout = (LinearLayout) bindings[3];
        this.emptyText = (TextView) bindings[4];
        setContainedBinding(this.toolbarBinding);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Also true while only the nested toolbar has work left.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarBinding);
    }
}
