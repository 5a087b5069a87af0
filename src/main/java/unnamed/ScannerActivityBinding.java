package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.appbar.AppBarLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ScannerActivityBinding extends ScannerBinding {

    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long dirtyFlags;

    public ScannerActivityBinding(DataBindingComponent dataBindingComponent, View root,
                                        DecoratedBarcodeView decoratedBarcodeView,
                                        AppBarLayout appBarLayout, Toolbar toolbar) {
        super(dataBindingComponent, root, decoratedBarcodeView,
                appBarLayout, toolbar);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        sViewIds.put(ViewIds.status_bar_scrim, 1);
        sViewIds.put(ViewIds.layout_app_bar, 2);
        sViewIds.put(ViewIds.toolbar, 3);
        sViewIds.put(ViewIds.decorated_barcode_view, 4);
    }
}
