package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Binds the fragment_payment_settings layout.
 */
public final class ParkingZonesBinding extends SettingsBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{10}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.chb_confirm, 1);
        sViewsWithIds.put(ViewIds.chb_date_confirm, 2);
        sViewsWithIds.put(ViewIds.chb_only_electric, 3);
        sViewsWithIds.put(ViewIds.chb_enable_electric, 4);
        sViewsWithIds.put(ViewIds.chb_enable_combustion, 5);
        sViewsWithIds.put(ViewIds.chb_avoid_stairs, 6);
        sViewsWithIds.put(ViewIds.chb_find_stand, 7);
        sViewsWithIds.put(ViewIds.chb_barrierless, 8);
        sViewsWithIds.put(ViewIds.edt_offer_type, 9);
    }

    public ParkingZonesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ParkingZonesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (RopidSwitchView) bindings[1],
                (RopidSwitchView) bindings[2],
                (RopidSwitchView) bindings[3],
                (RopidSwitchView) bindings[4],
                (RopidSwitchView) bindings[5],
                (RopidSwitchView) bindings[6],
                (RopidSwitchView) bindings[7],
                (RopidSwitchView) bindings[8],
                (RopidEditableSettingView) bindings[9],
                (ToolbarBinding) bindings[10]);
        setContainedBinding(this.toolbarBinding);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarBinding);
    }
}
