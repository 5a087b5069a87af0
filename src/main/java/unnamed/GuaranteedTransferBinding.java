/*
 * Binds the guaranteed-transfer notice layout, a LinearLayout root holding two spacers, an icon
 * and a text, none of which receive data. The public constructor maps the views into a five-slot
 * array and hands it to the private one, which stores them. The dirty flag starts at -1,
 * invalidateAll sets it to 1 and executeBindings, which binds nothing, clears it, so
 * hasPendingBindings reports true from each invalidation until the next pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

/**
 * Binds the layout_guaranteed_transfer layout.
 */
public final class GuaranteedTransferBinding extends AbstractViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public final View topSpacer;
    public final ImageView infoIcon;
    public final TextView guaranteedTransferText;
    public final View bottomSpacer;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 4 are the slots mapBindings fills for these view ids; slot 0 is the root,
        // hence the array size 5 below.
        sViewsWithIds.put(ViewIds.v_spacer_top, 1);
        sViewsWithIds.put(ViewIds.iv_transfer_icon, 2);
        sViewsWithIds.put(ViewIds.tv_transfer, 3);
        sViewsWithIds.put(ViewIds.v_spacer_bottom, 4);
    }

    public GuaranteedTransferBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private GuaranteedTransferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.topSpacer = (View) bindings[1];
        this.infoIcon = (ImageView) bindings[2];
        this.guaranteedTransferText = (TextView) bindings[3];
        this.bottomSpacer = (View) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is changed under this object's lock so a pending check and a binding pass see
        // the same value.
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

    public static GuaranteedTransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_guaranteed_transfer, parent, attachToParent);
    }
}
