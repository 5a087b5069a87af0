/*
 * Connects the inflated pass purchase summary layout to the fields declared by its parent binding.
 * A static table gives each view id a slot number. The public constructor has the data binding
 * library scan the root into a 32-slot array, and the private constructor casts each slot into its
 * typed field. The layout declares no variables, so a rebind only clears the dirty flag, and the
 * three overrides just track whether a rebind is queued.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binds the fragment_pass_buy_summary layout.
 */
public final class PassBuySummaryBindingImpl extends PassBuySummaryBinding {
    /**
     * Maps a view id to its slot in the bindings array. Each slot number must match the index the
     * private constructor casts from; for example, tv_billing_user_address goes to slot 1 and
     * becomes billingAddress.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending until the first
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tv_billing_user_address, 1);
        sViewsWithIds.put(ViewIds.tv_billing_user_city, 2);
        sViewsWithIds.put(ViewIds.tv_billing_user_country, 3);
        sViewsWithIds.put(ViewIds.tv_billing_company_dic, 4);
        sViewsWithIds.put(ViewIds.tv_billing_company_ic, 5);
        sViewsWithIds.put(ViewIds.tv_billing_user_name, 6);
        sViewsWithIds.put(ViewIds.btn_continue, 7);
        sViewsWithIds.put(ViewIds.sw_payment_one_click_save_card, 8);
        sViewsWithIds.put(ViewIds.layout_product_error, 9);
        // Slot 10 is read as the plain View field googlePayButton, so the view with this id fills
        // that field.
        sViewsWithIds.put(ViewIds.btn_pay, 10);
        sViewsWithIds.put(ViewIds.ll_billing_company_address, 11);
        sViewsWithIds.put(ViewIds.rl_billing, 12);
        sViewsWithIds.put(ViewIds.layout_cars_empty, 13);
        sViewsWithIds.put(ViewIds.layout_price, 14);
        sViewsWithIds.put(ViewIds.layout_card, 15);
        sViewsWithIds.put(ViewIds.rl_payment_one_click_save_card, 16);
        sViewsWithIds.put(ViewIds.ll_validity, 17);
        sViewsWithIds.put(ViewIds.tv_payment_type_value, 18);
        sViewsWithIds.put(ViewIds.tv_city_name, 19);
        sViewsWithIds.put(ViewIds.layout_payment, 20);
        sViewsWithIds.put(ViewIds.iv_provider_info, 21);
        sViewsWithIds.put(ViewIds.ll_container, 22);
        sViewsWithIds.put(ViewIds.tv_parking_filter_until_value, 23);
        sViewsWithIds.put(ViewIds.tv_database_parking_date_value, 24);
        sViewsWithIds.put(ViewIds.tv_split_valid_since, 25);
        sViewsWithIds.put(ViewIds.tv_tariff_category_value, 26);
        sViewsWithIds.put(ViewIds.tv_parking_filter_from_value, 27);
        sViewsWithIds.put(ViewIds.tv_valid_since, 28);
        sViewsWithIds.put(ViewIds.tv_database_stops_date_value, 29);
        sViewsWithIds.put(ViewIds.tv_owned_zones_value, 30);
        // Slot 31 is the highest slot and becomes payButton. Adding a view needs a new slot here,
        // a new cast in the private constructor and a larger count in mapBindings.
        sViewsWithIds.put(ViewIds.btn_disagree, 31);
    }

    public PassBuySummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 32 is one more than the highest slot, 31, because slot 0 holds the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
    }

    private PassBuySummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (Button) bindings[7],
                (SwitchCompat) bindings[8],
                (FrameLayout) bindings[9],
                (View) bindings[10],
                (LinearLayout) bindings[11],
                (RelativeLayout) bindings[12],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[15],
                (RelativeLayout) bindings[16],
                (LinearLayout) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (RelativeLayout) bindings[20],
                (ImageView) bindings[21],
                (CustomProgressBar) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (TextView) bindings[29],
                (TextView) bindings[30],
                (Button) bindings[31]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding in the root view's tag, so it can be found from the view later. The
        // next line then queues the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending rebind; 1 is the only bit this layout uses.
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
            // Clearing the flag is all a rebind does here, because no variables or expressions are
            // bound. hasPendingBindings then reports false until invalidateAll runs again.
            mDirtyFlags = 0L;
        }
    }
}
