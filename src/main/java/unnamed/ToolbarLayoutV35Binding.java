/*
 * Binding for the layout_toolbar variant. It binds no variables, so its only state is a dirty flag
 * that invalidateAll sets and executeBindings clears. The id table lets the mapper place the scrim
 * at slot 1 and the toolbar at slot 2.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the layout_toolbar layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class ToolbarLayoutV35Binding extends ToolbarBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 keeps the binding dirty until its first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.status_bar_scrim, 1);
        sViewsWithIds.put(ViewIds.toolbar, 2);
    }

    public ToolbarLayoutV35Binding(DataBindingComponent bindingComponent, View root, AppBarLayout appBarLayout, View statusBarScrim, Toolbar toolbar) {
        super(bindingComponent, root, appBarLayout, statusBarScrim, toolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // With no included layouts, nothing besides this flag can be pending.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
