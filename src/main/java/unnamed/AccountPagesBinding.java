/*
 * Data binding for a screen whose root holds a tabbed toolbar, included from another layout, and a
 * view pager. The static tables tell mapBindings which slot each view lands in, and the private
 * constructor takes those slots. The three overrides keep this binding's dirty flag in step with
 * the included toolbar binding, so a rebind or a pending check always covers both.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public final class AccountPagesBinding extends ContainerBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as dirty until the constructor's invalidateAll() sets
     * it to 2.
     */
    public long mDirtyFlags = -1;

    static {
        // Five slots: 0 is the root, 1 the view that holds the include, 2 the included toolbar
        // binding, and 3 and 4 the views mapped by id below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includedLayouts;
        // The toolbar layout included inside slot 1 is bound into slot 2, which the private
        // constructor hands to the superclass as the container.
        includedLayouts.setIncludes(1, new String[]{"layout_toolbar_with_tabs"}, new int[]{2}, new int[]{LayoutRes.layout_toolbar_with_tabs});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.vp_account_pages, 3);
        sViewsWithIds.put(ViewIds.shadow_tts_1, 4);
    }

    public AccountPagesBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private AccountPagesBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TabsToolbarBinding) bindings[2]);
        View shadow = (View) bindings[4];
        ViewPager pager = (ViewPager) bindings[3];
        ViewDataBinding viewDataBinding = (ViewDataBinding) this.container;
        // Skipped when the include yielded no binding; otherwise the toolbar binding is registered
        // as contained in this one.
        if (viewDataBinding != null) {
            setContainedBinding(viewDataBinding);
        }
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
        ((RelativeLayout) bindings[1]).setTag((Object) null);
        // The root view is tagged with this binding, then invalidateAll() marks both bindings
        // dirty and requests the first rebind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // This binding sets no values itself: after clearing its flag it only executes the toolbar
        // binding.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn((TabsToolbarBinding) this.container);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending if this binding's own flag is set, read under the lock, or else if the toolbar
        // binding reports pending work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (((TabsToolbarBinding) this.container).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Own flag first, under the lock. Then the toolbar is marked and requestRebind() is called,
            // outside the lock.
            this.mDirtyFlags = 2;
        }
        ((TabsToolbarBinding) this.container).invalidateAll();
        requestRebind();
    }
}
