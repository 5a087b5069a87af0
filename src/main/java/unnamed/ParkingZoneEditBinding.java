/*
 * Data binding for a parking zone edit screen. The public constructor collects nine views into an
 * array by way of the static id-to-index table, and the private constructor hands the needed slots
 * to the base class. The bindings carry no expressions, so executeBindings only clears the dirty
 * flag that invalidateAll sets and hasPendingBindings reads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public final class ParkingZoneEditBinding extends AbstractParkingZoneEditBinding {

    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
	
    /**
     * The -1 initializer runs after super() returns, so the constructor's invalidateAll leaves the
     * flag at 1 until executeBindings sets it to 0.
     */
    public long dirtyFlags = -1;

    public ParkingZoneEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nine slots: index 0 is the root, and indexes 1 to 8 come from viewIdToIndex.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdToIndex));
    }

    private ParkingZoneEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 8, 5, 4, 6, 1, 3 and 7 go to the base class in that order, as delete button,
        // color, name, registration field, app bar, toolbar and invalid-registration text.
        super(bindingComponent, root, (FrameLayout) bindings[8], (RopidEditableSettingView) bindings[5],
                (RopidEditableSettingView) bindings[4], (RopidEditableSettingView) bindings[6],
                (AppBarLayout) bindings[1], (Toolbar) bindings[3], (TextView) bindings[7]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        viewIdToIndex.put(ViewIds.layout_app_bar, 1);
        viewIdToIndex.put(ViewIds.status_bar_scrim, 2);
        viewIdToIndex.put(ViewIds.toolbar, 3);
        viewIdToIndex.put(ViewIds.edt_name, 4);
        viewIdToIndex.put(ViewIds.edt_color, 5);
        viewIdToIndex.put(ViewIds.edt_rz, 6);
        viewIdToIndex.put(ViewIds.tv_invalid_rz, 7);
        viewIdToIndex.put(ViewIds.btn_delete, 8);
    }
}
