/*
 * Wraps the password change form's layout: mapBindings collects its views into a 12-slot array by
 * the ids registered below, and slot 0 is the SwipeRefreshLayout root. The private constructor
 * passes seven of them to RefreshableFormBinding in that class's parameter order, so the root goes
 * fifth. With no bound variables, binding only sets and clears a single dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binds the activity_password_change layout.
 */
public final class PasswordChangeBinding extends RefreshableFormBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_change_password, 1);
        sViewsWithIds.put(ViewIds.et_original_password, 2);
        sViewsWithIds.put(ViewIds.et_password, 3);
        sViewsWithIds.put(ViewIds.et_password_confirm, 4);
        sViewsWithIds.put(ViewIds.toolbar, 5);
        sViewsWithIds.put(ViewIds.tv_password_strength, 6);
        sViewsWithIds.put(ViewIds.layout_app_bar, 7);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 8);
        sViewsWithIds.put(ViewIds.tiet_original_password, 9);
        sViewsWithIds.put(ViewIds.tiet_password, 10);
        sViewsWithIds.put(ViewIds.tiet_password_confirm, 11);
    }

    public PasswordChangeBinding(DataBindingComponent bindingComponent, View root) {
        // null means the layout includes no other layout; 12 is the root plus the eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private PasswordChangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (AppCompatEditText) bindings[2],
                (AppCompatEditText) bindings[3],
                (AppCompatEditText) bindings[4],
                (SwipeRefreshLayout) bindings[0],
                (Toolbar) bindings[5],
                (TextView) bindings[6]);
        ((SwipeRefreshLayout) bindings[0]).setTag(null);
        // Tags the root so the view can be traced back to this binding.
        setRootTag(root);
        // Sets the flag and schedules the first pass through executeBindings.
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
        // With no included layouts, there is nothing else to wait for.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flag is all a pass does.
            mDirtyFlags = 0L;
        }
    }
}
