/*
 * Data binding for the feedback form layout. Static tables map the included toolbar to slot 1 and
 * twelve view ids to slots 2 to 13. The public constructor lets mapBindings fill a 14-slot array
 * from the root view, and the private one hands the slots to the parent. Dirty state is one flag:
 * invalidateAll sets it and requests a rebind, executeBindings clears it and runs the toolbar's
 * bindings, and hasPendingBindings checks both this binding and the toolbar.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FeedbackFormBinding extends ActivityBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray SPARSE_VIEW_IDS;
    /**
     * All bits are set until the constructor's call to invalidateAll() sets the flags to 1.
     */
    public long mDirtyFlags = -1L;
    /**
     * Binding of the included toolbar layout, taken from slot 1 of the mapped array.
     */
    public final ToolbarBinding mIncludedLayout;

    static {
        // 14 slots in total: the root at 0, the toolbar at 1 and twelve mapped views at 2 to 13.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES = includedLayouts;
        // On the root (index 0), the layout named layout_toolbar is included, and its binding goes
        // into slot 1.
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutIds.layout_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        SPARSE_VIEW_IDS = sparseIntArray;
        sparseIntArray.put(ViewIds.ll_form, 2);
        sparseIntArray.put(ViewIds.tv_form_title, 3);
        sparseIntArray.put(ViewIds.et_user_feedback, 4);
        sparseIntArray.put(ViewIds.tv_form_warning, 5);
        sparseIntArray.put(ViewIds.ll_topic_selection, 6);
        sparseIntArray.put(ViewIds.tv_topic, 7);
        sparseIntArray.put(ViewIds.tv_email_title, 8);
        sparseIntArray.put(ViewIds.et_email, 9);
        sparseIntArray.put(ViewIds.btn_send, 10);
        sparseIntArray.put(ViewIds.ll_sending, 11);
        sparseIntArray.put(ViewIds.ll_success, 12);
        sparseIntArray.put(ViewIds.btn_close, 13);
    }

    public FeedbackFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, SPARSE_VIEW_IDS));
    }

    // Hands the mapped views over to the parent binding as typed arguments.
    private FeedbackFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from the sparse table, for example 13 is btn_close, 10 btn_send, 9
        // et_email and 4 et_user_feedback. They are passed in the parent constructor's order, not
        // in slot order.
        super(bindingComponent, root, (Button) bindings[13], (Button) bindings[10], (AppCompatEditText) bindings[9],
                (AppCompatEditText) bindings[4], (LinearLayout) bindings[2], (LinearLayout) bindings[11],
                (LinearLayout) bindings[12], (LinearLayout) bindings[6], (TextView) bindings[8],
                (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[7]);
        this.mIncludedLayout = (ToolbarBinding) bindings[1];
        if (this.mIncludedLayout != null) {
            // Registers the toolbar as a child binding of this one.
            setContainedBinding(this.mIncludedLayout);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so later lookups for that view return it.
        setRootTag(root);
        // Called last because it uses mIncludedLayout, which must already be assigned.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before bindings run, so an invalidation arriving
            // during execution sets it again and is not lost.
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.mIncludedLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is checked outside the lock, so pending work in the included layout also
        // counts.
        if (this.mIncludedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Also invalidates the toolbar, so one call marks both bindings dirty before the rebind
        // request.
        this.mIncludedLayout.invalidateAll();
        requestRebind();
    }
}
