/*
 * Data binding for a pages screen. Static tables tell mapBindings which views to gather into a
 * six-slot array. Slot 2 holds the included toolbar binding, and the constructor passes the views
 * to the base class. dirtyFlags tracks this binding's own pending work. Execution, pending checks
 * and invalidation are also passed on to the toolbar binding so the two rebind together.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.DeactivatableViewPager;

public class PagesFragmentBinding extends PagesFragmentBindingBase {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    /**
     * All bits start set, so the first hasPendingBindings() check reports pending bindings.
     */
    public long dirtyFlags = -1L;

    static {
        // Six is the size of the objects array that mapBindings fills. The include sits inside the
        // view at slot 1 and its binding lands in slot 2; slots 3 to 5 come from viewsWithIds
        // below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(1, new String[]{"layout_toolbar_with_tabs"}, new int[]{2}, new int[]{LayoutRes.layout_toolbar_with_tabs});
        viewsWithIds = new SparseIntArray();
        // Each value is the slot where mapBindings stores the view with that id, for example
        // vp_pages in slot 4, which is passed on as the DeactivatableViewPager.
        viewsWithIds.put(ViewIds.tv_beta, 3);
        viewsWithIds.put(ViewIds.vp_pages, 4);
        viewsWithIds.put(ViewIds.shadow_tts_1, 5);
    }

    public PagesFragmentBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, includedLayouts, viewsWithIds));
    }

    private PagesFragmentBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, (FrameLayout) objects[1], (TabsToolbarBinding) objects[2], (TextView) objects[3], (DeactivatableViewPager) objects[4]);
        FrameLayout adView = (FrameLayout) objects[1];
        TabsToolbarBinding toolbar = (TabsToolbarBinding) objects[2];
        View shadow = (View) objects[5];
        this.content.setTag(null);
        ViewDataBinding toolbarBinder = this.tabBar;
        // The toolbar is registered as a contained binding only when the include produced one.
        if (toolbarBinder != null) {
            setContainedBinding(toolbarBinder);
        }
        ((RelativeLayout) objects[0]).setTag(null);
        setRootTag(view);
        // Sets the flags and schedules the first bind, so a new binding starts with work pending.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock, and then the toolbar's own bindings are executed.
            dirtyFlags = 0L;
        }
        executeBindingsOn(this.tabBar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // With no local flags set, pending work can still come from the toolbar binding.
        if (tabBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Resets to flag 2 and cascades to the toolbar before requestRebind(), so both rebind together.
            this.dirtyFlags = 2L;
        }
        tabBar.invalidateAll();
        requestRebind();
    }
}
