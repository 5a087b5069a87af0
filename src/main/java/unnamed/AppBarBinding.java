/*
 * Binds an app-bar layout of 19 views to slots 0 to 18 and has no variables, so its only binding
 * state is a dirty flag. The constructor maps the inflated views into slots through VIEW_IDS,
 * hands sixteen of them to the superclass and then invalidates itself. Executing the binding only
 * clears the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarBinding extends ToolbarScreenBinding {
    /**
     * Resource ID to slot table filled by the static block; slot 0 is the root and has no entry.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * 0 means nothing pending; any nonzero value counts as pending in hasPendingBindings.
     */
    public long dirtyFlags = -1L;

    public AppBarBinding(DataBindingComponent bindingComponent, View root) {
        // 19 must be one more than the highest slot in VIEW_IDS (18); a smaller count would make
        // the array too short for the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, AppBarBinding.VIEW_IDS));
    }

    private AppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the parameter order of the ToolbarScreenBinding
        // constructor, or views land in the wrong fields.
        super(bindingComponent, root, ((Toolbar)bindings[3]), ((View)bindings[8]),
                ((View)bindings[16]), ((View)bindings[18]),
                ((View)bindings[7]), ((View)bindings[10]),
                ((View)bindings[11]), ((View)bindings[4]),
                ((View)bindings[5]), ((View)bindings[15]),
                ((View)bindings[12]), ((View)bindings[14]),
                ((View)bindings[17]), ((View)bindings[13]),
                ((View)bindings[6]), ((View)bindings[9]));
        AppBarLayout statusBarBackground = ((AppBarLayout)bindings[1]);
        View statusBarScrim = ((View)bindings[2]);
        ((RelativeLayout)bindings[0]).setTag(null);
        // Associates this binding with its root view.
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, which runs executeBindings and brings the
        // flag back to 0.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No variables or observed fields, so executing has nothing to apply but the reset.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags == 0L) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        requestRebind();
    }

    static {
        // Slots must stay unique and within 1 to 18 to fit the count passed to mapBindings.
        AppBarBinding.VIEW_IDS.put(ViewIds.layout_app_bar, 1);
        AppBarBinding.VIEW_IDS.put(ViewIds.status_bar_scrim, 2);
        AppBarBinding.VIEW_IDS.put(ViewIds.toolbar, 3);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_grey_dark, 4);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_grey_light, 5);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_white, 6);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_brown, 7);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_beige, 8);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_yellow, 9);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_green_dark, 10);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_green_light, 11);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_orange_light, 12);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_red, 13);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_pink, 14);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_orange_dark, 15);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_blue_dark, 16);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_purple, 17);
        AppBarBinding.VIEW_IDS.put(ViewIds.v_blue_light, 18);
    }
}
