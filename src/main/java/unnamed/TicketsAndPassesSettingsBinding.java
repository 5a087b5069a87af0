/*
 * Wires the tickets-and-passes settings layout to its view fields. A static table gives each view
 * a slot in a 22-entry array: slot 0 is the root layout, slots 2 and 3 are the included toolbar
 * and warning layouts, and the rest are views found by id. The constructor has the data-binding
 * runtime fill that array from the inflated root, casts each slot to the type the base class
 * expects, and registers the included bindings. The binding has no expressions of its own, so its
 * dirty-flag cycle only forwards invalidation and execution to the two included bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidLabelView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Binds the fragment_tickets_and_passes_settings layout.
 */
public final class TicketsAndPassesSettingsBinding extends FragmentTicketOfferBinding {
    /**
     * Both tables are built once in the static block and shared by all instances.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so the binding counts as dirty until the constructor's
     * invalidateAll sets the value to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        // 22 is the length of the bindings array. It must equal the count passed to mapBindings
        // and cover the highest slot, 21.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar", "item_warning"}, new int[]{2, 3}, new int[]{LayoutRes.layout_toolbar, LayoutRes.item_warning});
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with its slot, and the slot decides which constructor argument
        // receives the view. Changing a slot here means changing the matching cast in the private
        // constructor.
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 1);
        sViewsWithIds.put(ViewIds.edt_offer_type, 4);
        sViewsWithIds.put(ViewIds.ll_description, 5);
        sViewsWithIds.put(ViewIds.tv_ticket_offer_description, 6);
        sViewsWithIds.put(ViewIds.chb_confirm, 7);
        sViewsWithIds.put(ViewIds.edt_app, 8);
        sViewsWithIds.put(ViewIds.edt_tariff_category, 9);
        sViewsWithIds.put(ViewIds.edt_owned_zones, 10);
        sViewsWithIds.put(ViewIds.edt_expiration, 11);
        // not edt_number: that is the id of each Ropid row's own number field, which mapBindings meets first
        sViewsWithIds.put(R.id.settings_row, 12);
        sViewsWithIds.put(ViewIds.edt_name, 13);
        sViewsWithIds.put(ViewIds.layout_card, 14);
        sViewsWithIds.put(ViewIds.label_card, 15);
        sViewsWithIds.put(ViewIds.layout_card_not_set, 16);
        sViewsWithIds.put(ViewIds.chb_ticket_expiration, 17);
        sViewsWithIds.put(ViewIds.chb_pass_expiration, 18);
        sViewsWithIds.put(ViewIds.chb_identifier_expiration, 19);
        sViewsWithIds.put(ViewIds.chb_discount_expiration, 20);
        sViewsWithIds.put(ViewIds.chb_invoices_tickets, 21);
    }

    public TicketsAndPassesSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree and returns the filled array, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private TicketsAndPassesSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers, so slot 12, the settings row, lands in the sixth
        // RopidEditableSettingView parameter. A view of another type in any slot fails here with a
        // ClassCastException.
        super(bindingComponent, root,
                (SwipeRefreshLayout) bindings[1],
                (ToolbarBinding) bindings[2],
                (WarningItemBinding) bindings[3],
                (RopidEditableSettingView) bindings[4],
                (LinearLayout) bindings[5],
                (TextView) bindings[6],
                (RopidSwitchView) bindings[7],
                (RopidEditableSettingView) bindings[8],
                (RopidEditableSettingView) bindings[9],
                (RopidEditableSettingView) bindings[10],
                (RopidEditableSettingView) bindings[11],
                (RopidEditableSettingView) bindings[12],
                (RopidEditableSettingView) bindings[13],
                (ParkingItemInfoLayout) bindings[14],
                (RopidLabelView) bindings[15],
                (View) bindings[16],
                (RopidSwitchView) bindings[17],
                (RopidSwitchView) bindings[18],
                (RopidSwitchView) bindings[19],
                (RopidSwitchView) bindings[20],
                (RopidSwitchView) bindings[21]);
        // Registering the included bindings ties them to this binding's lifecycle owner and to its
        // rebinding.
        setContainedBinding(this.toolbarBinding);
        setContainedBinding(this.savedCardsWarning);
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root view with this binding so the binding can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one dirty bit exists, because the layout declares no variables.
            mDirtyFlags = 1L;
        }
        toolbarBinding.invalidateAll();
        savedCardsWarning.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use,
            // since invalidation may come from another thread.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return toolbarBinding.hasPendingBindings() || savedCardsWarning.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the included bindings' pending work after this binding's own flag has been cleared.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(savedCardsWarning);
    }
}
