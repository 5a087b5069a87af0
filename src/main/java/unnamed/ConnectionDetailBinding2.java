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

/**
 * Data binding for the connection detail layout. It holds every view that has an id.
 */
public abstract class ConnectionDetailBinding2 extends AbstractViewBinding {
    public final Button navigateButton;
    public final Button ticketButton;
    public final Button button3;
    public final TrainPositionCircleView trainPositionView;
    public final CardView card1;
    public final CardView myLocationFab;
    public final FrameLayout bottomButtons;
    public final FrameLayout frameLayout2;
    public final ImageView mapTypeButton;
    public final ContentLayoutBinding contentBinding;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final LinearLayout detailsLayout;
    public final LinearLayout notesLayout;
    public final LinearLayout exceptionsLayout;
    public final LinearLayout linearLayout6;
    public final LinearLayout infoLayout;
    public final NestedScrollView nestedScrollView;
    public final RelativeLayout relativeLayout1;
    public final RelativeLayout header;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ToolbarBinding toolbarBinding;
    public final TextView textView1;
    public final TextView delayLabel;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView timeText;
    public final VehicleInfoLayout vehicleInfo;
    public final View view1;
    public final View view2;

    public ConnectionDetailBinding2(DataBindingComponent dataBindingComponent, View view0, Button button0, Button button1, Button button2, TrainPositionCircleView trainPositionCircleView, CardView cardView0, CardView cardView1, FrameLayout frameLayout0, FrameLayout frameLayout1, ImageView imageView0, ToolbarBinding toolbarBinding0, LinearLayout linearLayout0, LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, NestedScrollView nestedScrollView0, RelativeLayout relativeLayout0, RelativeLayout relativeLayout1, View view1, View view2, SwipeRefreshLayout swipeRefreshLayout0, TextView textView0, TextView textView1, TextView textView2, TextView textView3, TextView textView4, ContentLayoutBinding contentBinding0, VehicleInfoLayout vehicleInfoLayout0) {
        // The third argument is the data binding local field count, so two observable fields are
        // tracked.
        super(dataBindingComponent, view0, 2);
        // Parameter names run one behind field names: button0 fills button1, and the same shift
        // applies to all numbered views.
        this.navigateButton = button0;
        this.ticketButton = button1;
        this.button3 = button2;
        this.trainPositionView = trainPositionCircleView;
        this.card1 = cardView0;
        this.myLocationFab = cardView1;
        this.bottomButtons = frameLayout0;
        this.frameLayout2 = frameLayout1;
        this.mapTypeButton = imageView0;
        // The toolbar binding arrives right after the image view, not in field order, so callers
        // must keep the parameter order.
        this.toolbarBinding = toolbarBinding0;
        this.linearLayout1 = linearLayout0;
        this.linearLayout2 = linearLayout1;
        this.detailsLayout = linearLayout2;
        this.notesLayout = linearLayout3;
        this.exceptionsLayout = linearLayout4;
        this.linearLayout6 = linearLayout5;
        this.infoLayout = linearLayout6;
        this.nestedScrollView = nestedScrollView0;
        this.relativeLayout1 = relativeLayout0;
        this.header = relativeLayout1;
        // These two parameters share their field names and come before swipeRefreshLayout in the
        // argument list.
        this.view1 = view1;
        this.view2 = view2;
        this.swipeRefreshLayout = swipeRefreshLayout0;
        this.textView1 = textView0;
        this.delayLabel = textView1;
        this.textView3 = textView2;
        this.textView4 = textView3;
        this.timeText = textView4;
        // The content binding is the second-to-last argument even though its field is declared
        // near the image view.
        this.contentBinding = contentBinding0;
        this.vehicleInfo = vehicleInfoLayout0;
    }
}
