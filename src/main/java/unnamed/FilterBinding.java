package unnamed;

import android.util.SparseIntArray;
import android.view.View;

public final class FilterBinding extends BaseBinding {

    /**
     * Maps view ids to binding slots 1 to 5. Slot 0 is left out of the map.
     */
    public static final SparseIntArray VIEW_INDEX_BY_ID = new SparseIntArray();

    /**
     * A nonzero value means a rebind is pending. executeBindings only clears it because there are
     * no variables to bind.
     */
    public long dirtyFlags;

    static {
        VIEW_INDEX_BY_ID.put(ViewIds.shadow_tts_1, 1);
        VIEW_INDEX_BY_ID.put(ViewIds.filter_scroll, 2);
        VIEW_INDEX_BY_ID.put(ViewIds.ll_service_groups_container, 3);
        VIEW_INDEX_BY_ID.put(ViewIds.fl_filter, 4);
        VIEW_INDEX_BY_ID.put(ViewIds.btn_filter, 5);
    }

    public FilterBinding(final Object root, final View view, final int numViews) {
        super(root, view, numViews);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0 marks the whole binding dirty before the rebind is requested.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
