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
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iv_announcement, 1);
        sViewsWithIds.put(ViewIds.rl_announcement, 2);
        sViewsWithIds.put(ViewIds.tv_announcement_show, 3);
        sViewsWithIds.put(ViewIds.iv_warning_icon, 4);
        sViewsWithIds.put(ViewIds.iv_warning_expand, 5);
        sViewsWithIds.put(ViewIds.tv_warning_text, 6);
        sViewsWithIds.put(ViewIds.tv_announcement, 7);
    }

    public BannersBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private BannersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[1],
                (RelativeLayout) bindings[2],
                (TextView) bindings[3],
                (ImageView) bindings[4],
                (View) bindings[5],
                (LinearLayout) bindings[0],
                (TextView) bindings[6],
                (TextView) bindings[7]);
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
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
