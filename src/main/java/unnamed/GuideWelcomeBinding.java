/*
 * Binds the guide welcome layout's views and tracks a pending rebind in the same way. The public
 * constructor maps the root into a six-slot array through sViewsWithIds, passes slots 1 to 5 to
 * the superclass, clears the root's tag and calls invalidateAll. mDirtyFlags is read and written
 * only under the instance lock: invalidateAll sets it to 1, executeBindings resets it to 0, and
 * hasPendingBindings returns true while it is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the fragment_guide_welcome layout.
 */
public final class GuideWelcomeBinding extends FragmentGuideWelcomeBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.content, 1);
        sViewsWithIds.put(ViewIds.btn_guide_welcome_how_it_works, 2);
        sViewsWithIds.put(ViewIds.ll_guide_welcome_info, 3);
        sViewsWithIds.put(ViewIds.btn_guide_welcome_skip, 4);
        sViewsWithIds.put(ViewIds.tv_guide_welcome_news, 5);
    }

    public GuideWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the ConstraintLayout root in slot 0 and the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private GuideWelcomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the slot numbers from the static block. Reordering either side
        // hands the superclass the wrong views.
        super(bindingComponent, root,
                (View) bindings[1],
                (Button) bindings[2],
                (LinearLayout) bindings[3],
                (Button) bindings[4],
                (TextView) bindings[5]);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
            // Only the flags are cleared, because the layout has no bound expressions.
            mDirtyFlags = 0L;
        }
    }
}
