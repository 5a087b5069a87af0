/*
 * Data binding for the tickets transfer screen, whose layout includes one item_ticket layout. The
 * static tables tell the mapper which views carry ids and where the include is stored. No
 * variables are bound here, so this binding's own work is a dirty flag. Each method applies to
 * that flag and then to the included item binding, so invalidating, checking and executing always
 * cover both.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binds the activity_tickets_transfer layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class TicketsTransferBinding extends ListScreenBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks every bit dirty until the first executeBindings; 0 means nothing is pending.
     */
    public long mDirtyFlags = -1L;

    static {
        // There are 12 binding slots, indices 0 to 11, one per mapped view or include.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The item_ticket include sits inside the view at slot 1 and its binding is stored at slot
        // 2.
        sIncludes.setIncludes(1, new String[]{"item_ticket"}, new int[]{2}, new int[]{LayoutRes.item_ticket});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.separator, 3);
        sViewsWithIds.put(ViewIds.layout_app_bar, 4);
        sViewsWithIds.put(ViewIds.toolbar, 5);
        sViewsWithIds.put(ViewIds.tiet_email, 6);
        sViewsWithIds.put(ViewIds.et_email, 7);
        sViewsWithIds.put(ViewIds.ll_header, 8);
        sViewsWithIds.put(ViewIds.rv_tickets, 9);
        sViewsWithIds.put(ViewIds.fl_continue, 10);
        sViewsWithIds.put(ViewIds.btn_continue, 11);
    }

    public TicketsTransferBinding(DataBindingComponent bindingComponent, View root, Button button, AppCompatEditText editText, FrameLayout frameLayout, ItemTicketBinding itemBinding2, LinearLayout layout1, LinearLayout layout2, RecyclerView rv, View divider, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
        super(bindingComponent, root, button, editText, frameLayout, itemBinding2, layout1, layout2, rv, divider, refreshLayout, toolbar);
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this binding's lock, as in hasPendingBindings
        // and executeBindings.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The included item is invalidated too, so its views are rebound in the same pass as this
        // one.
        itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Bindings are still pending when this flag is clear but the included item has changes.
        return itemBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // executeBindingsOn runs the included binding's pending work as part of this pass.
        executeBindingsOn(itemBinding);
    }
}
