package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.view.CircleImageView;

/**
 * Binding with no variables, so the only state is the dirty flag.
 */
public final class PhotoToolbarBinding extends ToolbarAvatarBinding {
	public static final SparseIntArray viewIndexMap = new SparseIntArray();
	public long dirtyFlags;

	static {
		viewIndexMap.put(ViewIds.layout_app_bar, 1);
		viewIndexMap.put(ViewIds.status_bar_scrim, 2);
		viewIndexMap.put(ViewIds.toolbar, 3);
		viewIndexMap.put(ViewIds.iv_photo_circle, 4);
		viewIndexMap.put(ViewIds.iv_photo, 5);
	}

	public PhotoToolbarBinding(DataBindingComponent bindingComponent, View root, ImageView avatar, CircleImageView photo, Toolbar toolbar) {
		super(bindingComponent, root, avatar, photo, toolbar);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Clears the flag under the same lock that i and k use.
			dirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// Reports dirty while any flag bit is set.
			return dirtyFlags != 0L ? true : false;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Marks the binding dirty before requestRebind() runs.
			dirtyFlags = 1L;
		}
		requestRebind();
	}
}
