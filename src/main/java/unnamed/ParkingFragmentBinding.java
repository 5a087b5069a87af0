/*
 * Abstract data-binding class for a parking screen. It holds typed references to a close button, a
 * container, a toolbar, a title, a divider, a scroll view, and parking session-info, item-info and
 * progress layouts. The constructor passes the component and root view to AbstractViewBinding
 * together with 0, and stores each child view in a final field for subclasses and callers.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.ParkingProgressLayout;
import cz.pelvedex.praguepublictransport.view.ParkingSessionInfoLayout;

public abstract class ParkingFragmentBinding extends AbstractViewBinding {
    public final Button closeButton;
    public final FrameLayout container;
    public final ParkingSessionInfoLayout sessionInfoView;
    public final ParkingItemInfoLayout itemInfoView;
    public final ParkingProgressLayout progressView;
    public final NestedScrollView scrollView;
    public final View divider;
    public final Toolbar toolbar;
    public final TextView titleView;

    /**
     * Each reference is stored as given, with no null checks, so a view passed as null stays null
     * in its field.
     */
    public ParkingFragmentBinding(DataBindingComponent component, View view, Button closeButton,
                                  FrameLayout container, ParkingSessionInfoLayout sessionInfoView,
                                  ParkingItemInfoLayout itemInfoView, ParkingProgressLayout progressView,
                                  NestedScrollView scrollView, View divider, Toolbar toolbar, TextView titleView) {
        super(component, view, 0);
        this.closeButton = closeButton;
        this.container = container;
        this.sessionInfoView = sessionInfoView;
        this.itemInfoView = itemInfoView;
        this.progressView = progressView;
        this.scrollView = scrollView;
        this.divider = divider;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
}
