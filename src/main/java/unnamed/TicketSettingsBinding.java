/*
 * Data binding for a ticket settings screen that sets no values in executeBindings. Its dirty flag
 * is cleared there, reported by hasPendingBindings, and set by invalidateAll before a rebind is
 * requested. The static table gives each view id a binding slot from 1 to 46, and the constructor
 * hands the container view group on to ContainerBinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
public final class TicketSettingsBinding extends ContainerBinding {
    /**
     * Maps each view id to its binding slot; most settings rows take a contiguous run of slots,
     * listed below.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by this instance's lock. 0 means no pending changes; invalidateAll() sets it to 1.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        // The flag is cleared under the lock, so a concurrent hasPendingBindings sees either the
        // old flag or 0.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // The flags are read while holding the same lock that executeBindings() and invalidateAll() use to write them.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        // Marks the binding dirty, then calls requestRebind() after releasing the lock.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public TicketSettingsBinding(DataBindingComponent bindingComponent, View root, ViewGroup ttsLlContainer) {
        super(bindingComponent, root, ttsLlContainer);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 and 2 are shadows, 3 is the container, and 4 to 6 form the ticket purchase offer
        // row.
        sparseIntArray.put(ViewIds.shadow_tts_1, 1);
        sparseIntArray.put(ViewIds.shadow_tts_2, 2);
        sparseIntArray.put(ViewIds.ll_container, 3);
        sparseIntArray.put(ViewIds.ll_offer_ticket_purchase, 4);
        sparseIntArray.put(ViewIds.tv_offer_ticket_purchase_value, 5);
        sparseIntArray.put(ViewIds.pg_offer_ticket_purchase, 6);
        sparseIntArray.put(ViewIds.ll_ticket_purchase_settings, 7);
        // The tariff category and owned zones rows each take four slots (row, title, value and
        // progress): 8 to 11 and 12 to 15.
        sparseIntArray.put(ViewIds.ll_tariff_category, 8);
        sparseIntArray.put(ViewIds.tv_tariff_category_title, 9);
        sparseIntArray.put(ViewIds.tv_tariff_category_value, 10);
        sparseIntArray.put(ViewIds.pg_tariff_category, 11);
        sparseIntArray.put(ViewIds.ll_owned_zones, 12);
        sparseIntArray.put(ViewIds.tv_owned_zones_title, 13);
        sparseIntArray.put(ViewIds.tv_owned_zones_value, 14);
        sparseIntArray.put(ViewIds.pg_owned_zones, 15);
        sparseIntArray.put(ViewIds.tv_ticket_offer_description, 16);
        // The send invoice row takes slots 17 to 22, adding a switch and a divider to its row,
        // title, description and progress.
        sparseIntArray.put(ViewIds.rl_send_invoice, 17);
        sparseIntArray.put(ViewIds.tv_send_invoice_title, 18);
        sparseIntArray.put(ViewIds.tv_send_invoice_description, 19);
        sparseIntArray.put(ViewIds.pg_send_invoice, 20);
        sparseIntArray.put(ViewIds.sw_send_invoice, 21);
        sparseIntArray.put(ViewIds.divider_settings_send_invoice, 22);
        // Each expiration row uses four slots (layout, text, progress and switch): ticket 23 to
        // 26, pass 27 to 30, identifier 31 to 34, discount 35 to 38.
        sparseIntArray.put(ViewIds.rl_ticket_expiration, 23);
        sparseIntArray.put(ViewIds.tv_ticket_expiration, 24);
        sparseIntArray.put(ViewIds.pg_ticket_expiration, 25);
        sparseIntArray.put(ViewIds.sw_ticket_expiration, 26);
        sparseIntArray.put(ViewIds.rl_pass_expiration, 27);
        sparseIntArray.put(ViewIds.tv_pass_expiration, 28);
        sparseIntArray.put(ViewIds.pg_pass_expiration, 29);
        sparseIntArray.put(ViewIds.sw_pass_expiration, 30);
        sparseIntArray.put(ViewIds.rl_identifier_expiration, 31);
        sparseIntArray.put(ViewIds.tv_identifier_expiration, 32);
        sparseIntArray.put(ViewIds.pg_identifier_expiration, 33);
        sparseIntArray.put(ViewIds.sw_identifier_expiration, 34);
        sparseIntArray.put(ViewIds.rl_discount_expiration, 35);
        sparseIntArray.put(ViewIds.tv_discount_expiration, 36);
        sparseIntArray.put(ViewIds.pg_discount_expiration, 37);
        sparseIntArray.put(ViewIds.sw_discount_expiration, 38);
        // Exceptions and exclusions follow the same four-slot pattern at 39 to 42 and 43 to 46.
        sparseIntArray.put(ViewIds.rl_exceptions, 39);
        sparseIntArray.put(ViewIds.tv_exceptions, 40);
        sparseIntArray.put(ViewIds.pg_exceptions, 41);
        sparseIntArray.put(ViewIds.sw_exceptions, 42);
        sparseIntArray.put(ViewIds.rl_exclusion, 43);
        sparseIntArray.put(ViewIds.tv_exclusions, 44);
        sparseIntArray.put(ViewIds.pg_exclusions, 45);
        sparseIntArray.put(ViewIds.sw_exclusions, 46);
    }
}
