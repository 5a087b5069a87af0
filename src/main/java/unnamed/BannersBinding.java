/*
 * Binds the banners layout to the warning, announcement and photo-warning views. A static table
 * maps eight view ids to binding slots 1–8. The constructor resolves nine slots, with slot 0 as
 * the root LinearLayout, and hands slots 1–8 to HeaderBinding. One dirty flag tracks pending work:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without binding any
 * values.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout_banners layout.
 */
public final class BannersBinding extends HeaderBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true from construction
     * onward.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ll_warning, 1);
        sViewsWithIds.put(ViewIds.iv_warning_icon, 2);
        sViewsWithIds.put(ViewIds.tv_warning_text, 3);
        sViewsWithIds.put(ViewIds.rl_announcement, 4);
        sViewsWithIds.put(ViewIds.tv_announcement, 5);
        sViewsWithIds.put(ViewIds.tv_announcement_show, 6);
        sViewsWithIds.put(ViewIds.layout_photo_warning, 7);
        sViewsWithIds.put(ViewIds.tv_photo_rejected, 8);
    }

    public BannersBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the slot count: the root at 0 plus the eight mapped ids; null passes no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private BannersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[3],
                (ImageView) bindings[2],
                (TextView) bindings[6],
                (RelativeLayout) bindings[7],
                (TextView) bindings[8],
                (LinearLayout) bindings[1],
                (TextView) bindings[5],
                (RelativeLayout) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag these methods use.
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
            // Taken under the same lock that hasPendingBindings reads, so a check never sees a
            // half-updated value.
            mDirtyFlags = 0L;
        }
    }
}
