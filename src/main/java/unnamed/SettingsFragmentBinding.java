/*
 * Data binding for a settings screen that includes a toolbar layout. The static tables place the
 * included toolbar at slot 1 and the other view ids at slots 2 to 12. executeBindings sets no
 * values of its own; it only clears its flags and runs the toolbar binding. Dirty state is kept in
 * mDirtyFlags under this object's lock, and both the pending check and invalidation also reach the
 * toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidEmptySectionView;
import cz.pelvedex.praguepublictransport.view.RopidLabelView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public final class SettingsFragmentBinding extends ParkingScreenBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by this instance's lock. 0 means no pending changes; invalidateAll() sets it to 2.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The toolbar binding runs after the flags are cleared and outside the lock.
        executeBindingsOn(includeToolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when this binding's flags are set, for example 2 right after invalidateAll,
            // or when the toolbar binding has work of its own.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty and forwards invalidateAll() to the toolbar binding before calling requestRebind().
            this.mDirtyFlags = 2L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * The views arrive already found and are handed to ParkingScreenBinding unchanged.
     */
    public SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, RopidSwitchView ctsChbParkingExpiration, RopidSwitchView ctsChbNews, RopidSwitchView ctsChbSendInvoices, RopidEditableSettingView ctsEdtParkingExpiration, RopidEditableSettingView ctsEdtDownloadInvoices, RopidLabelView ctsLabelCard, RopidLabelView ctsLabelCars, ParkingItemInfoLayout ctsLayoutCard, RopidEmptySectionView ctsLayoutCardEmpty, RopidEmptySectionView ctsLayoutCarsEmpty, ToolbarBinding includeToolbar, LinearLayout ctsLlCars) {
        super(bindingComponent, root, ctsChbParkingExpiration, ctsChbNews, ctsChbSendInvoices, ctsEdtParkingExpiration, ctsEdtDownloadInvoices, ctsLabelCard, ctsLabelCars, ctsLayoutCard, ctsLayoutCardEmpty, ctsLayoutCarsEmpty, includeToolbar, ctsLlCars);
    }

    static {
        // Thirteen slots cover indices 0 to 12, the highest index used below.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(13);
        sIncludes = layouts;
        // Layout 0 includes layout_toolbar, bound at slot 1 from the layout_toolbar resource.
        layouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 2 to 7 hold the card section and then the cars section, each with a label, a
        // content view and an empty view.
        sparseIntArray.put(ViewIds.label_card, 2);
        sparseIntArray.put(ViewIds.layout_card, 3);
        sparseIntArray.put(ViewIds.layout_card_empty, 4);
        sparseIntArray.put(ViewIds.label_cars, 5);
        sparseIntArray.put(ViewIds.ll_cars, 6);
        sparseIntArray.put(ViewIds.layout_cars_empty, 7);
        // Each id at the slot of the field that does its job (8 newsAlert, 9 paymentSetting = the invoices, 10
        // expiryAlert, 12 expiryMinutes), as ParkingSettingsFragment uses them.
        sparseIntArray.put(ViewIds.chb_news, 8);
        sparseIntArray.put(ViewIds.edt_download_invoices, 9);
        sparseIntArray.put(ViewIds.chb_parking_expiration, 10);
        sparseIntArray.put(ViewIds.chb_send_invoices, 11);
        sparseIntArray.put(ViewIds.edt_parking_expiration, 12);
    }
}
