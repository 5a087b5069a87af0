/*
 * Data binding for a layout with an icon and a title: both views are found by id through the index
 * table and passed to the parent, and a dirty-flag word tracks whether a rebind is pending. No
 * values are bound, so executing bindings only clears the flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class IconTitleBinding extends IconLabelBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * -1 sets all bits, so hasPendingBindings() reports pending changes until executeBindings() clears them.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdIndex.put(R.id.iv_icon, 1);
        viewIdIndex.put(R.id.tv_title, 2);
    }

    public IconTitleBinding(DataBindingComponent component, View view) {
        // Three slots: 0 is the root linear layout, 1 the icon and 2 the title, matching the ids
        // put in the index table.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIdIndex));
    }

    private IconTitleBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ImageView) bindings[1], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Sets the flags to 1 and requests a rebind, so a rebind is scheduled as soon as the
        // binding is built.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
