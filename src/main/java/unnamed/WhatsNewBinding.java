/*
 * Data binding for a layout with an icon, a close area, a pager, a page indicator and a next
 * button. A static table gives mapBindings the slot of each of six views with ids. The constructor
 * casts four of them into ViewPagerLayoutBinding fields. Since the binding has no variables,
 * binding work only clears a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

import cz.pelvedex.praguepublictransport.view.WrapContentViewPager;

public final class WhatsNewBinding extends ViewPagerLayoutBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.iv_icon, 1);
        sViewsWithIds.put(ViewIds.fl_close, 2);
        sViewsWithIds.put(ViewIds.tv_close, 3);
        sViewsWithIds.put(ViewIds.vp_whats_new, 4);
        sViewsWithIds.put(ViewIds.flexible_indicator, 5);
        sViewsWithIds.put(ViewIds.btn_whats_new_next, 6);
    }

    public WhatsNewBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 7 slots: the root at 0 and the six views at 1 to 6. There are no included
        // layouts, so null is passed for them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private WhatsNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 6 is btn_whats_new_next, cast to Button. Slots 1 and 3 are mapped but
        // not passed to the base.
        super(bindingComponent, root, (Button) bindings[6], (FrameLayout) bindings[2], (ExtensiblePageIndicator) bindings[5], (WrapContentViewPager) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, executing only clears the pending state.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs; the
            // field's starting value of -1 is also nonzero.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
