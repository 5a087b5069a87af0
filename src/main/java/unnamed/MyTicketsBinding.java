/*
 * Data-binding class for a tabbed tickets screen built from an included tabs toolbar and a
 * ViewPager. It has no variables of its own, so executing, checking and invalidating it act on its
 * dirty flag and forward to the toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public final class MyTicketsBinding extends ViewPagerBinding {

    /**
     * Root slot 0 includes layout_toolbar_with_tabs into slot 1, and the two mapped ids take slots
     * 2 and 3, four slots in all.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, new String[] {"layout_toolbar_with_tabs"}, new int[] {1}, new int[] {R.layout.layout_toolbar_with_tabs});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_my_tickets_pages, 2);
        sViewsWithIds.put(R.id.shadow_tts_1, 3);
    }

    /**
     * Starts at 0 and the constructor does not invalidate, so this binding reports no pending work
     * of its own until invalidateAll sets it to 2.
     */
    public long mDirtyFlags;

    public MyTicketsBinding(DataBindingComponent bindingComponent, View root, TabsToolbarBinding toolbarBinding, ViewPager pager) {
        super(bindingComponent, root, toolbarBinding, pager);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

}
