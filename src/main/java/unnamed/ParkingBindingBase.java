/*
 * Holds the views of the parking filter screen as final fields, set once through the constructor
 * by a concrete binding: the app bar and toolbar, three rows, the from and until date texts, the
 * licence plate and payment card lists with their titles, the filter switch and the
 * pull-to-refresh container.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of the activity_parking_filter layout.
 */
public abstract class ParkingBindingBase extends AbstractViewBinding {
    public final AppBarLayout appBarLayout;
    public final RelativeLayout entireHistoryRow;
    public final RelativeLayout firstRow;
    public final RelativeLayout secondRow;
    /**
     * Licence plates and payment cards each have their own RecyclerView, and each needs its own
     * adapter and layout manager.
     */
    public final RecyclerView licencePlatesRecycler;
    public final RecyclerView paymentCardsRecycler;
    /**
     * As a SwitchCompat, its state is read with isChecked and its changes arrive through
     * setOnCheckedChangeListener.
     */
    public final SwitchCompat filterSwitch;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * An androidx Toolbar, so it can serve as the activity's action bar through
     * setSupportActionBar.
     */
    public final Toolbar toolbar;
    public final TextView carsTitle;
    public final TextView fromDateText;
    public final TextView untilDateText;
    public final TextView paymentCardsTitle;

    /**
     * Parameters are taken in the order of the fields; a subclass must pass all thirteen views in
     * this order, and they are stored as given with no null checks.
     */
    public ParkingBindingBase(DataBindingComponent bindingComponent, View root,
            AppBarLayout appBarLayout,
            RelativeLayout entireHistoryRow,
            RelativeLayout firstRow,
            RelativeLayout secondRow,
            RecyclerView licencePlatesRecycler,
            RecyclerView paymentCardsRecycler,
            SwitchCompat filterSwitch,
            SwipeRefreshLayout swipeRefreshLayout,
            Toolbar toolbar,
            TextView carsTitle,
            TextView fromDateText,
            TextView untilDateText,
            TextView paymentCardsTitle) {
        super(bindingComponent, root, 0);
        this.appBarLayout = appBarLayout;
        this.entireHistoryRow = entireHistoryRow;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.licencePlatesRecycler = licencePlatesRecycler;
        this.paymentCardsRecycler = paymentCardsRecycler;
        this.filterSwitch = filterSwitch;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.carsTitle = carsTitle;
        this.fromDateText = fromDateText;
        this.untilDateText = untilDateText;
        this.paymentCardsTitle = paymentCardsTitle;
    }
}
