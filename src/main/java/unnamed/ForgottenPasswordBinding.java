/*
 * Binding for the forgotten-password screen. It passes the reset button, email field, back button
 * and swipe-refresh layout straight to its superclass and keeps one dirty flag. invalidateAll sets
 * the flag to 1 and requests a rebind, hasPendingBindings reports whether it is non-zero, and
 * executeBindings clears it without binding any values itself.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binds the activity_forgotten_password layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class ForgottenPasswordBinding extends ActivityForgottenPasswordBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so hasPendingBindings returns true until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are the binding slot indexes 1 to 5.
        sViewsWithIds.put(ViewIds.iv_back, 1);
        sViewsWithIds.put(ViewIds.cv_reset_password, 2);
        sViewsWithIds.put(ViewIds.tiet_email, 3);
        sViewsWithIds.put(ViewIds.et_email, 4);
        sViewsWithIds.put(ViewIds.btn_reset_password, 5);
    }

    public ForgottenPasswordBinding(DataBindingComponent bindingComponent, View root, Button resetButton, AppCompatEditText emailInput, ImageView backButton, SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, resetButton, emailInput, backButton, swipeRefreshLayout);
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
