/*
 * Data binding for a tariff category selection layout that binds no variables. The public
 * constructor maps the root's views into a 12-slot array through VIEW_INDEX_BY_ID, then passes
 * selected slots, cast to their view types, to the superclass. bindingFlags is a single dirty bit,
 * set by invalidateAll together with a rebind request and cleared by executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public final class TariffCategoriesBinding extends FragmentPassBuyTariffSelectionBinding {
    /**
     * Slot 0 holds the root, which is not in this table. The eleven ids fill slots 1 to 11, which
     * is why 12 is passed to mapBindings.
     */
    public static final SparseIntArray VIEW_INDEX_BY_ID = new SparseIntArray();
    /**
     * Starts with all bits set, but the constructor's call to invalidateAll resets it to 1.
     */
    public long bindingFlags = -1L;

    public TariffCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEW_INDEX_BY_ID));
    }

    static {
        VIEW_INDEX_BY_ID.put(ViewIds.pb_loading, 1);
        VIEW_INDEX_BY_ID.put(ViewIds.layout_error, 2);
        VIEW_INDEX_BY_ID.put(ViewIds.iv_error, 3);
        VIEW_INDEX_BY_ID.put(ViewIds.tv_error, 4);
        VIEW_INDEX_BY_ID.put(ViewIds.sc_categories, 5);
        VIEW_INDEX_BY_ID.put(ViewIds.tv_header_title, 6);
        VIEW_INDEX_BY_ID.put(ViewIds.cv_tariff_categories, 7);
        VIEW_INDEX_BY_ID.put(ViewIds.rv_categories, 8);
        VIEW_INDEX_BY_ID.put(ViewIds.tv_tariff_info, 9);
        VIEW_INDEX_BY_ID.put(ViewIds.fl_continue, 10);
        VIEW_INDEX_BY_ID.put(ViewIds.btn_continue, 11);
    }

    private TariffCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 4, 6 and 7 are mapped but not passed on. Each cast must match the view type in
        // the layout, or construction throws ClassCastException.
        super(bindingComponent, root, (Button) bindings[11], (FrameLayout) bindings[10], (LinearLayout) bindings[2], (CustomProgressBar) bindings[1], (RecyclerView) bindings[8], (ScrollView) bindings[5], (TextView) bindings[9]);

        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding in the root view's tag so it can be looked up from the view later.
        setRootTag(root);
        // Marking the binding dirty at construction schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return bindingFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            bindingFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            bindingFlags = 0x1L;
        }
        requestRebind();
    }
}
