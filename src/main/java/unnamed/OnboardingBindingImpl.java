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

public final class OnboardingBindingImpl extends ViewDataBindingBase4 {

	public static final SparseIntArray VIEW_ID_TO_INDEX = new SparseIntArray();
	public long dirtyFlags;

	static {
		VIEW_ID_TO_INDEX.put(ViewIds.iv_back, 1);
		VIEW_ID_TO_INDEX.put(ViewIds.nsv_content, 2);
		VIEW_ID_TO_INDEX.put(ViewIds.cv_login, 3);
		VIEW_ID_TO_INDEX.put(ViewIds.iv_status, 4);
		VIEW_ID_TO_INDEX.put(ViewIds.tv_title, 5);
		VIEW_ID_TO_INDEX.put(ViewIds.tv_description, 6);
		VIEW_ID_TO_INDEX.put(ViewIds.ll_conditions, 7);
		VIEW_ID_TO_INDEX.put(ViewIds.pg_device_supported, 8);
		VIEW_ID_TO_INDEX.put(ViewIds.iv_device_supported, 9);
		VIEW_ID_TO_INDEX.put(ViewIds.pg_profile_filled, 10);
		VIEW_ID_TO_INDEX.put(ViewIds.iv_profile_filled, 11);
		VIEW_ID_TO_INDEX.put(ViewIds.pg_photo_filled, 12);
		VIEW_ID_TO_INDEX.put(ViewIds.iv_photo_filled, 13);
		VIEW_ID_TO_INDEX.put(ViewIds.rl_transfer_passes, 14);
		VIEW_ID_TO_INDEX.put(ViewIds.tv_transfer_passes_title, 15);
		VIEW_ID_TO_INDEX.put(ViewIds.tv_transfer_passed_description, 16);
		VIEW_ID_TO_INDEX.put(ViewIds.sw_transfer_passes, 17);
		VIEW_ID_TO_INDEX.put(ViewIds.fl_action, 18);
		VIEW_ID_TO_INDEX.put(ViewIds.btn_action, 19);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 1L;
		}
		requestRebind();
	}

	public OnboardingBindingImpl(DataBindingComponent component,
								 View view,
								 Button btnAction,
								 FrameLayout flAction,
								 ImageView ivBack,
								 ImageView ivStatus,
								 ImageView ivDeviceSupported,
								 ImageView ivProfileFilled,
								 ImageView ivPhotoFilled,
								 LinearLayout llConditions,
								 NestedScrollView nsvContent,
								 CustomProgressBar pgDeviceSupported,
								 CustomProgressBar pgProfileFilled,
								 CustomProgressBar pgPhotoFilled,
								 RelativeLayout rlTransferPasses,
								 SwitchCompat swTransferPasses,
								 TextView tvTitle,
								 TextView tvDescription,
								 TextView tvTransferPassesTitle,
								 TextView tvTransferPassedDescription) {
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
