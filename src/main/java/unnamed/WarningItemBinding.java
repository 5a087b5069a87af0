/*
 * Binding for a collapsible warning item that keeps no bound variables. The views come in through
 * the constructor and the superclass holds them. The dirty-flag methods only track whether a
 * rebind is pending, and executeBindings clears that flag without setting any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the item_warning layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class WarningItemBinding extends SessionDetailBinding {
    /**
     * Maps each view id of the layout to a slot numbered from 1.
     */
    public static final SparseIntArray sViewsWithIds;
    /** The warning's root, which the ticket settings screen shows and hides as a whole. */
    public final LinearLayout layout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rl_warning_header, 1);
        sViewsWithIds.put(ViewIds.iv_warning_icon, 2);
        sViewsWithIds.put(ViewIds.tv_warning_title, 3);
        sViewsWithIds.put(ViewIds.iv_warning_expand, 4);
        sViewsWithIds.put(ViewIds.ll_warning_content, 5);
        sViewsWithIds.put(ViewIds.tv_warning_msg, 6);
        sViewsWithIds.put(ViewIds.btn_warning_action, 7);
    }

    public WarningItemBinding(DataBindingComponent bindingComponent, View root, Button actionButton, ImageView expandIcon, ImageView icon, LinearLayout contentLayout, LinearLayout layout, RelativeLayout headerLayout, TextView messageText, TextView titleText) {
        super(bindingComponent, root, actionButton, expandIcon, icon, contentLayout, layout, headerLayout, messageText, titleText);
        this.layout = layout;
    }

    @Override
    public void invalidateAll() {
        // Locked so that a flag set here is not lost against executeBindings clearing it on
        // another thread.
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
