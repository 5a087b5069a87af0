/*
 * Data binding for the billing details screen, with no bound variables. The public constructor
 * lets mapBindings collect the layout's views into a 26-slot array, using the id table built in
 * the static block. It then hands sixteen of those views to the parent constructor. The dirty flag
 * is the only state: invalidateAll sets it, and executeBindings clears it. hasPendingBindings
 * therefore reports true from construction until the first executeBindings, and again after each
 * invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class BillingInfoBinding extends ActivityBillingDetailsBinding {
    /**
     * Maps each view id to its slot in the bindings array, using slots 1 to 25; slot 0 is read
     * separately as the RelativeLayout whose tag is cleared.
     */
    public static final android.util.SparseIntArray VIEW_ID_MAP;
    /**
     * The constructor calls invalidateAll(), which sets this to 1 before construction finishes.
     */
    public long dirtyFlags = -1L;

    public BillingInfoBinding(
            @androidx.annotation.NonNull
            final DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull
            final View view
    ) {
        // The array size 26 is one more than the highest slot, 25, in VIEW_ID_MAP, so adding a
        // view with a new slot means raising this count too.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 26, null, VIEW_ID_MAP));
    }

    private BillingInfoBinding(
            final DataBindingComponent bindingComponent,
            final View view,
            final Object[] bindings
    ) {
        // Each index must agree with VIEW_ID_MAP: for example, slot 25 is btn_save, slot 3 is
        // toolbar and slot 18 is sw_billing_company_info. Slots 2, 5, 7, 9, 11, 13, 15, 20 and 22
        // are mapped but not passed on.
        super(
                bindingComponent,
                view,
                ((Button) bindings[25]),
                ((AppCompatEditText) bindings[12]),
                ((AppCompatEditText) bindings[16]),
                ((AppCompatEditText) bindings[23]),
                ((AppCompatEditText) bindings[10]),
                ((AppCompatEditText) bindings[21]),
                ((AppCompatEditText) bindings[8]),
                ((AppCompatEditText) bindings[6]),
                ((AppCompatEditText) bindings[14]),
                ((FrameLayout) bindings[24]),
                ((LinearLayout) bindings[19]),
                ((RelativeLayout) bindings[17]),
                ((NestedScrollView) bindings[4]),
                ((View) bindings[1]),
                ((SwitchCompat) bindings[18]),
                ((Toolbar) bindings[3])
        );
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Leaves dirtyFlags at 1, so hasPendingBindings() reports pending work right after construction.
        invalidateAll();
    }

    // reports whether any bindings are still dirty
    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same monitor that invalidateAll and executeBindings use to
        // write it.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // marks everything dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called after the lock is released, so the rebind request does not run while this
        // binding's monitor is held.
        requestRebind();
    }

    // nothing to bind, only clears the dirty flags
    @Override
    public void executeBindings() {
        // With no variables to push into views, clearing the flag is the whole binding step.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    static {
        // Runs once, before any instance exists, so VIEW_ID_MAP is filled before the public
        // constructor passes it to mapBindings.
        final var sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.status_bar_scrim, 1);
        sparseIntArray.put(R.id.layout_app_bar, 2);
        sparseIntArray.put(R.id.toolbar, 3);
        sparseIntArray.put(R.id.scroll_view, 4);
        sparseIntArray.put(R.id.tiet_user_name, 5);
        sparseIntArray.put(R.id.et_user_name, 6);
        sparseIntArray.put(R.id.tiet_street, 7);
        sparseIntArray.put(R.id.et_street, 8);
        sparseIntArray.put(R.id.tiet_house_number, 9);
        sparseIntArray.put(R.id.et_house_number, 10);
        sparseIntArray.put(R.id.tiet_city, 11);
        sparseIntArray.put(R.id.et_city, 12);
        sparseIntArray.put(R.id.tiet_zip_code, 13);
        sparseIntArray.put(R.id.et_zip_code, 14);
        sparseIntArray.put(R.id.tiet_county, 15);
        sparseIntArray.put(R.id.et_county, 16);
        sparseIntArray.put(R.id.rl_billing_company_info, 17);
        sparseIntArray.put(R.id.sw_billing_company_info, 18);
        sparseIntArray.put(R.id.ll_billing_company_description, 19);
        sparseIntArray.put(R.id.tiet_ic, 20);
        sparseIntArray.put(R.id.et_ic, 21);
        sparseIntArray.put(R.id.tiet_dic, 22);
        sparseIntArray.put(R.id.et_dic, 23);
        sparseIntArray.put(R.id.fl_btn_save, 24);
        sparseIntArray.put(R.id.btn_save, 25);
        VIEW_ID_MAP = sparseIntArray;
    }
}
