/*
 * Finds the views of the photo status layout by id, fills the base class's fields, and then tracks
 * in one flag word whether a rebind is pending. The static table maps each view id to a slot in
 * the array that mapBindings fills. The private constructor casts slots 1 to 7 into the base
 * fields. invalidateAll sets the flags and asks for a rebind, executeBindings clears them, and
 * hasPendingBindings reports whether they are set.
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
 * Binds the fragment_photo_status layout.
 */
public final class PhotoStatusBindingImpl extends PhotoStatusBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root RelativeLayout,
     * which the private constructor casts separately.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iv_guide_how_it_works_background, 1);
        sViewsWithIds.put(ViewIds.tv_news_description, 2);
        sViewsWithIds.put(ViewIds.btn_continue, 3);
        sViewsWithIds.put(ViewIds.btn_disagree, 4);
        sViewsWithIds.put(ViewIds.btn_reservation, 5);
        sViewsWithIds.put(ViewIds.iv_image, 6);
        sViewsWithIds.put(ViewIds.tv_valid_since_title, 7);
    }

    public PhotoStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 8 slots: the root at 0 plus the seven that the table names.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private PhotoStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (View) bindings[1],
                (TextView) bindings[2],
                (Button) bindings[3],
                (Button) bindings[4],
                (Button) bindings[5],
                (ImageView) bindings[6],
                (TextView) bindings[7]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from the start, so the first executeBindings clears the flags.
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
            // No expressions are bound, so a pass only clears the flags. hasPendingBindings then
            // returns false until invalidateAll sets them again.
            mDirtyFlags = 0L;
        }
    }
}
