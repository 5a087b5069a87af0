/*
 * Binds the guide content layout's views and tracks whether a rebind is pending. The public
 * constructor maps the root's views into a seven-slot array using sViewsWithIds and hands slots 1
 * to 6 to the superclass. It then clears the root view's tag, sets the root tag and calls
 * invalidateAll. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * instance lock: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports
 * whether it is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout_guide_view_content layout.
 */
public final class GuideViewContentBinding extends ItemBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the views
     * take slots 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.container, 1);
        sViewsWithIds.put(ViewIds.iv_arrow, 2);
        sViewsWithIds.put(ViewIds.tv_title, 3);
        sViewsWithIds.put(ViewIds.tv_description, 4);
        sViewsWithIds.put(ViewIds.iv_image, 5);
        sViewsWithIds.put(ViewIds.btn_action, 6);
    }

    public GuideViewContentBinding(DataBindingComponent bindingComponent, View root) {
        // Seven is the array size: the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private GuideViewContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, (Button) bindings[6], (ImageView) bindings[2], (ImageView) bindings[5],
                (LinearLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound here, so this only clears the flags and hasPendingBindings then
        // returns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
