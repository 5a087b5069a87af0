/*
 * Holds the views of a parking tower purchase screen: a pay button, a bottom container, two info
 * banners, a ticket view, a save-card row with its switch, a scroll view, an app bar, a
 * swipe-refresh layout and a toolbar. A subclass passes them in once through the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.ParkingTowerSessionInfoLayout;

/**
 * Views of the activity_parking_tower_purchase layout.
 */
public abstract class ActivityParkingTowerPurchaseBinding extends AbstractViewBinding {
    public final Button payButton;
    public final FrameLayout bottomContainer;
    /**
     * statusBanner and paidBanner share the type ParkingItemInfoLayout and are the third and fifth
     * view arguments. Swapping them compiles and exchanges the banners.
     */
    public final ParkingItemInfoLayout statusBanner;
    public final ParkingTowerSessionInfoLayout ticketView;
    public final ParkingItemInfoLayout paidBanner;
    public final RelativeLayout saveCardLayout;
    public final NestedScrollView scrollContent;
    /**
     * Typed as a plain View, so any view passed in fits here.
     */
    public final View appBar;
    /**
     * The field is a SwitchCompat, so it is read as a switch.
     */
    public final SwitchCompat saveCardCheckBox;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;

    public ActivityParkingTowerPurchaseBinding(DataBindingComponent bindingComponent, View root,
            Button payButton,
            FrameLayout bottomContainer,
            ParkingItemInfoLayout statusBanner,
            ParkingTowerSessionInfoLayout ticketView,
            ParkingItemInfoLayout paidBanner,
            RelativeLayout saveCardLayout,
            NestedScrollView scrollContent,
            View appBar,
            SwitchCompat saveCardCheckBox,
            SwipeRefreshLayout swipeRefresh,
            Toolbar toolbar) {
        // A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.payButton = payButton;
        this.bottomContainer = bottomContainer;
        this.statusBanner = statusBanner;
        this.ticketView = ticketView;
        this.paidBanner = paidBanner;
        this.saveCardLayout = saveCardLayout;
        this.scrollContent = scrollContent;
        this.appBar = appBar;
        this.saveCardCheckBox = saveCardCheckBox;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
