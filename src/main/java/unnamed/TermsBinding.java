/*
 * Binds a layout that has no bound variables: the five views get fixed indices, and the only state
 * is a dirty flag that executeBindings clears. The view references themselves are handed to the
 * superclass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the activity_terms layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class TermsBinding extends ActivityTermsBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so a new binding reports pending work until its first executeBindings;
     * invalidateAll sets it back to nonzero.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids, values the indices 1 to 5 given to those views.
        sViewsWithIds.put(ViewIds.iv_back, 1);
        sViewsWithIds.put(ViewIds.cv_terms, 2);
        sViewsWithIds.put(ViewIds.tv_terms_vop, 3);
        sViewsWithIds.put(ViewIds.btn_agree, 4);
        sViewsWithIds.put(ViewIds.btn_disagree, 5);
    }

    public TermsBinding(DataBindingComponent bindingComponent, View root, Button _primaryButton, Button _secondaryButton, ImageView _icon, TextView _title) {
        super(bindingComponent, root, _primaryButton, _secondaryButton, _icon, _title);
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
