/*
 * Holds references to the map screen's views for the code that drives them: the toolbar binding,
 * the layer tabs, the map container, the bottom sheet parts, the floating buttons, and the filter
 * panel. The filter panel has one card and icon pair per mode of transport and, for bike, scooter,
 * moped and car, a header switch above an operator list. Every field is public and final, set once
 * by the constructor from its arguments in declaration order, and never reassigned. A subclass
 * supplies the concrete views, and this class adds no behaviour of its own.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomTabLayout;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Views of the fragment_map layout.
 */
public abstract class MapFragmentBinding extends AbstractViewBinding {
    /**
     * A binding of an included layout rather than a view, so the toolbar's own views are reached
     * through it.
     */
    public final ToolbarBinding toolbarBinding;
    public final CustomTabLayout tabLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final FrameLayout mapContainer;
    /**
     * The bottom sheet's parts: its outer layout, the panel it fills, a TextView, the drag handle
     * and the tab strip, each passed separately so callers need not look them up.
     */
    public final LinearLayout bottomSheetLayout;
    public final FrameLayout bottomPanel;
    public final TextView bottomSheetView;
    public final View sheetHandle;
    public final View sheetTabs;
    public final LinearLayout floatingButtons;
    /**
     * Shows the map type choice; searchButton and filterButton are typed only as View, so any kind
     * of view in the layout fits them.
     */
    public final ImageView mapTypeButton;
    public final View searchButton;
    public final View filterButton;
    public final LinearLayout filterContainer;
    public final LinearLayout sharingButtons;
    /**
     * Ten card and icon pairs, one per mode from metro to car, kept side by side so code can set a
     * mode's card and its icon together.
     */
    public final CardView metroCard;
    public final ImageView metroIcon;
    public final CardView tramCard;
    public final ImageView tramIcon;
    public final CardView busCard;
    public final ImageView busIcon;
    public final CardView trolleyCard;
    public final ImageView trolleyIcon;
    public final CardView trainCard;
    public final ImageView trainIcon;
    public final CardView ferryCard;
    public final ImageView ferryIcon;
    public final CardView bikeCard;
    public final ImageView bikeIcon;
    public final CardView scooterCard;
    public final ImageView scooterIcon;
    public final CardView mopedCard;
    public final ImageView mopedIcon;
    public final CardView carCard;
    public final ImageView carIcon;
    /**
     * Each shared-vehicle mode has a RopidSwitchView header followed by the LinearLayout of its
     * operators.
     */
    public final RopidSwitchView bikeHeader;
    public final LinearLayout bikeOperators;
    public final RopidSwitchView scooterHeader;
    public final LinearLayout scooterOperators;
    public final RopidSwitchView mopedHeader;
    public final LinearLayout mopedOperators;
    public final RopidSwitchView carHeader;
    public final LinearLayout carOperators;

    /**
     * Arguments come in the same order as the fields. Neighbouring arguments often share a type
     * (CardView and ImageView alternate, and the headers repeat RopidSwitchView), so a caller that
     * swaps two of them still compiles and silently wires the wrong view.
     */
    public MapFragmentBinding(DataBindingComponent bindingComponent, View root,
            ToolbarBinding toolbarBinding,
            CustomTabLayout tabLayout,
            SwipeRefreshLayout swipeRefresh,
            FrameLayout mapContainer,
            LinearLayout bottomSheetLayout,
            FrameLayout bottomPanel,
            TextView bottomSheetView,
            View sheetHandle,
            View sheetTabs,
            LinearLayout floatingButtons,
            ImageView mapTypeButton,
            View searchButton,
            View filterButton,
            LinearLayout filterContainer,
            LinearLayout sharingButtons,
            CardView metroCard,
            ImageView metroIcon,
            CardView tramCard,
            ImageView tramIcon,
            CardView busCard,
            ImageView busIcon,
            CardView trolleyCard,
            ImageView trolleyIcon,
            CardView trainCard,
            ImageView trainIcon,
            CardView ferryCard,
            ImageView ferryIcon,
            CardView bikeCard,
            ImageView bikeIcon,
            CardView scooterCard,
            ImageView scooterIcon,
            CardView mopedCard,
            ImageView mopedIcon,
            CardView carCard,
            ImageView carIcon,
            RopidSwitchView bikeHeader,
            LinearLayout bikeOperators,
            RopidSwitchView scooterHeader,
            LinearLayout scooterOperators,
            RopidSwitchView mopedHeader,
            LinearLayout mopedOperators,
            RopidSwitchView carHeader,
            LinearLayout carOperators) {
        // Passes 1 as the base class's third argument, where MapParkingFilterBinding passes 0.
        super(bindingComponent, root, 1);
        this.toolbarBinding = toolbarBinding;
        this.tabLayout = tabLayout;
        this.swipeRefresh = swipeRefresh;
        this.mapContainer = mapContainer;
        this.bottomSheetLayout = bottomSheetLayout;
        this.bottomPanel = bottomPanel;
        this.bottomSheetView = bottomSheetView;
        this.sheetHandle = sheetHandle;
        this.sheetTabs = sheetTabs;
        this.floatingButtons = floatingButtons;
        this.mapTypeButton = mapTypeButton;
        this.searchButton = searchButton;
        this.filterButton = filterButton;
        this.filterContainer = filterContainer;
        this.sharingButtons = sharingButtons;
        this.metroCard = metroCard;
        this.metroIcon = metroIcon;
        this.tramCard = tramCard;
        this.tramIcon = tramIcon;
        this.busCard = busCard;
        this.busIcon = busIcon;
        this.trolleyCard = trolleyCard;
        this.trolleyIcon = trolleyIcon;
        this.trainCard = trainCard;
        this.trainIcon = trainIcon;
        this.ferryCard = ferryCard;
        this.ferryIcon = ferryIcon;
        this.bikeCard = bikeCard;
        this.bikeIcon = bikeIcon;
        this.scooterCard = scooterCard;
        this.scooterIcon = scooterIcon;
        this.mopedCard = mopedCard;
        this.mopedIcon = mopedIcon;
        this.carCard = carCard;
        this.carIcon = carIcon;
        this.bikeHeader = bikeHeader;
        this.bikeOperators = bikeOperators;
        this.scooterHeader = scooterHeader;
        this.scooterOperators = scooterOperators;
        this.mopedHeader = mopedHeader;
        this.mopedOperators = mopedOperators;
        this.carHeader = carHeader;
        this.carOperators = carOperators;
    }
}
