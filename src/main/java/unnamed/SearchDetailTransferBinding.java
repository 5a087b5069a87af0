/*
 * Holds the seventeen views of one transfer row in a connection's detail, and tracks whether a
 * rebind is due. The dirty flags are the only state: they start set, invalidateAll sets them and
 * asks for a rebind, and executeBindings clears them without touching any view. inflate goes
 * through DataBindingUtil, so the views reach the constructor through the app's mapper.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import cz.pelvedex.praguepublictransport.connections.view.TrainLineView;
import cz.pelvedex.praguepublictransport.view.GuaranteedTransferView;

/**
 * Binds the view_search_detail_transfer layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class SearchDetailTransferBinding extends AbstractViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public final TrainLineView lineView;
    public final ImageView startIcon;
    public final ImageView endIcon;
    public final ImageView modeIcon;
    public final ImageView arrowIcon;
    public final LinearLayout toLayout;
    public final LinearLayout fromLayout;
    public final LinearLayout clickArea;
    public final TextView fromTime;
    public final TextView toTime;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView toStopView;
    public final TextView arrowLabel;
    public final TextView fromStopView;
    public final GuaranteedTransferView guaranteedView;
    public final FrameLayout spacer;
    /**
     * Starts at -1, with every bit set, so a new binding reports pending bindings until its first
     * executeBindings. Any nonzero value means a rebind is due.
     */
    public long mDirtyFlags = -1L;

    static {
        // Maps each layout view id to its own number, 1 through 17, with no number used twice; the
        // root is not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.dot_line_view, 1);
        sViewsWithIds.put(ViewIds.ll_container, 2);
        sViewsWithIds.put(ViewIds.tv_transfer_waiting, 3);
        sViewsWithIds.put(ViewIds.iv_transfer_icon, 4);
        sViewsWithIds.put(ViewIds.tv_title, 5);
        sViewsWithIds.put(ViewIds.tv_description, 6);
        sViewsWithIds.put(ViewIds.spacer, 7);
        sViewsWithIds.put(ViewIds.iv_from_to, 8);
        sViewsWithIds.put(ViewIds.tv_stop_start, 9);
        sViewsWithIds.put(ViewIds.rl_from, 10);
        sViewsWithIds.put(ViewIds.tv_name_from, 11);
        sViewsWithIds.put(ViewIds.iv_stop_start, 12);
        sViewsWithIds.put(ViewIds.v_guaranteed_transfer, 13);
        sViewsWithIds.put(ViewIds.rl_to, 14);
        sViewsWithIds.put(ViewIds.tv_stop_end, 15);
        sViewsWithIds.put(ViewIds.iv_stop_end, 16);
        sViewsWithIds.put(ViewIds.tv_name_to, 17);
    }

    public SearchDetailTransferBinding(DataBindingComponent bindingComponent, View root, TrainLineView lineView, ImageView startIcon, ImageView endIcon, ImageView modeIcon, ImageView arrowIcon, LinearLayout toLayout, LinearLayout fromLayout, LinearLayout clickArea, TextView fromTime, TextView toTime, TextView titleView, TextView descriptionView, TextView toStopView, TextView arrowLabel, TextView fromStopView, GuaranteedTransferView guaranteedView, FrameLayout spacer) {
        super(bindingComponent, root, 0);
        this.lineView = lineView;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.modeIcon = modeIcon;
        this.arrowIcon = arrowIcon;
        this.toLayout = toLayout;
        this.fromLayout = fromLayout;
        this.clickArea = clickArea;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.toStopView = toStopView;
        this.arrowLabel = arrowLabel;
        this.fromStopView = fromStopView;
        this.guaranteedView = guaranteedView;
        this.spacer = spacer;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting a nonzero flag under the lock before requesting the rebind means
            // hasPendingBindings returns true from here until executeBindings runs.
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
        // Clearing to zero is the whole rebind, because no view is set here; hasPendingBindings
        // then returns false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * With attachToParent true the row is added to parent at once; with false, parent only
     * supplies the layout params, and the caller adds the root itself.
     */
    public static SearchDetailTransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.view_search_detail_transfer, parent, attachToParent);
    }
}
