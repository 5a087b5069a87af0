/*
 * Data binding for the tickets offer screen, a tabbed pager that includes a banner header layout.
 * It keeps one dirty-flag word of its own. Execute, pending and invalidate calls are all forwarded
 * to the included header binding, so the screen reports pending work while either binding has
 * some.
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

public final class TicketsOfferBinding extends TabbedPagerBinding {
    public static final SparseIntArray sViewsWithIds;
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public long mDirtyFlags;

    public TicketsOfferBinding(DataBindingComponent bindingComponent, View root, AppBarLayout appBarLayout, HeaderBinding layoutBanners, CustomTabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
        super(bindingComponent, root, appBarLayout, layoutBanners, tabLayout, toolbar, viewPager);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before binding. With no variables of its own,
            // this binding's only work is binding the header.
            this.mDirtyFlags = 0;
        }

        executeBindingsOn(this.header);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Local flags are checked first, under the lock, and the header is asked only when
            // they are clear.
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        return this.header.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any non-zero value keeps hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 2;
        }

        this.header.invalidateAll();
        this.requestRebind();
    }

    static {
        // Eight view slots: slot 0 includes the banner layout as slot 1, and the views with ids
        // take slots 2 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_banners"}, new int[]{1}, new int[]{LayoutRes.layout_banners});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.status_bar_scrim, 2);
        sViewsWithIds.put(ViewIds.layout_app_bar, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.tb_tickets_offer, 5);
        sViewsWithIds.put(ViewIds.shadow_tts_1, 6);
        sViewsWithIds.put(ViewIds.vp_tickets_offer_pages, 7);
    }
}
