/*
 * Binds the transport-type filter layout: it finds the seven switches, the search field and its
 * clear icon in one pass over the view tree and hands them to the base binding. The layout has no
 * variables, so binding work consists only of tracking a single dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public final class TransportTypeFilterBinding extends SettingsSwitchesBinding {

    /**
     * Maps view ids to slots in the bindings array; slot 0 is left for the root layout, and slots
     * 8 and 9 are found but not passed on.
     */
    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(ViewIds.chb_show_stops, 1);
        viewIdToIndex.put(ViewIds.chb_type_metro, 2);
        viewIdToIndex.put(ViewIds.chb_type_tram, 3);
        viewIdToIndex.put(ViewIds.chb_type_trolley, 4);
        viewIdToIndex.put(ViewIds.chb_type_bus, 5);
        viewIdToIndex.put(ViewIds.chb_type_train, 6);
        viewIdToIndex.put(ViewIds.chb_type_ferry, 7);
        viewIdToIndex.put(ViewIds.ll_search, 8);
        viewIdToIndex.put(ViewIds.iv_line_search, 9);
        viewIdToIndex.put(ViewIds.edt_line_search, 10);
        viewIdToIndex.put(ViewIds.iv_line_search_clear, 11);
    }

    public TransportTypeFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindings(bindingComponent, root));
    }

    private TransportTypeFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order, so reordering
        // either side pairs switches with the wrong fields.
        super(bindingComponent, root,
        		(RopidSwitchView) bindings[1],
        		(RopidSwitchView) bindings[5],
        		(RopidSwitchView) bindings[7],
        		(RopidSwitchView) bindings[2],
        		(RopidSwitchView) bindings[6],
        		(RopidSwitchView) bindings[3],
        		(RopidSwitchView) bindings[4],
        		(EditText) bindings[10],
        		(ImageView) bindings[11]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The layout tag is cleared after mapping, and setRootTag then ties the root view to this
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    private static Object[] bindings(DataBindingComponent bindingComponent, View root) {
        Object[] bindings = ViewDataBinding.mapBindings (
                bindingComponent, root, 12, null, viewIdToIndex);
        return bindings;
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no variables to bind, executing only marks everything clean.
            dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The initializer runs before the constructor body, so invalidateAll() replaces -1 with 1 during
     * construction.
     */
    public long dirtyFlags = -1;
}
