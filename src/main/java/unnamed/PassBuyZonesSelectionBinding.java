/*
 * Holds typed references to the views of the zone selection step of a pass purchase. These are the
 * two zone groups with their titles and hints, a capping info view, an empty state, a loading
 * indicator and the continue button. The constructor only stores what a subclass hands it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;
import cz.pelvedex.praguepublictransport.view.RopidLabelView;

/**
 * Views of the fragment_pass_buy_zones_selection layout.
 */
public abstract class PassBuyZonesSelectionBinding extends AbstractViewBinding {
    public final Button continueButton;
    public final View validZonesHint;
    public final View nonEmptyZonesHint;
    public final FrameLayout cappingInfoView;
    public final RopidLabelView validZonesTitle;
    public final RopidLabelView nonEmptyZonesTitle;
    public final LinearLayout emptyView;
    public final LinearLayout validZonesLayout;
    public final LinearLayout nonEmptyZonesLayout;
    public final CustomProgressBar loadingView;
    public final NestedScrollView tariffContent;
    public final TextView zonesInfoView;

    /**
     * The parameter order differs from the field order: nonEmptyZonesHint comes before
     * validZonesHint, and the titles and layouts are swapped the same way. A subclass must follow
     * this parameter list, not the field list.
     */
    public PassBuyZonesSelectionBinding(DataBindingComponent bindingComponent, View root,
            Button continueButton,
            View nonEmptyZonesHint,
            View validZonesHint,
            FrameLayout cappingInfoView,
            RopidLabelView nonEmptyZonesTitle,
            RopidLabelView validZonesTitle,
            LinearLayout emptyView,
            LinearLayout nonEmptyZonesLayout,
            LinearLayout validZonesLayout,
            CustomProgressBar loadingView,
            NestedScrollView tariffContent,
            TextView zonesInfoView) {
        // Zero observed local fields, because no layout variables are declared.
        super(bindingComponent, root, 0);
        this.continueButton = continueButton;
        this.validZonesHint = validZonesHint;
        this.nonEmptyZonesHint = nonEmptyZonesHint;
        this.cappingInfoView = cappingInfoView;
        this.validZonesTitle = validZonesTitle;
        this.nonEmptyZonesTitle = nonEmptyZonesTitle;
        this.emptyView = emptyView;
        this.validZonesLayout = validZonesLayout;
        this.nonEmptyZonesLayout = nonEmptyZonesLayout;
        this.loadingView = loadingView;
        this.tariffContent = tariffContent;
        this.zonesInfoView = zonesInfoView;
    }
}
