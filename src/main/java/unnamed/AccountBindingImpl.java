/*
 * Binds the account settings layout by mapping its root into an eight-slot array and handing the
 * toolbar and six rows to AccountBinding by index. A single dirty flag, together with the
 * toolbar's own pending state, decides whether a rebind is due. Executing bindings only clears the
 * flag and rebinds the toolbar, since nothing else is bound here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the fragment_account_settings layout.
 */
public final class AccountBindingImpl extends AccountBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor
     * calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        // There are eight slots: 0 is the root layout, 1 the included toolbar, and 2 to 7 the rows
        // with ids. These indexes and the casts in the private constructor must agree.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layout_profile, 2);
        sViewsWithIds.put(ViewIds.layout_passes, 3);
        sViewsWithIds.put(ViewIds.layout_settings_tickets, 4);
        sViewsWithIds.put(ViewIds.layout_settings_parking, 5);
        sViewsWithIds.put(ViewIds.layout_settings_payment, 6);
        sViewsWithIds.put(ViewIds.layout_settings_notifications, 7);
    }

    public AccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ToolbarBinding) bindings[1],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[7]);
        // Registers the toolbar as a child binding so it is rebound together with this one.
        setContainedBinding(this.toolbarBinding);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty at construction so the first pass binds the layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag set here; any nonzero value counts as pending in
            // hasPendingBindings.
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
        // Reached only when this binding itself is clean, so a pending toolbar still makes the
        // result true.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the toolbar rebinds. An invalidation arriving in the
            // meantime sets the flag again and is not lost.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarBinding);
    }
}
