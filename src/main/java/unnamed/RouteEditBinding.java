/*
 * Binds the route editing layout. The constructor asks ViewDataBinding.mapBindings to find eight
 * views using the two static tables, passes five editable setting views to EditableSettingsBinding
 * and keeps the included toolbar binding. mDirtyFlags marks a pending rebind: invalidateAll sets
 * it and requests a rebind, and executeBindings clears it and then runs only the toolbar's
 * bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public final class RouteEditBinding extends EditableSettingsBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long mDirtyFlags;
    public final ToolbarBinding includedLayout;

    public RouteEditBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private RouteEditBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot numbers come from VIEWS_WITH_IDS: departure time 3, arrival time 4, price 5, route
        // time 6 and route length 7.
        super(bindingComponent, view, (RopidEditableSettingView) bindings[4], (RopidEditableSettingView) bindings[3], (RopidEditableSettingView) bindings[5], (RopidEditableSettingView) bindings[7], (RopidEditableSettingView) bindings[6]);
        // -1 sets every bit, and invalidateAll at the end resets the flags to 1.
        this.mDirtyFlags = -1L;
        ScrollView scrollView = (ScrollView) bindings[2];
        ToolbarBinding mboundView1 = (ToolbarBinding) bindings[1];
        this.includedLayout = mboundView1;
        // The toolbar binding is registered as a child only if mapBindings produced one.
        if (mboundView1 != null) {
            setContainedBinding(this.includedLayout);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.includedLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending when this binding's flag is set or when the included toolbar
            // has pending work of its own.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES = includes;
        // Root slot 0 includes layout_toolbar into slot 1; the other slots are mapped by view id
        // below.
        includes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        SparseIntArray viewsWithIds = new SparseIntArray();
        VIEWS_WITH_IDS = viewsWithIds;
        viewsWithIds.put(R.id.scroll_view, 2);
        VIEWS_WITH_IDS.put(R.id.edt_departure_time, 3);
        VIEWS_WITH_IDS.put(R.id.edt_arrival_time, 4);
        VIEWS_WITH_IDS.put(R.id.edt_price, 5);
        VIEWS_WITH_IDS.put(R.id.edt_route_time, 6);
        VIEWS_WITH_IDS.put(R.id.edt_route_length, 7);
    }
}
