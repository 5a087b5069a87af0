/*
 * Binds the pass detail layout, which embeds the item_pass layout as a child binding. A static
 * include table and an id table assign slots in a 12-slot array, which the data binding library
 * fills from the root. The private constructor casts each slot into the parent's fields.
 * Invalidation, the pending check and execution each pass through to the included binding, so the
 * embedded pass row refreshes together with this screen.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the fragment_pass_detail layout.
 */
public final class PassDetailBinding extends FragmentPassDetailBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The item_pass layout, included inside the root in slot 0, is bound into slot 4. That is
        // why slot 4 is missing from the id table below.
        sIncludes.setIncludes(0, new String[]{"item_pass"}, new int[]{4}, new int[]{LayoutRes.item_pass});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_passes_inspection_action, 1);
        sViewsWithIds.put(ViewIds.fl_passes_inspection_action, 2);
        sViewsWithIds.put(ViewIds.layout_content, 3);
        sViewsWithIds.put(ViewIds.ll_header, 5);
        sViewsWithIds.put(ViewIds.rl_pass_summary, 6);
        sViewsWithIds.put(ViewIds.tv_pass_summary_title, 7);
        sViewsWithIds.put(ViewIds.tv_pass_type, 8);
        sViewsWithIds.put(ViewIds.tv_pass_bottom_description, 9);
        sViewsWithIds.put(ViewIds.tv_valid_passes, 10);
        sViewsWithIds.put(ViewIds.tv_pass_expiration, 11);
    }

    public PassDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PassDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (FrameLayout) bindings[2],
                (LinearLayout) bindings[3],
                (IncludedLayoutBinding) bindings[4],
                (LinearLayout) bindings[5],
                (RelativeLayout) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11]);
        // Marks the included binding as contained by this one, so it is driven through this
        // binding's rebinds.
        setContainedBinding(this.includedBinding);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Invalidating the child too means a full refresh of the screen also redraws the embedded
        // pass row.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the embedded row also counts, even when this binding's own flag is
        // clear.
        return includedBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // This layout binds nothing of its own, so the rebind only clears the flag and runs the
        // child's pending bindings.
        executeBindingsOn(includedBinding);
    }
}
