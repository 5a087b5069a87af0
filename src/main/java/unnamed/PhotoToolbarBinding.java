/*
 * Data binding for a toolbar with an avatar and a photo, with no bound variables. Its rebinding
 * only clears a dirty flag, which invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.view.CircleImageView;

public final class PhotoToolbarBinding extends ToolbarAvatarBinding {
	/**
	 * Filled once at class load, pairing five view id resources with the binding slots 1 to 5.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	public long mDirtyFlags;

	static {
		sViewsWithIds.put(ViewIds.layout_app_bar, 1);
		sViewsWithIds.put(ViewIds.status_bar_scrim, 2);
		sViewsWithIds.put(ViewIds.toolbar, 3);
		sViewsWithIds.put(ViewIds.iv_photo_circle, 4);
		sViewsWithIds.put(ViewIds.iv_photo, 5);
	}

	public PhotoToolbarBinding(DataBindingComponent bindingComponent, View root, ImageView avatar, CircleImageView photo, Toolbar toolbar) {
		super(bindingComponent, root, avatar, photo, toolbar);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0L ? true : false;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Marks the binding dirty before requestRebind() runs.
			mDirtyFlags = 1L;
		}
		requestRebind();
	}
}
