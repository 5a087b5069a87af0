/*
 * Builds the payment settings binding from an inflated layout: mapBindings fills an 11-slot array
 * using the include table and the id table, and the private constructor casts the slots and hands
 * them to the superclass out of slot order. Two included bindings, the toolbar and an item_warning
 * layout, are attached as children, and invalidation, pending checks and execution are forwarded
 * to both.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Binds the fragment_payment_settings layout as PaymentSettingsFragment reads it.
 */
public final class FragmentPaymentSettingsBindingImpl extends FragmentPaymentSettingsBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slot 0 includes layout_toolbar into slot 10, and the LinearLayout in slot 1 includes
        // item_warning into slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{10}, new int[]{LayoutRes.layout_toolbar});
        sIncludes.setIncludes(1, new String[]{"item_warning"}, new int[]{9}, new int[]{LayoutRes.item_warning});
        // Ids cover only slots 4 to 8; slots 2 and 3, the two editable setting views, have no id
        // entry but are still filled by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 4);
        sViewsWithIds.put(ViewIds.ll_payment_cards, 5);
        sViewsWithIds.put(ViewIds.tv_payment_cards_note, 6);
        sViewsWithIds.put(ViewIds.chb_invoices_parking, 7);
        sViewsWithIds.put(ViewIds.chb_invoices_tickets, 8);
    }

    public FragmentPaymentSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentPaymentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: chb_invoices_parking in
        // slot 7 becomes primarySwitch, and the item_warning binding in slot 9 becomes
        // contentLayout.
        super(bindingComponent, root,
                (RopidSwitchView) bindings[7],
                (RopidSwitchView) bindings[8],
                (RopidEditableSettingView) bindings[2],
                (RopidEditableSettingView) bindings[3],
                (SessionDetailBinding) bindings[9],
                (ToolbarBinding) bindings[10],
                (LinearLayout) bindings[5],
                (SwipeRefreshLayout) bindings[4],
                (TextView) bindings[6]);
        setContainedBinding(this.contentLayout);
        setContainedBinding(this.toolbarBinding);
        ((RelativeLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        this.firstSettingView.setTag(null);
        this.secondSettingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        contentLayout.invalidateAll();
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
        // The || stops at the first pending child, so toolbarBinding is not asked when
        // contentLayout is already pending.
        return contentLayout.hasPendingBindings() || toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Children run after this binding's flags are cleared, contentLayout first and then the
        // toolbar.
        executeBindingsOn(contentLayout);
        executeBindingsOn(toolbarBinding);
    }
}
