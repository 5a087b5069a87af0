/*
 * View binding for a scanner layout with a RelativeLayout root, holding the barcode view, app bar
 * and toolbar found once at construction. The only binding state is dirtyFlags, guarded by this
 * object's lock. The constructor marks it dirty, executeBindings clears it without touching any
 * view, and hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ScannerBindingImpl extends ScannerBinding {

	public static final SparseIntArray indexByViewId;
	static {
		indexByViewId = new SparseIntArray();
		indexByViewId.put(ViewIds.layout_app_bar, 1);
		indexByViewId.put(ViewIds.status_bar_scrim, 2);
		indexByViewId.put(ViewIds.toolbar, 3);
		// Slot 0 of the mapped array is the root, and these ids fill slots 1 to 4, which is why
		// mapBindings is asked for 5 slots.
		indexByViewId.put(ViewIds.decorated_barcode_view, 4);
	}

	public long dirtyFlags;


	public ScannerBindingImpl(DataBindingComponent bindingComponent, View rootView) {
		this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, null, indexByViewId));
	}

	// Takes the views mapped once from the root layout
	private ScannerBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
		super(bindingComponent, rootView, (DecoratedBarcodeView) bindings[4]
				, (AppBarLayout) bindings[1]
				, (Toolbar) bindings[3]);
		// invalidateAll then sets the flags to 1, so a new binding reports pending work until
		// executeBindings runs.
		dirtyFlags = -1L;
		((RelativeLayout) bindings[0]).setTag(null);
		setRootTag(rootView);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}
}
