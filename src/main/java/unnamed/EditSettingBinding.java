/*
 * Binds a settings edit layout that holds no data-bound expressions. The constructor maps the
 * inflated tree into nine slots and hands the typed views to the superclass. dirtyFlags only
 * tracks whether a rebind is pending: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public final class EditSettingBinding extends SettingsLayoutBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so these ids fill
     * slots 1 to 8.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(ViewIds.layout_app_bar, 1);
        viewIds.put(ViewIds.status_bar_scrim, 2);
        viewIds.put(ViewIds.toolbar, 3);
        viewIds.put(ViewIds.edt_name, 4);
        viewIds.put(ViewIds.edt_color, 5);
        viewIds.put(ViewIds.edt_rz, 6);
        viewIds.put(ViewIds.tv_invalid_rz, 7);
        viewIds.put(ViewIds.btn_delete, 8);
    }

    public EditSettingBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, viewIds));
    }

    private EditSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass argument order differs from slot order, e.g. slot 8 goes first; changing
        // viewIds needs matching indexes and casts here.
        super(bindingComponent, root, (FrameLayout) bindings[8], (RopidEditableSettingView) bindings[5], (RopidEditableSettingView) bindings[4], (RopidEditableSettingView) bindings[6], (AppBarLayout) bindings[1], (Toolbar) bindings[3], (TextView) bindings[7]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
