/*
 * Data-binding class for an identifier selection list. It locates 12 views, the root plus 11
 * mapped ids, and passes them to ListLayoutBinding's typed fields. It has no variables and no
 * included layouts, so its binding work comes down to setting and clearing one dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public final class IdentifierSelectionBinding extends ListLayoutBinding {

    /**
     * Slots 1 to 11 plus root slot 0 give the 12 passed to mapBindings.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.pb_loading, 1);
        VIEWS_WITH_IDS.put(R.id.layout_no_identifiers, 2);
        VIEWS_WITH_IDS.put(R.id.iv_no_identifiers, 3);
        VIEWS_WITH_IDS.put(R.id.tv_no_identifiers, 4);
        VIEWS_WITH_IDS.put(R.id.rl_identifier_selection, 5);
        VIEWS_WITH_IDS.put(R.id.tv_header_title, 6);
        VIEWS_WITH_IDS.put(R.id.cv_identifiers, 7);
        VIEWS_WITH_IDS.put(R.id.rv_identifiers, 8);
        VIEWS_WITH_IDS.put(R.id.tv_selection_info, 9);
        VIEWS_WITH_IDS.put(R.id.fl_action, 10);
        VIEWS_WITH_IDS.put(R.id.btn_action, 11);
    }

    /**
     * -1 keeps the binding dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public IdentifierSelectionBinding(DataBindingComponent bindingComponent, View root) {
        // The null IncludedLayouts means this layout includes no other layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEWS_WITH_IDS));
    }

    private IdentifierSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match its slot above and ListLayoutBinding's parameter order; a wrong
        // type fails here with ClassCastException.
        super(bindingComponent, root, (Button) bindings[11], (CardView) bindings[7], (FrameLayout) bindings[10], (LinearLayout) bindings[2], (CustomProgressBar) bindings[1], (RelativeLayout) bindings[5], (RecyclerView) bindings[8], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[9]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound to views, so execution only records that no work remains.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 is nonzero, so hasPendingBindings returns true until executeBindings runs.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

}
