package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binds the activity_payment_card_selection layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class PaymentCardSelectionBinding extends ScreenBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layout_app_bar, 1);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.rl_header, 4);
        sViewsWithIds.put(ViewIds.pb_loading, 5);
        sViewsWithIds.put(ViewIds.ll_header, 6);
        sViewsWithIds.put(ViewIds.scroll_view, 7);
        sViewsWithIds.put(ViewIds.layout_card, 8);
    }

    public PaymentCardSelectionBinding(DataBindingComponent bindingComponent, View root, LinearLayout headerContainer, LinearLayout footerContainer, CustomProgressBar progressBar, RelativeLayout filterContainer, NestedScrollView scrollContainer, Toolbar toolbar) {
        super(bindingComponent, root, headerContainer, footerContainer, progressBar, filterContainer, scrollContainer, toolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
