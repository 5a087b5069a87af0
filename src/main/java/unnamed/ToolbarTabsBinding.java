package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public final class ToolbarTabsBinding extends DataBindingBase {
    /**
     * Three bound views: the root at 0, the included toolbar at 1 and the view pager at 2. The
     * array size and the indices must agree with the constructor's casts.
     */
    public static final ViewDataBinding.c includes = new ViewDataBinding.c(3);
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        ViewDataBinding.c includedLayouts = includes;
        includedLayouts.a(0, new String[]{"layout_toolbar_with_tabs"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar_with_tabs});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(ViewIds.vp_changes_pages, 2);
    }

    public ToolbarTabsBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.n(dataBindingComponent, view, 3, includes, viewIds));
    }

    private ToolbarTabsBinding(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, (TabsToolbarBinding) boundViews[1], (ViewPager) boundViews[2]);
        // -1 sets every dirty bit. k() later sets dirtyFlags to 2, and f() clears it to 0.
        this.dirtyFlags = -1L;
        TabsToolbarBinding tabsToolbarBinding = this.toolbar;
        if (tabsToolbarBinding != null) {
            tabsToolbarBinding.j = this;
        }
        ((RelativeLayout) boundViews[0]).setTag(null);
        q(view);
        k();
    }

    @Override
    public final boolean i() {
        // dirtyFlags is read and written only under this binding's lock. The included toolbar is
        // checked outside that lock.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in the included toolbar count as pending for this binding too.
        if (this.toolbar.i()) {
            return true;
        }
        return false;
    }

    @Override
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.toolbar.k();
        o();
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        this.toolbar.g();
    }
}
