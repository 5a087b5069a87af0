/*
 * Abstract data-binding holder for a route segment detail screen: it keeps final references to the
 * buttons, map controls, panels, text views and two nested bindings so callers reach views without
 * lookups. The one constructor receives every view positionally and copies each into its field;
 * nothing else happens here.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.connections.view.TrainPositionCircleView;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

public abstract class FragmentIptRouteSegmentDetailBinding extends AbstractViewBinding {
    public final Button navigateButton;
    public final Button ticketButton;
    public final Button openAppButton;
    public final TrainPositionCircleView arrivalHeader;
    public final CardView centerRouteFab;
    public final CardView myLocationFab;
    public final FrameLayout bottomButtons;
    public final FrameLayout mapContainer;
    public final ImageView mapTypeButton;
    public final ContentLayoutBinding contentBinding;
    public final LinearLayout dragHandle;
    public final LinearLayout modeInfoLayout;
    public final LinearLayout detailsLayout;
    public final LinearLayout notesLayout;
    public final LinearLayout exceptionsLayout;
    public final LinearLayout modeDetailsLayout;
    public final LinearLayout infoLayout;
    public final NestedScrollView routeInfoPanel;
    public final RelativeLayout vehicleHeaderLayout;
    public final RelativeLayout header;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ToolbarBinding toolbarBinding;
    public final TextView arrivalText;
    public final TextView delayLabel;
    public final TextView distanceText;
    public final TextView updateTimeText;
    public final TextView timeText;
    public final VehicleInfoLayout vehicleInfo;
    public final View arrivalRow;
    public final View parkingDetailButton;

    /**
     * Arguments are grouped by type, not by field order, so seven LinearLayouts, five TextViews
     * and three Buttons sit side by side; swapping two same-typed arguments still compiles but
     * binds the wrong view.
     */
    public FragmentIptRouteSegmentDetailBinding(DataBindingComponent dataBindingComponent, View view0, Button button0, Button button1, Button button2, TrainPositionCircleView trainPositionCircleView, CardView cardView0, CardView cardView1, FrameLayout frameLayout0, FrameLayout frameLayout1, ImageView imageView0, ToolbarBinding toolbarBinding0, LinearLayout linearLayout0, LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, NestedScrollView nestedScrollView0, RelativeLayout relativeLayout0, RelativeLayout relativeLayout1, View view1, View view2, SwipeRefreshLayout swipeRefreshLayout0, TextView textView0, TextView textView1, TextView textView2, TextView textView3, TextView textView4, ContentLayoutBinding contentBinding0, VehicleInfoLayout vehicleInfoLayout0) {
        // Hands the root view and the count 2 to the base binding class.
        super(dataBindingComponent, view0, 2);
        this.navigateButton = button0;
        this.ticketButton = button1;
        this.openAppButton = button2;
        this.arrivalHeader = trainPositionCircleView;
        this.centerRouteFab = cardView0;
        this.myLocationFab = cardView1;
        this.bottomButtons = frameLayout0;
        this.mapContainer = frameLayout1;
        this.mapTypeButton = imageView0;
        // toolbarBinding is passed right after the ImageView argument even though its field is
        // declared near the end, so parameter order and field order differ.
        this.toolbarBinding = toolbarBinding0;
        // linearLayout0 through linearLayout6 fill dragHandle through infoLayout in declaration
        // order.
        this.dragHandle = linearLayout0;
        this.modeInfoLayout = linearLayout1;
        this.detailsLayout = linearLayout2;
        this.notesLayout = linearLayout3;
        this.exceptionsLayout = linearLayout4;
        this.modeDetailsLayout = linearLayout5;
        this.infoLayout = linearLayout6;
        this.routeInfoPanel = nestedScrollView0;
        this.vehicleHeaderLayout = relativeLayout0;
        this.header = relativeLayout1;
        // These two parameters come before swipeRefreshLayout in the
        // argument list.
        this.arrivalRow = view1;
        this.parkingDetailButton = view2;
        this.swipeRefreshLayout = swipeRefreshLayout0;
        // The five TextView arguments map in order, textView0 to arrivalText through textView4 to
        // timeText.
        this.arrivalText = textView0;
        this.delayLabel = textView1;
        this.distanceText = textView2;
        this.updateTimeText = textView3;
        this.timeText = textView4;
        // contentBinding is the second-to-last argument, after the text views, while its field is
        // declared among the early ones.
        this.contentBinding = contentBinding0;
        this.vehicleInfo = vehicleInfoLayout0;
    }
}
