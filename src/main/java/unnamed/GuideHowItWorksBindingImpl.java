/*
 * Data-binding implementation for the how-it-works guide layout, which has no bound variables.
 * mapBindings collects the layout's views into an array, and the private constructor hands four of
 * them to the base class. pendingFlags tracks whether a rebind is pending. executeBindings has
 * nothing to evaluate and only clears that flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

public final class GuideHowItWorksBindingImpl extends FragmentGuideHowItWorksBinding {
    /**
     * Maps view ids to slots of the nine-entry bindings array filled by mapBindings; slot 0 holds
     * the root LinearLayout.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public long pendingFlags;

    static {
        VIEW_ID_MAP.put(ViewIds.vp_guide_how_it_works, 1);
        VIEW_ID_MAP.put(ViewIds.iv_guide_how_it_works_placeholder, 2);
        VIEW_ID_MAP.put(ViewIds.ll_guide_welcome_info_placeholder, 3);
        VIEW_ID_MAP.put(ViewIds.flexible_indicator, 4);
        VIEW_ID_MAP.put(ViewIds.tv_guide_how_it_works_skip, 5);
        VIEW_ID_MAP.put(ViewIds.ll_guide_welcome_btns, 6);
        VIEW_ID_MAP.put(ViewIds.btn_guide_how_it_works_next, 7);
        VIEW_ID_MAP.put(ViewIds.btn_guide_how_it_works_bottom_spacer, 8);
    }

    public GuideHowItWorksBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, VIEW_ID_MAP));
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        requestRebind();
    }

    private GuideHowItWorksBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, (Button) objArr[7], (ExtensiblePageIndicator) objArr[4], (TextView) objArr[5], (ViewPager) objArr[1]);
        // Starts with all bits set; invalidateAll then narrows it to 1 and requests the first
        // rebind.
        this.pendingFlags = -1L;
        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
