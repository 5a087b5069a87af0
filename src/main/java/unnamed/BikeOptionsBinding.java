/*
 * Binds the views of the shared-bikes filter layout into the generated base binding and attaches
 * an included toolbar binding. The static tables map the included layout and each view id to a
 * fixed slot of a 14-entry array, which mapBindings fills from the root view. The private
 * constructor then casts those slots to the typed views the superclass expects. The only binding
 * state is one dirty flag guarded by the instance lock, and every change to it is forwarded to the
 * toolbar binding so the two rebind together.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public final class BikeOptionsBinding extends ActivitySharedBikesFilterBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsIdMap;

    static {
        // The 14 matches the slot count passed to mapBindings: slot 0 is the root LinearLayout and
        // slot 1 the included toolbar, so the id map starts at slot 2.
        includes = new ViewDataBinding.IncludedLayouts(14);
        // Declares layout_toolbar as included in the layout at slot 0, with its binding stored in
        // slot 1.
        includes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        viewsIdMap = new SparseIntArray();
        // Each entry ties a view id to a fixed slot that the private constructor reads back by
        // number, so changing a slot here without changing it there casts the wrong view.
        viewsIdMap.put(ViewIds.scroll_view, 2);
        viewsIdMap.put(ViewIds.chb_shared_bikes_enable, 3);
        viewsIdMap.put(ViewIds.ll_options, 4);
        viewsIdMap.put(ViewIds.chb_only_electric, 5);
        viewsIdMap.put(ViewIds.edt_speed_slow, 6);
        viewsIdMap.put(ViewIds.edt_speed_normal, 7);
        viewsIdMap.put(ViewIds.edt_speed_fast, 8);
        viewsIdMap.put(ViewIds.chb_exclude_climbs, 9);
        viewsIdMap.put(ViewIds.edt_distance, 10);
        viewsIdMap.put(ViewIds.tv_distance_max, 11);
        viewsIdMap.put(ViewIds.separator, 12);
        viewsIdMap.put(ViewIds.ll_providers, 13);
    }

    /**
     * -1 sets every bit, so a newly built binding counts as pending; executeBindings resets it to
     * 0 and invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1L;
    public final ToolbarBinding toolbarLayout;

    /**
     * constructor
     *
     * @param binding    data binding component reference
     * @param rootParams root view instance
     */
    public BikeOptionsBinding(DataBindingComponent binding,
                              View rootParams) {
        // mapBindings walks the root view and returns the 14-slot array that the private
        // constructor unpacks.
        this(binding, rootParams,
                mapBindings(binding, rootParams, 14, includes, viewsIdMap));
    }

    /**
     * constructor
     *
     * @param binding    data binding component reference
     * @param rootParams root view instance
     * @param params     child views array
     */
    private BikeOptionsBinding(DataBindingComponent binding,
                               View rootParams, Object[] params) {
        // Arguments follow the superclass parameter order, not slot order; for example, slot 9
        // (chb_exclude_climbs) is passed first and slot 3 (chb_shared_bikes_enable) third.
        super(binding, rootParams,
                (RopidSwitchView) params[9],
                (RopidSwitchView) params[5],
                (RopidSwitchView) params[3],
                (RopidEditableSettingView) params[10],
                (RopidEditableSettingView) params[8],
                (RopidEditableSettingView) params[7],
                (RopidEditableSettingView) params[6],
                (LinearLayout) params[4],
                (LinearLayout) params[13],
                (TextView) params[11]);
        // bind toolbar layout and link it to this binding
        this.toolbarLayout = (ToolbarBinding) params[1];
        if (toolbarLayout != null) {
            setContainedBinding(this.toolbarLayout);
        }
        ((LinearLayout) params[0]).setTag(null);
        // Tags the root view with this binding so the binding can later be found from the view.
        setRootTag(rootParams);
        // Marks everything dirty and schedules the first bind once construction is done.
        invalidateAll();
    }

    // clear dirty flags and execute toolbar bindings
    @Override
    public final void executeBindings() {
        // The flag is read and written only under this lock, as in hasPendingBindings and
        // invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0;
        }

        // Toolbar bindings run outside the lock, after this binding's flag has been cleared.
        executeBindingsOn(toolbarLayout);
    }

    // pending if this binding or the toolbar binding is dirty
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is checked only when this binding's own flag is clear.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // mark everything dirty and request a rebind
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Invalidating the toolbar as well makes one call mark both bindings pending before
        // requestRebind.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

}
