/*
 * Data binding for a filter layout that binds no variables. A static table maps five view ids to
 * binding indices 1 to 5. A single dirty bit in mDirtyFlags records whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

public final class FilterBinding extends AbstractViewBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Nonzero means a rebind is pending. It is read and written only under this object's monitor.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIds.shadow_tts_1, 1);
        sViewsWithIds.put(ViewIds.filter_scroll, 2);
        sViewsWithIds.put(ViewIds.ll_service_groups_container, 3);
        sViewsWithIds.put(ViewIds.fl_filter, 4);
        sViewsWithIds.put(ViewIds.btn_filter, 5);
    }

    public FilterBinding(final Object root, final View view, final int numViews) {
        super(root, view, numViews);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no variables to apply, executing a binding just clears the dirty state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so hasPendingBindings reports true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
