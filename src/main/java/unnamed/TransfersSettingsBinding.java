/*
 * Binds the transfers settings layout through data binding. Static tables tell mapBindings where
 * each of the 12 views sits. The constructor passes the nine editable setting views to the
 * superclass and attaches the included toolbar binding. dirtyFlags tracks whether this binding
 * needs a rebind, and each of executeBindings, hasPendingBindings and invalidateAll also acts on
 * the toolbar.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public final class TransfersSettingsBinding extends SettingsEditorBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    public final ToolbarBinding toolbarBinding;

    static {
        // There are 12 slots: the root (0), the toolbar include (1), the scroll view (2) and the
        // nine editors (3 to 11).
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes = includes;
        // The toolbar layout is included under the root at index 0, and its binding goes into slot
        // 1.
        includes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each view id is mapped to the slot index where mapBindings stores that view.
        sparseIntArray.put(ViewIds.scroll_view, 2);
        sparseIntArray.put(ViewIds.edt_no_transfers, 3);
        sparseIntArray.put(ViewIds.edt_one_transfer, 4);
        sparseIntArray.put(ViewIds.edt_two_transfers, 5);
        sparseIntArray.put(ViewIds.edt_three_transfers, 6);
        sparseIntArray.put(ViewIds.edt_four_transfers, 7);
        sparseIntArray.put(ViewIds.edt_unlimited_transfers, 8);
        sparseIntArray.put(ViewIds.edt_slow_transfer, 9);
        sparseIntArray.put(ViewIds.edt_normal_transfer, 10);
        sparseIntArray.put(ViewIds.edt_fast_transfer, 11);
    }

    public TransfersSettingsBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and then handed to the super constructor.
    private TransfersSettingsBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The arguments follow the super constructor's parameter order, not slot order. For
        // example, the first argument is slot 11 (edt_fast_transfer) and the third is slot 3
        // (edt_no_transfers).
        super(dataBindingComponent, view, (RopidEditableSettingView) bindings[11], (RopidEditableSettingView) bindings[7], (RopidEditableSettingView) bindings[3], (RopidEditableSettingView) bindings[10], (RopidEditableSettingView) bindings[4], (RopidEditableSettingView) bindings[9], (RopidEditableSettingView) bindings[6], (RopidEditableSettingView) bindings[5], (RopidEditableSettingView) bindings[8]);
        ScrollView scrollView = (ScrollView) bindings[2];
        // -1 marks everything dirty; invalidateAll at the end of this constructor then replaces it
        // with 1.
        this.dirtyFlags = -1L;
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // The toolbar is registered as a contained binding only when the include was found.
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        // The root tag is cleared first, then setRootTag stores this binding on the root view.
        setRootTag(view);
        // This schedules the first bind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before binding, so an invalidation that arrives
            // during binding still marks the binding dirty again.
            this.dirtyFlags = 0;
        }
        ToolbarBinding toolbar = this.toolbarBinding;
        executeBindingsOn(toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The binding is pending when its own flags are non-zero or when the toolbar binding
            // reports pending work.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        ToolbarBinding toolbar = this.toolbarBinding;
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag, invalidates the toolbar too, and then asks for a rebind.
            this.dirtyFlags = 1;
        }
        ToolbarBinding toolbar = this.toolbarBinding;
        toolbar.invalidateAll();
        requestRebind();
    }
}
