/*
 * Abstract holder of the views of the fragment_train layout. These cover a map area with its
 * control buttons, a bottom sheet with header, stop, exception and note sections, scroll and
 * pull-to-refresh containers, and several time and delay texts. Two of the fields are bindings of
 * included layouts rather than views. The constructor only stores what it is given; subclasses map
 * the views and handle the rebinding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.connections.view.TrainPositionCircleView;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Views of the fragment_train layout.
 */
public abstract class TrainBinding extends AbstractViewBinding {
    public final TrainPositionCircleView positionIndicator;
    public final CardView mapBoundsButton;
    public final CardView mapLocationButton;
    public final FrameLayout mapContainer;
    public final ImageView mapTypeButton;
    /**
     * toolbarBinding is the binding of the included toolbar layout, so its scrim and toolbar are
     * reached through it rather than through this class.
     */
    public final ToolbarBinding toolbarBinding;
    public final LinearLayout bottomSheetLayout;
    public final LinearLayout header;
    public final LinearLayout stopsLayout;
    public final LinearLayout exceptionsLayout;
    public final LinearLayout notesLayout;
    public final RelativeLayout detailsLayout;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView arrivalText;
    public final TextView delayText;
    public final TextView departureTimeText;
    public final TextView timeDistanceText;
    public final TextView positionHeader;
    public final TextView notesHeader;
    /**
     * legendLayout is a TextView, not a layout, so only text can be set on it.
     */
    public final TextView legendLayout;
    /**
     * positionInfo is a nested binding. Its views are reached through it, and its rebinding falls
     * to the subclass that owns it.
     */
    public final DetailNoteBinding positionInfo;
    public final VehicleInfoLayout vehicleInfo;

    public TrainBinding(DataBindingComponent bindingComponent, View root,
            TrainPositionCircleView positionIndicator,
            CardView mapBoundsButton,
            CardView mapLocationButton,
            FrameLayout mapContainer,
            ImageView mapTypeButton,
            ToolbarBinding toolbarBinding,
            LinearLayout bottomSheetLayout,
            LinearLayout header,
            LinearLayout stopsLayout,
            LinearLayout exceptionsLayout,
            LinearLayout notesLayout,
            RelativeLayout detailsLayout,
            NestedScrollView scrollView,
            SwipeRefreshLayout swipeRefresh,
            TextView arrivalText,
            TextView delayText,
            TextView departureTimeText,
            TextView timeDistanceText,
            TextView positionHeader,
            TextView notesHeader,
            TextView legendLayout,
            DetailNoteBinding positionInfo,
            VehicleInfoLayout vehicleInfo) {
        // 0 is the number of observable local fields: this base binding tracks none.
        super(bindingComponent, root, 0);
        this.positionIndicator = positionIndicator;
        this.mapBoundsButton = mapBoundsButton;
        this.mapLocationButton = mapLocationButton;
        this.mapContainer = mapContainer;
        this.mapTypeButton = mapTypeButton;
        this.toolbarBinding = toolbarBinding;
        this.bottomSheetLayout = bottomSheetLayout;
        this.header = header;
        this.stopsLayout = stopsLayout;
        this.exceptionsLayout = exceptionsLayout;
        this.notesLayout = notesLayout;
        this.detailsLayout = detailsLayout;
        this.scrollView = scrollView;
        this.swipeRefresh = swipeRefresh;
        this.arrivalText = arrivalText;
        this.delayText = delayText;
        this.departureTimeText = departureTimeText;
        this.timeDistanceText = timeDistanceText;
        this.positionHeader = positionHeader;
        this.notesHeader = notesHeader;
        this.legendLayout = legendLayout;
        this.positionInfo = positionInfo;
        this.vehicleInfo = vehicleInfo;
    }
}
