/*
 * Holds the congress verification screen's swipe refresh layout, which the caller hands in, and
 * keeps a single dirty flag from which data binding decides when to rebind. The static table links
 * the ids of three more views in the layout to their binding slots, 1 to 3.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binds the activity_congress_verification layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class CongressVerificationBinding extends AbstractViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings.
     * invalidateAll sets it to 1 and executeBindings clears it to 0. Every access holds this
     * object's lock, so the 64-bit value is never read half-written.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tv_description, 1);
        sViewsWithIds.put(ViewIds.et_email, 2);
        sViewsWithIds.put(ViewIds.btn_verify_ticket, 3);
    }

    public CongressVerificationBinding(DataBindingComponent bindingComponent, View root, SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, 0);
        this.swipeRefreshLayout = swipeRefreshLayout;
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
        // No variables or expressions are bound, so executing the bindings only clears the flag.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
