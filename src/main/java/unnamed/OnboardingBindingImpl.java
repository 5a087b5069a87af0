/*
 * Binding implementation whose executeBindings writes no view values and only clears the dirty
 * flag. The views arrive through the constructor and go straight to the superclass. sViewsWithIds
 * maps each layout view id to an index from 1 to 19.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public final class OnboardingBindingImpl extends ActivityRegisterAsIdentifierBinding {

	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * Guarded by this object's monitor. 0 means nothing is pending, and invalidateAll sets it to
	 * 1.
	 */
	public long mDirtyFlags;

	static {
		sViewsWithIds.put(ViewIds.iv_back, 1);
		sViewsWithIds.put(ViewIds.nsv_content, 2);
		sViewsWithIds.put(ViewIds.cv_login, 3);
		sViewsWithIds.put(ViewIds.iv_status, 4);
		sViewsWithIds.put(ViewIds.tv_title, 5);
		sViewsWithIds.put(ViewIds.tv_description, 6);
		sViewsWithIds.put(ViewIds.ll_conditions, 7);
		sViewsWithIds.put(ViewIds.pg_device_supported, 8);
		sViewsWithIds.put(ViewIds.iv_device_supported, 9);
		sViewsWithIds.put(ViewIds.pg_profile_filled, 10);
		sViewsWithIds.put(ViewIds.iv_profile_filled, 11);
		sViewsWithIds.put(ViewIds.pg_photo_filled, 12);
		sViewsWithIds.put(ViewIds.iv_photo_filled, 13);
		sViewsWithIds.put(ViewIds.rl_transfer_passes, 14);
		sViewsWithIds.put(ViewIds.tv_transfer_passes_title, 15);
		sViewsWithIds.put(ViewIds.tv_transfer_passed_description, 16);
		sViewsWithIds.put(ViewIds.sw_transfer_passes, 17);
		sViewsWithIds.put(ViewIds.fl_action, 18);
		sViewsWithIds.put(ViewIds.btn_action, 19);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Clearing the flag is all the work done here, which is enough for hasPendingBindings
			// to report false again.
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1L;
		}
		// The flag is set before requestRebind, so hasPendingBindings already returns true when
		// the rebind is requested.
		requestRebind();
	}

	public OnboardingBindingImpl(DataBindingComponent component,
								 View view,
								 Button btnAction,
								 FrameLayout flAction,
								 ImageView ivBack,
								 ImageView ivDeviceSupported,
								 ImageView ivPhotoFilled,
								 ImageView ivProfileFilled,
								 ImageView ivStatus,
								 LinearLayout llConditions,
								 NestedScrollView nsvContent,
								 CustomProgressBar pgDeviceSupported,
								 CustomProgressBar pgPhotoFilled,
								 CustomProgressBar pgProfileFilled,
								 RelativeLayout rlTransferPasses,
								 SwitchCompat swTransferPasses,
								 TextView tvDescription,
								 TextView tvTitle,
								 TextView tvTransferPassedDescription,
								 TextView tvTransferPassesTitle) {
		// The superclass takes the views in a different order than this constructor lists them.
		// ivStatus moves ahead of the other image views, profile comes before photo for both the
		// image and progress views, tvTitle comes before tvDescription, and the transfer title
		// comes before its description. Many arguments share a type, so a reordering mistake here
		// still compiles but binds the wrong view.
		super(
				component,
				view,
				btnAction,
				flAction,
				ivBack,
				ivStatus,
				ivDeviceSupported,
				ivProfileFilled,
				ivPhotoFilled,
				llConditions,
				nsvContent,
				pgDeviceSupported,
				pgProfileFilled,
				pgPhotoFilled,
				rlTransferPasses,
				swTransferPasses,
				tvTitle,
				tvDescription,
				tvTransferPassesTitle,
				tvTransferPassedDescription
		);
	}
}
