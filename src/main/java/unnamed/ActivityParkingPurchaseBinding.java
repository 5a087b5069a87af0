/*
 * Holds twelve view references for a parking purchase detail: an action button, a content frame,
 * session and item info layouts, a header, a scroll view, a divider, a switch, a refresh layout, a
 * toolbar, and title and subtitle texts. It has no binding logic of its own. A subclass maps the
 * views from its layout and passes them to the constructor, which stores each once.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.ParkingSessionInfoLayout;

/**
 * View references for a parking detail layout. All fields are final and are set once by the
 * subclass through this constructor.
 */
public abstract class ActivityParkingPurchaseBinding extends AbstractViewBinding {
    public final Button actionButton;
    public final FrameLayout contentFrame;
    /**
     * The session and item info rows have distinct types, so the compiler rejects swapping them,
     * unlike the two TextViews.
     */
    public final ParkingSessionInfoLayout sessionInfoLayout;
    public final ParkingItemInfoLayout itemInfoLayout;
    public final RelativeLayout headerLayout;
    public final NestedScrollView scrollView;
    public final View divider;
    public final SwitchCompat switchView;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * Parameters follow the field order exactly. titleView and subtitleView are both TextViews, so
     * passing them in reverse compiles and swaps the labels. The same holds for any two plain View
     * arguments.
     */
    public ActivityParkingPurchaseBinding(DataBindingComponent dataBindingComponent, View root, Button actionButton, FrameLayout contentFrame, ParkingSessionInfoLayout sessionInfoLayout, ParkingItemInfoLayout itemInfoLayout, RelativeLayout headerLayout, NestedScrollView scrollView, View divider, SwitchCompat switchView, SwipeRefreshLayout refreshLayout, Toolbar toolbar, TextView titleView, TextView subtitleView) {
        // The 0 is the local field count, so no observable fields are tracked.
        super(dataBindingComponent, root, 0);
        // Each parameter goes to the field of the same name. The fields are final, so a subclass
        // cannot replace a view after construction.
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.sessionInfoLayout = sessionInfoLayout;
        this.itemInfoLayout = itemInfoLayout;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.divider = divider;
        this.switchView = switchView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
