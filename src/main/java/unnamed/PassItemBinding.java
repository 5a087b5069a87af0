/*
 * Data-binding class whose binding step pushes no values: executeBindings only clears the dirty
 * flags. sViewsWithIds gives each view id a slot from 1 to 19. mDirtyFlags, guarded by
 * synchronizing on the instance, records whether a rebind is pending between invalidateAll and the
 * next executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
public final class PassItemBinding extends IncludedLayoutBinding {
    /**
     * Static table filled once in the class initializer; each view id maps to a distinct slot, for
     * example ViewIds.pb_pass to 19.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Non-zero means bindings are pending; it is only read or written while holding this object's
     * monitor.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.fm_pass_alpha, 1);
        sparseIntArray.put(ViewIds.pass_animate, 2);
        sparseIntArray.put(ViewIds.cv_pass, 3);
        sparseIntArray.put(ViewIds.layout_top, 4);
        sparseIntArray.put(ViewIds.iv_pass_type, 5);
        sparseIntArray.put(ViewIds.tv_pass_duration_top, 6);
        sparseIntArray.put(ViewIds.tv_pass_zone_top, 7);
        sparseIntArray.put(ViewIds.layout_pass_zone_prague, 8);
        sparseIntArray.put(ViewIds.tv_pass_zone_zero, 9);
        sparseIntArray.put(ViewIds.tv_pass_zone_b, 10);
        sparseIntArray.put(ViewIds.iv_pass_product_type, 11);
        sparseIntArray.put(ViewIds.tv_pass_type, 12);
        sparseIntArray.put(ViewIds.tv_pass_duration_bottom, 13);
        sparseIntArray.put(ViewIds.tv_pass_zone_bottom, 14);
        sparseIntArray.put(ViewIds.tv_pass_product_type, 15);
        sparseIntArray.put(ViewIds.divider_pass_action, 16);
        sparseIntArray.put(ViewIds.iv_pass_action, 17);
        sparseIntArray.put(ViewIds.tv_pass_bottom_description, 18);
        sparseIntArray.put(ViewIds.pb_pass, 19);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No values are pushed to views, so executing bindings reduces to marking the state
            // clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings return true until the next executeBindings resets
            // it to 0; the flag is set before requestRebind so the scheduled pass sees it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public PassItemBinding(DataBindingComponent parentComponent, View root, View fmPassAlpha, FrameLayout passAnimate, FrameLayout cvPass, ImageView layoutTop,
                           ImageView ivPassType,  ImageView tvPassDurationTop, LinearLayout layoutPassZonePrague,  ProgressBar pbPass, TextView passZoneTop, TextView passZoneZero,
                           TextView passZoneB, TextView ivPassProductType, TextView tvPassType, TextView tvPassDurationBottom, TextView passZoneBottom) {
        super(parentComponent, root, fmPassAlpha, passAnimate, cvPass, layoutTop, ivPassType, tvPassDurationTop, layoutPassZonePrague, pbPass, passZoneTop, passZoneZero, passZoneB, ivPassProductType, tvPassType, tvPassDurationBottom, passZoneBottom);
    }
}
