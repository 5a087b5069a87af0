/*
 * Attaches the validity selection layout to the view fields of PassBuyBinding. Each view id in the
 * static table names a slot in a 14-slot array, which the data binding library fills from the
 * inflated root. The private constructor casts slots 1 to 13 into the parent's fields in order.
 * With no layout variables, the dirty flag only records whether a rebind is queued.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binds the fragment_pass_buy_validity_selection layout.
 */
public final class PassBuyValiditySelectionBinding extends PassBuyBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the cast positions in the private constructor: btn_continue
        // fills slot 1, which becomes buyButton.
        sViewsWithIds.put(ViewIds.btn_continue, 1);
        sViewsWithIds.put(ViewIds.activity_chooser_view_content, 2);
        sViewsWithIds.put(ViewIds.scroll_view_empty_mask, 3);
        sViewsWithIds.put(ViewIds.tv_info_text, 4);
        sViewsWithIds.put(ViewIds.layout_error, 5);
        sViewsWithIds.put(ViewIds.pb_loading, 6);
        sViewsWithIds.put(ViewIds.ll_container, 7);
        // tv_tariff_category_title fills slot 8, which is cast to RecyclerView for tariffList, so
        // the view with that id must be a RecyclerView for the cast to succeed.
        sViewsWithIds.put(ViewIds.tv_tariff_category_title, 8);
        sViewsWithIds.put(ViewIds.tv_tariff_category_value, 9);
        sViewsWithIds.put(ViewIds.tv_ticket_valid_from_to_top, 10);
        sViewsWithIds.put(ViewIds.tv_ticket_valid_from_to_bottom, 11);
        sViewsWithIds.put(ViewIds.tv_valid_since_title, 12);
        sViewsWithIds.put(ViewIds.tv_validity, 13);
    }

    public PassBuyValiditySelectionBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is one more than the highest slot, 13, because slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private PassBuyValiditySelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (ScrollView) bindings[2],
                (LinearLayout) bindings[3],
                (TextView) bindings[4],
                (LinearLayout) bindings[5],
                (CustomProgressBar) bindings[6],
                (LinearLayout) bindings[7],
                (RecyclerView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Clearing the flag is the whole rebind, since nothing is bound from data.
            mDirtyFlags = 0L;
        }
    }
}
