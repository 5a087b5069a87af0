/*
 * Binds the mobility operator detail layout, which holds an included toolbar and no variables of
 * its own. The static tables give slot 0 to the root, slot 1 to the included layout_toolbar and
 * slots 2 to 9 to eight view ids. The constructor receives the views already resolved and passes
 * them to the parent. Each lifecycle method first handles this binding's dirty flag, then forwards
 * to the toolbar binding, so the included layout is invalidated, checked and executed together
 * with this one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

/**
 * Binds the fragment_mobility_operator_detail layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class MobilityOperatorDetailBinding extends FragmentMobilityOperatorDetailBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // The size 10 must exceed the highest slot used, which is 9 for edt_pricing.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ll_options, 2);
        sViewsWithIds.put(ViewIds.edt_email, 3);
        sViewsWithIds.put(ViewIds.edt_phone, 4);
        sViewsWithIds.put(ViewIds.edt_shared_bikes, 5);
        sViewsWithIds.put(ViewIds.edt_map, 6);
        sViewsWithIds.put(ViewIds.edt_web, 7);
        sViewsWithIds.put(ViewIds.edt_app, 8);
        sViewsWithIds.put(ViewIds.edt_pricing, 9);
    }

    public MobilityOperatorDetailBinding(DataBindingComponent bindingComponent, View root, RopidEditableSettingView email, RopidEditableSettingView openApp, RopidEditableSettingView phone, RopidEditableSettingView pricing, RopidEditableSettingView serviceArea, RopidEditableSettingView vehicleFilters, RopidEditableSettingView web, ToolbarBinding toolbarBinding, LinearLayout settingsContainer) {
        super(bindingComponent, root, email, openApp, phone, pricing, serviceArea, vehicleFilters, web, toolbarBinding, settingsContainer);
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
        // With this binding's flag clear, pending work can still come from the included toolbar,
        // so its answer is returned.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the toolbar's pending bindings as part of this pass, after this binding's flag is
        // already cleared.
        executeBindingsOn(toolbarBinding);
    }
}
