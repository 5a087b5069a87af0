/*
 * Binds the views of the layout_parking_expandable_info layout (a header with icon and texts,
 * status icons, a progress bar, description and type rows, a content frame and a separator). The
 * layout binds no expressions, so invalidateAll, hasPendingBindings and executeBindings only set,
 * test and clear mDirtyFlags under the instance lock, and inflate is the entry point through
 * DataBindingUtil.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

/**
 * Binds the layout_parking_expandable_info layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class ParkingExpandableInfoBinding extends AbstractViewBinding {
    /**
     * Maps each view id of the layout to its index in the views array the mapper builds for the
     * constructor; the indices run from 1 to 11.
     */
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout content;
    public final ImageView expandIcon;
    public final ImageView icon;
    public final ImageView emptyState;
    public final LinearLayout details;
    public final LinearLayout tabs;
    public final RelativeLayout header;
    public final View separator;
    public final TextView title;
    public final TextView infoText;
    public final ProgressBar loading;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rl_header, 1);
        sViewsWithIds.put(ViewIds.iv_icon, 2);
        sViewsWithIds.put(ViewIds.tv_title, 3);
        sViewsWithIds.put(ViewIds.tv_info_text, 4);
        sViewsWithIds.put(ViewIds.iv_warning_expand, 5);
        sViewsWithIds.put(ViewIds.iv_error, 6);
        sViewsWithIds.put(ViewIds.pb_loading, 7);
        sViewsWithIds.put(ViewIds.ll_description, 8);
        sViewsWithIds.put(ViewIds.ll_types, 9);
        sViewsWithIds.put(ViewIds.fl_container, 10);
        sViewsWithIds.put(ViewIds.separator, 11);
    }

    public ParkingExpandableInfoBinding(DataBindingComponent bindingComponent, View root, FrameLayout content, ImageView expandIcon, ImageView icon, ImageView emptyState, LinearLayout details, LinearLayout tabs, RelativeLayout header, View separator, TextView title, TextView infoText, ProgressBar loading) {
        super(bindingComponent, root, 0);
        this.content = content;
        this.expandIcon = expandIcon;
        this.icon = icon;
        this.emptyState = emptyState;
        this.details = details;
        this.tabs = tabs;
        this.header = header;
        this.separator = separator;
        this.title = title;
        this.infoText = infoText;
        this.loading = loading;
    }

    @Override
    public void invalidateAll() {
        // Written under the instance lock, the same one hasPendingBindings and executeBindings
        // take, so readers always see a complete value.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The flag is set before the rebind is requested, so a check made before the rebind has
        // run already sees it pending.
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
            // Clearing the flag is the whole bind: no view here depends on a bound value.
            mDirtyFlags = 0L;
        }
    }

    public static ParkingExpandableInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_parking_expandable_info, parent, attachToParent);
    }
}
