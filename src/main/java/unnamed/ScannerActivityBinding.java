/*
 * Data binding for the barcode scanner screen with no bound variables; it only tracks whether a
 * rebind is pending. invalidateAll marks the binding dirty and requests a rebind, and
 * executeBindings clears the flag, so hasPendingBindings is true only between those two calls.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.appbar.AppBarLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ScannerActivityBinding extends ScannerBinding {

    /**
     * Maps the layout's view ids to binding slots 1 to 4; the static block below fills it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    public ScannerActivityBinding(DataBindingComponent dataBindingComponent, View root,
                                        DecoratedBarcodeView decoratedBarcodeView,
                                        AppBarLayout appBarLayout, Toolbar toolbar) {
        super(dataBindingComponent, root, decoratedBarcodeView,
                appBarLayout, toolbar);
    }

    @Override
    public final void executeBindings() {
        // All three methods lock this object around mDirtyFlags so that reads and writes of the
        // flag do not interleave.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds.put(ViewIds.status_bar_scrim, 1);
        sViewsWithIds.put(ViewIds.layout_app_bar, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.decorated_barcode_view, 4);
    }
}
