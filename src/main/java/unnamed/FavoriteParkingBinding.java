/*
 * Binds the favorite-parking screen: a static table gives five view ids the binding slots 1 to 5,
 * mapBindings fills six slots from the root, and the private constructor hands slots 1 to 5 to the
 * superclass. One dirty flag tracks pending work: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the activity_favorite_parking layout.
 */
public class FavoriteParkingBinding extends ToolbarLayoutBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks every bit dirty; the constructor's invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layout_app_bar, 1);
        sViewsWithIds.put(ViewIds.ll_header, 2);
        sViewsWithIds.put(ViewIds.layout_favorites, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.tv_empty, 5);
    }

    public FavoriteParkingBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 counts slot 0, the root RelativeLayout, plus the five table slots, so the count
        // and the table must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FavoriteParkingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (AppBarLayout) bindings[1],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[3],
                (Toolbar) bindings[4],
                (TextView) bindings[5]);
        ((RelativeLayout) bindings[0]).setTag(null);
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
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
