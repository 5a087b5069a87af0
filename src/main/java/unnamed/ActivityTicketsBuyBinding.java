/*
 * Binds the tickets-buy screen's layout to view fields through Android data binding. The two
 * constructors chain: the public one maps the inflated tree into 41 slots with mapBindings, and
 * the private one casts the needed slots into the base constructor, registers the two included
 * bindings, tags the root and forces a first rebind. mDirtyFlags is this binding's own
 * pending-work mask, guarded by synchronizing on this. The included loadingState and errorState
 * bindings keep their own state, so each lifecycle method also forwards to both.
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

public final class ActivityTicketsBuyBinding extends AbstractScreenBinding {
    /**
     * Nonzero means a rebind is pending: invalidateAll sets it to 4 and executeBindings clears it,
     * always inside synchronized (this).
     */
    public long mDirtyFlags;
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // No variables are bound on this layout itself, so the only work is running the two
        // included bindings.
        executeBindingsOn(this.loadingState);
        executeBindingsOn(this.errorState);
    }

    static {
        // Slots 0 and 1 hold views the constructor later untags, 2 and 3 hold the included
        // bindings, and 4 to 40 hold the id-mapped views listed below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(41);
        sIncludes = includedLayouts;
        // layout_banners is included inside the view at slot 0 and its binding lands in slot 2;
        // item_ticket sits inside slot 1 and lands in slot 3.
        includedLayouts.setIncludes(0, new String[]{"layout_banners"}, new int[]{2}, new int[]{LayoutRes.layout_banners});
        includedLayouts.setIncludes(1, new String[]{"item_ticket"}, new int[]{3}, new int[]{LayoutRes.item_ticket});
        // Each entry maps a view id to its slot, which is how mapBindings places views that carry
        // no binding tag.
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(ViewIds.status_bar_scrim, 4);
        viewsWithIds.put(ViewIds.layout_app_bar, 5);
        viewsWithIds.put(ViewIds.toolbar, 6);
        viewsWithIds.put(ViewIds.swipe_refresh_layout, 7);
        viewsWithIds.put(ViewIds.shadow_tts_1, 8);
        viewsWithIds.put(ViewIds.focus_thief, 9);
        viewsWithIds.put(ViewIds.scroll_view, 10);
        viewsWithIds.put(ViewIds.tv_tickets_chosen_title, 11);
        viewsWithIds.put(ViewIds.tv_ticket_notice, 12);
        viewsWithIds.put(ViewIds.tv_tickets_count_title, 13);
        viewsWithIds.put(ViewIds.tv_tickets_count_value, 14);
        viewsWithIds.put(ViewIds.tv_tickets_count_min, 15);
        viewsWithIds.put(ViewIds.tv_tickets_count_max, 16);
        viewsWithIds.put(ViewIds.sb_tickets_count, 17);
        viewsWithIds.put(ViewIds.tv_tickets_activation_title, 18);
        viewsWithIds.put(ViewIds.ll_activation_type, 19);
        viewsWithIds.put(ViewIds.tv_activation_value, 20);
        viewsWithIds.put(ViewIds.ll_activation_time, 21);
        viewsWithIds.put(ViewIds.tv_activation_time_value, 22);
        viewsWithIds.put(ViewIds.tv_ticket_buy_warn, 23);
        viewsWithIds.put(ViewIds.ll_zones, 24);
        viewsWithIds.put(ViewIds.tv_zones_value, 25);
        viewsWithIds.put(ViewIds.tv_capping_warn, 26);
        viewsWithIds.put(ViewIds.tv_tickets_payment_title, 27);
        viewsWithIds.put(ViewIds.ll_payment, 28);
        viewsWithIds.put(ViewIds.ll_payment_type, 29);
        viewsWithIds.put(ViewIds.tv_payment_type_value, 30);
        viewsWithIds.put(ViewIds.ll_payment_card_switches, 31);
        viewsWithIds.put(ViewIds.rl_payment_one_click_save_card, 32);
        viewsWithIds.put(ViewIds.sw_payment_one_click_save_card, 33);
        viewsWithIds.put(ViewIds.rl_promo_code, 34);
        viewsWithIds.put(ViewIds.tiet_promo_code, 35);
        viewsWithIds.put(ViewIds.et_promo_code, 36);
        viewsWithIds.put(ViewIds.tv_ticket_buy_promo, 37);
        viewsWithIds.put(ViewIds.fl_buy_ticket, 38);
        viewsWithIds.put(ViewIds.btn_buy_ticket, 39);
        viewsWithIds.put(ViewIds.layout_product_error, 40);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding or either included binding has any; the own
            // mask is read under the same lock executeBindings uses.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingState.hasPendingBindings()) {
            return true;
        }
        if (this.errorState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4 is the only bit this binding sets, and it keeps hasPendingBindings true until the
            // next executeBindings.
            this.mDirtyFlags = 4L;
        }
        this.loadingState.invalidateAll();
        this.errorState.invalidateAll();
        requestRebind();
    }

    /**
     * Forwards views and included bindings to the base by position. Many parameters share a type,
     * so a swapped argument would still compile.
     */
    public ActivityTicketsBuyBinding(DataBindingComponent dataBindingComponent, View view, Button buttonView, AppCompatEditText appCompatEditText, FrameLayout frameLayout, HeaderBinding layoutBanners, ItemTicketBinding itemBinding2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, RelativeLayout relativeLayout, AppCompatSeekBar appCompatSeekBar, ScrollView scrollView, SwitchCompat switchCompat, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9) {
        super(dataBindingComponent, view, buttonView, appCompatEditText, frameLayout, layoutBanners, itemBinding2, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, relativeLayout, appCompatSeekBar, scrollView, switchCompat, swipeRefreshLayout, toolbar, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
    }

    /**
     * Maps the layout's views (41 slots) and hands them to the base by what the tickets-buy screen
     * does with each: activation time and type, zones, payment method, promo code and the buy button.
     */
    public ActivityTicketsBuyBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and returns the filled 41-slot array that the private constructor
        // consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private ActivityTicketsBuyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only 27 slots are passed on; others, such as the app bar and the count-title texts, are
        // mapped but not kept. The LinearLayouts come from slots 40, 21, 19, 28, 31, 29, 24 and
        // the TextViews from 22, 20, 26, 30, 37, 23, 12, 14, 25, in that order.
        this(bindingComponent, root,
                (Button) bindings[39],
                (AppCompatEditText) bindings[36],
                (FrameLayout) bindings[38],
                (HeaderBinding) bindings[2],
                (ItemTicketBinding) bindings[3],
                (LinearLayout) bindings[40],
                (LinearLayout) bindings[21],
                (LinearLayout) bindings[19],
                (LinearLayout) bindings[28],
                (LinearLayout) bindings[31],
                (LinearLayout) bindings[29],
                (LinearLayout) bindings[24],
                (RelativeLayout) bindings[32],
                (AppCompatSeekBar) bindings[17],
                (ScrollView) bindings[10],
                (SwitchCompat) bindings[33],
                (SwipeRefreshLayout) bindings[7],
                (Toolbar) bindings[6],
                (TextView) bindings[22],
                (TextView) bindings[20],
                (TextView) bindings[26],
                (TextView) bindings[30],
                (TextView) bindings[37],
                (TextView) bindings[23],
                (TextView) bindings[12],
                (TextView) bindings[14],
                (TextView) bindings[25]);
        // Makes this binding the container of both included bindings, as the data binding library
        // expects for nested layouts.
        setContainedBinding(this.loadingState);
        setContainedBinding(this.errorState);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // Stores this binding as the root's tag so the library can find it again from the view.
        setRootTag(root);
        // Marks everything dirty so that the first frame runs executeBindings.
        invalidateAll();
    }
}
