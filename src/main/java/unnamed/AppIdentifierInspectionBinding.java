/*
 * Data binding for the app identifier inspection screen. The static tables map each view id to a
 * slot in a 20-slot array. The constructor casts those slots into the superclass's typed fields,
 * and the dirty-flag methods track pending work for this binding together with its included
 * binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binds the fragment_app_identifier_inspection layout.
 */
public final class AppIdentifierInspectionBinding extends FragmentAppIdentifierInspectionBinding {
    /**
     * Slot 10 is not a view of this layout but the included layout_alive_app_button, placed inside
     * the root view in slot 0.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 1–9 and 11–19. Slot 0 is the root and slot 10 is the include, so
     * neither appears here.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so a new binding counts as dirty. invalidateAll sets it to 1 and
     * executeBindings clears it to 0, always while holding the lock on this.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, new String[]{"layout_alive_app_button"}, new int[]{10}, new int[]{LayoutRes.layout_alive_app_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 1);
        sViewsWithIds.put(ViewIds.pb_loading, 2);
        sViewsWithIds.put(ViewIds.ll_service_groups_container, 3);
        sViewsWithIds.put(ViewIds.tv_app_name, 4);
        sViewsWithIds.put(ViewIds.iv_qr_code, 5);
        sViewsWithIds.put(ViewIds.tv_info_text, 6);
        sViewsWithIds.put(ViewIds.ll_action_btns, 7);
        sViewsWithIds.put(ViewIds.tv_secondary_action, 8);
        sViewsWithIds.put(ViewIds.layout_btn_isic, 9);
        sViewsWithIds.put(ViewIds.rv_passes, 11);
        sViewsWithIds.put(ViewIds.fl_container, 12);
        sViewsWithIds.put(ViewIds.btn_guide_how_it_works_next, 13);
        sViewsWithIds.put(ViewIds.ll_container, 14);
        sViewsWithIds.put(ViewIds.btn_choose, 15);
        sViewsWithIds.put(ViewIds.layout_error, 16);
        sViewsWithIds.put(ViewIds.iv_error, 17);
        sViewsWithIds.put(ViewIds.tv_error_title, 18);
        sViewsWithIds.put(ViewIds.tv_error_action, 19);
    }

    public AppIdentifierInspectionBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills each slot from the two tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private AppIdentifierInspectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow both the slot numbers above and the superclass constructor's
        // parameter order; a mismatch fails with ClassCastException when the layout is bound.
        super(bindingComponent, root,
                (SwipeRefreshLayout) bindings[1],
                (CustomProgressBar) bindings[2],
                (LinearLayout) bindings[3],
                (TextView) bindings[4],
                (ImageView) bindings[5],
                (TextView) bindings[6],
                (LinearLayout) bindings[7],
                (TextView) bindings[8],
                (LinearLayout) bindings[9],
                (IsicValueBinding) bindings[10],
                (RecyclerView) bindings[11],
                (FrameLayout) bindings[12],
                (Button) bindings[13],
                (FrameLayout) bindings[14],
                (Button) bindings[15],
                (LinearLayout) bindings[16],
                (ImageView) bindings[17],
                (TextView) bindings[18],
                (Button) bindings[19]);
        // Makes this binding the container of isicInfo, so the included binding's rebinds run
        // through this one.
        setContainedBinding(this.isicInfo);
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The included binding is invalidated as well, so one call refreshes both.
        isicInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if either this binding's flag is set or the included binding has its own pending
        // work.
        return isicInfo.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // This layout has no expressions of its own to evaluate, so the only work left is running
        // the included binding's bindings.
        executeBindingsOn(isicInfo);
    }
}
