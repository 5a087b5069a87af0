/*
 * Holds the history favorites views and their dirty state. Unlike the other bindings, the
 * constructor receives both views ready-made. It does not call setRootTag or invalidateAll, and
 * sViewsWithIds is filled but never read here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the fragment_history_favorites layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class HistoryFavoritesBinding extends FragmentHistoryFavoritesBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so hasPendingBindings is true until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layout_favorites, 1);
        sViewsWithIds.put(ViewIds.tv_no_history_favorites, 2);
    }

    public HistoryFavoritesBinding(DataBindingComponent bindingComponent, View root, LinearLayout itemsContainer, TextView emptyText) {
        // No rebind is requested here. The flags stay at -1 until invalidateAll or executeBindings
        // changes them.
        super(bindingComponent, root, itemsContainer, emptyText);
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
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
