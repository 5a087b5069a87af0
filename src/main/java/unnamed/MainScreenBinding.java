/*
 * Binds the main screen's view tree, including an embedded banner layout that has its own binding.
 * The static tables assign slots to the included layout and to each view with an id. The
 * constructor collects the views in one pass and attaches the banner binding as a child. The flag
 * methods keep this binding and the child in step, because invalidation, execution and pending
 * checks all reach the header binding too.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

import cz.pelvedex.praguepublictransport.view.AnimatedFab;

public final class MainScreenBinding extends MainBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Fourteen slots in all; the include puts layout_banners at slot 2, inside the view at
        // slot 1, which is the RelativeLayout.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"layout_banners"}, new int[]{2}, new int[]{LayoutIds.layout_banners});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.status_bar_scrim, 3);
        sViewsWithIds.put(ViewIds.fl_container, 4);
        sViewsWithIds.put(ViewIds.bottom_nav_view, 5);
        sViewsWithIds.put(ViewIds.fab, 6);
        sViewsWithIds.put(ViewIds.overlay, 7);
        sViewsWithIds.put(ViewIds.fab_sheet, 8);
        sViewsWithIds.put(ViewIds.fab_sheet_item_payment_card, 9);
        sViewsWithIds.put(ViewIds.fab_sheet_item_litacka, 10);
        sViewsWithIds.put(ViewIds.fab_sheet_item_inkarta, 11);
        sViewsWithIds.put(ViewIds.fab_sheet_item_register_app, 12);
        sViewsWithIds.put(ViewIds.fab_sheet_item_buy_pass, 13);
    }

    public MainScreenBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private MainScreenBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArrN) {
        super(dataBindingComponent, view,
                (BottomNavigationView) objArrN[5],
                (AnimatedFab) objArrN[6],
                (CircularRevealCardView) objArrN[8],
                (LinearLayout) objArrN[13],
                (LinearLayout) objArrN[11],
                (LinearLayout) objArrN[10],
                (LinearLayout) objArrN[9],
                (LinearLayout) objArrN[12],
                (HeaderBinding) objArrN[2],
                (View) objArrN[7]);
        FrameLayout flContainer = (FrameLayout) objArrN[4];
        View statusBarScrim = (View) objArrN[3];
        // Registers the included binding as a child, so rebind requests from the header are routed
        // through this binding.
        ViewDataBinding viewDataBinding = this.header;
        if (viewDataBinding != null) {
            setContainedBinding(viewDataBinding);
        }
        ((CoordinatorLayout) objArrN[0]).setTag(null);
        ((RelativeLayout) objArrN[1]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Forwards to the header after clearing this binding's flag, since this binding sets no
        // view values of its own.
        executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with this binding's own flag clear, there is still work to do if the header has
        // pending bindings.
        return this.header.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The header is invalidated as well, so one requestRebind refreshes both.
        this.header.invalidateAll();
        requestRebind();
    }
}
