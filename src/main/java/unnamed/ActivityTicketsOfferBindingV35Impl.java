/*
 * Keeps the dirty-flag state for a tabbed pager screen's data binding and hands the real work to
 * the included header binding. It declares no variables of its own, so executing, checking for
 * pending work and invalidating only touch mDirtyFlags and then pass on to the header. The static
 * tables describe one included layout and six views that are looked up by id.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.CustomTabLayout;

public final class ActivityTicketsOfferBindingV35Impl extends TabbedPagerBinding {
    /**
     * Sized for eight views. Slot 0 is the root, slot 1 is the included banner layout, and slots 2
     * to 7 are the views with ids registered below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit flags for pending binding work, always read and written under this object's monitor.
     */
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"layout_banners"}, new int[]{1}, new int[]{LayoutRes.layout_banners});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.status_bar_scrim, 2);
        sViewsWithIds.put(ViewIds.layout_app_bar, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.tb_tickets_offer, 5);
        sViewsWithIds.put(ViewIds.shadow_tts_1, 6);
        sViewsWithIds.put(ViewIds.vp_tickets_offer_pages, 7);
    }

    public ActivityTicketsOfferBindingV35Impl(DataBindingComponent bindingComponent, View view, AppBarLayout appBarLayout, HeaderBinding headerBinding, CustomTabLayout customTabLayout, Toolbar toolbar, ViewPager viewPager) {
        super(bindingComponent, view, appBarLayout, headerBinding, customTabLayout, toolbar, viewPager);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No variables depend on the flags, so resetting them is the only local work before
            // the header runs its own bindings.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.header);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Once the local flags are clear, the header alone decides whether anything is pending.
        return this.header.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value, here 2, makes hasPendingBindings return true until the next
            // executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        // The header is invalidated first, so the rebind requested on the next line also covers
        // it.
        this.header.invalidateAll();
        this.requestRebind();
    }
}
