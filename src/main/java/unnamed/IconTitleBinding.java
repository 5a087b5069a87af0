package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class IconTitleBinding extends IconLabelBinding {
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root layout.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * -1 sets all bits, so i() reports pending changes until f() clears them.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdIndex.put(R.id.iv_icon, 1);
        viewIdIndex.put(R.id.tv_title, 2);
    }

    public IconTitleBinding(BindingComponent component, View view) {
        // Three slots: the root plus the two mapped views.
        this(component, view, ViewDataBinding.n(component, view, 3, null, viewIdIndex));
    }

    private IconTitleBinding(BindingComponent component, View view, Object[] bindings) {
        super(component, view, (ImageView) bindings[1], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        q(view);
        this.k();
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            // Any set bit counts as pending.
            if (dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            // k marks the binding dirty and then calls o.
            dirtyFlags = 1L;
        }
        this.o();
    }
}
