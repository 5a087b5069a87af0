/*
 * Data binding for the passes pager screen. The public constructor maps seven view slots through
 * the static id table and passes the tab layout, toolbar and pager to the base class. The bindings
 * carry no expressions, so executeBindings only clears the dirty flag, and hasPendingBindings
 * reports true while that flag is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class PassesPagerBinding extends ActivityPassesDetailBinding {

    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
	
    public long dirtyFlags = -1;

    public PassesPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root layout and slots 1 to 6 are filled through viewIdToIndex, seven in
        // all.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdToIndex));
    }

    private PassesPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 is the tab dots, slot 3 the toolbar and slot 5 the pager.
        super(bindingComponent, root, (TabLayout) bindings[6], (Toolbar) bindings[3], (ViewPager) bindings[5]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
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
        // Setting the flag to 1 marks a rebind as pending before requestRebind is called.
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        viewIdToIndex.put(ViewIds.layout_app_bar, 1);
        viewIdToIndex.put(ViewIds.status_bar_scrim, 2);
        viewIdToIndex.put(ViewIds.toolbar, 3);
        viewIdToIndex.put(ViewIds.shadow_tts_1, 4);
        viewIdToIndex.put(ViewIds.vp_passes_pages, 5);
        viewIdToIndex.put(ViewIds.tb_passes_dots, 6);
    }
}
