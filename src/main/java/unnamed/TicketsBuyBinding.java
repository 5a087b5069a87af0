/*
 * Binds the tickets-buy layout. Two static tables say which slots of a 40-entry array hold
 * included layouts and which hold views found by ID. mapBindings fills that array from the root
 * view, and the constructors cast each slot to its view type for AbstractScreenBinding. Binding
 * work is a dirty-flags word guarded by the instance lock plus forwarding to the contained
 * loadingState and errorState bindings. Construction ends with invalidateAll, which requests the
 * first rebind.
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class TicketsBuyBinding extends AbstractScreenBinding {
    /**
     * Only slots 0 and 1 host includes.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to a slot from 4 to 39; slots 0 to 3 are not in this map.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Read and written only inside synchronized(this): invalidateAll sets it to 4 and
     * executeBindings clears it to 0.
     */
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(40);
        sIncludes = includes;
        // The view in slot 0 includes layout_banners, whose binding lands in slot 2, and slot 1
        // includes item_ticket into slot 3. The mapping constructor reads slots 2 and 3 as
        // HeaderBinding and ItemTicketBinding.
        includes.setIncludes(0, new String[]{"layout_banners"}, new int[]{2}, new int[]{LayoutRes.layout_banners});
        includes.setIncludes(1, new String[]{"item_ticket"}, new int[]{3}, new int[]{LayoutRes.item_ticket});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The private constructor reads views back by these slot numbers, so changing one here
        // means changing the matching index there; btn_buy_ticket is put at 38 and read back as
        // the Button from bindings[38].
        sparseIntArray.put(ViewIds.status_bar_scrim, 4);
        sparseIntArray.put(ViewIds.layout_app_bar, 5);
        sparseIntArray.put(ViewIds.toolbar, 6);
        sparseIntArray.put(ViewIds.swipe_refresh_layout, 7);
        sparseIntArray.put(ViewIds.shadow_tts_1, 8);
        sparseIntArray.put(ViewIds.focus_thief, 9);
        sparseIntArray.put(ViewIds.tv_tickets_chosen_title, 10);
        sparseIntArray.put(ViewIds.tv_ticket_notice, 11);
        sparseIntArray.put(ViewIds.tv_tickets_count_title, 12);
        sparseIntArray.put(ViewIds.tv_tickets_count_value, 13);
        sparseIntArray.put(ViewIds.tv_tickets_count_min, 14);
        sparseIntArray.put(ViewIds.tv_tickets_count_max, 15);
        sparseIntArray.put(ViewIds.sb_tickets_count, 16);
        sparseIntArray.put(ViewIds.tv_tickets_activation_title, 17);
        sparseIntArray.put(ViewIds.ll_activation_type, 18);
        sparseIntArray.put(ViewIds.tv_activation_value, 19);
        sparseIntArray.put(ViewIds.ll_activation_time, 20);
        sparseIntArray.put(ViewIds.tv_activation_time_value, 21);
        sparseIntArray.put(ViewIds.tv_ticket_buy_warn, 22);
        sparseIntArray.put(ViewIds.ll_zones, 23);
        sparseIntArray.put(ViewIds.tv_zones_value, 24);
        sparseIntArray.put(ViewIds.tv_capping_warn, 25);
        sparseIntArray.put(ViewIds.tv_tickets_payment_title, 26);
        sparseIntArray.put(ViewIds.ll_payment, 27);
        sparseIntArray.put(ViewIds.ll_payment_type, 28);
        sparseIntArray.put(ViewIds.tv_payment_type_value, 29);
        sparseIntArray.put(ViewIds.ll_payment_card_switches, 30);
        sparseIntArray.put(ViewIds.rl_payment_one_click_save_card, 31);
        sparseIntArray.put(ViewIds.sw_payment_one_click_save_card, 32);
        sparseIntArray.put(ViewIds.rl_promo_code, 33);
        sparseIntArray.put(ViewIds.tiet_promo_code, 34);
        sparseIntArray.put(ViewIds.et_promo_code, 35);
        sparseIntArray.put(ViewIds.tv_ticket_buy_promo, 36);
        sparseIntArray.put(ViewIds.fl_buy_ticket, 37);
        sparseIntArray.put(ViewIds.btn_buy_ticket, 38);
        sparseIntArray.put(ViewIds.layout_product_error, 39);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before the contained bindings run, so an
            // invalidateAll that lands during that run leaves them set for the next pass.
            this.mDirtyFlags = 0L;
        }
        // Apart from clearing the flags, the work is done by the two contained bindings.
        executeBindingsOn(this.loadingState);
        executeBindingsOn(this.errorState);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work is reported when the flags are nonzero or when either contained binding
            // has its own pending work; flags of 0 with errorState pending still give true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (!this.loadingState.hasPendingBindings() && !this.errorState.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 4L;
        }
        this.loadingState.invalidateAll();
        this.errorState.invalidateAll();
        requestRebind();
    }

    public TicketsBuyBinding(DataBindingComponent dataBindingComponent, View view, Button button, AppCompatEditText appCompatEditText, FrameLayout frameLayout, HeaderBinding headerBinding, ItemTicketBinding itemBinding2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, RelativeLayout relativeLayout, AppCompatSeekBar appCompatSeekBar, ScrollView scrollView, SwitchCompat switchCompat, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10) {
        super(dataBindingComponent, view, button, appCompatEditText, frameLayout, headerBinding, itemBinding2, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, relativeLayout, appCompatSeekBar, scrollView, switchCompat, swipeRefreshLayout, toolbar, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
    }

    /**
     * Maps the layout's views (40 slots) and hands them to the base by what the tickets-buy screen
     * does with each: activation time and type, zones, payment method, promo code and the buy button.
     */
    public TicketsBuyBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view with sIncludes and sViewsWithIds and returns the 40-slot
        // array that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private TicketsBuyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 5, 8, 9, 10, 12, 14, 15, 17, 26, 33 and 34 are mapped but not passed on, and
        // the ScrollView and last TextView parameters receive null.
        this(bindingComponent, root,
                (Button) bindings[38],
                (AppCompatEditText) bindings[35],
                (FrameLayout) bindings[37],
                (HeaderBinding) bindings[2],
                (ItemTicketBinding) bindings[3],
                (LinearLayout) bindings[39],
                (LinearLayout) bindings[20],
                (LinearLayout) bindings[18],
                (LinearLayout) bindings[27],
                (LinearLayout) bindings[30],
                (LinearLayout) bindings[28],
                (LinearLayout) bindings[23],
                (RelativeLayout) bindings[31],
                (AppCompatSeekBar) bindings[16],
                null,
                (SwitchCompat) bindings[32],
                (SwipeRefreshLayout) bindings[7],
                (Toolbar) bindings[6],
                (TextView) bindings[21],
                (TextView) bindings[19],
                (TextView) bindings[25],
                (TextView) bindings[29],
                (TextView) bindings[36],
                (TextView) bindings[22],
                (TextView) bindings[11],
                (TextView) bindings[13],
                (TextView) bindings[24],
                null);
        // Both contained bindings are registered before invalidateAll below runs.
        setContainedBinding(this.loadingState);
        setContainedBinding(this.errorState);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first binding pass once all views are in place.
        invalidateAll();
    }
}
