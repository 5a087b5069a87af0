/*
 * Keeps final references to every view with an id in the parking screen layout, plus the binding
 * of its included toolbar, all set once by the constructor in parameter order, which here matches
 * field order. FragmentParkingBindingImpl feeds this constructor from slots 1 to 22 of the array
 * built by mapBindings, so adding a field means adding a parameter, a slot and a matching cast
 * there.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.RopidEmptySectionView;
import cz.pelvedex.praguepublictransport.view.RopidLabelView;

/**
 * Views of the fragment_parking layout.
 */
public abstract class FragmentParkingBinding extends AbstractViewBinding {
    /**
     * This is a nested binding, not a view; FragmentParkingBindingImpl registers it as contained
     * and forwards invalidation, pending checks and execution to it.
     */
    public final ToolbarBinding toolbarBinding;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout contentLayout;
    public final RelativeLayout statusLayout;
    public final ProgressBar progressBar;
    public final TextView hintText;
    public final ParkingItemInfoLayout infoLayout;
    public final Button startParkingButton;
    public final Button repeatButton;
    /**
     * Each of the four session groups pairs a RopidLabelView title with a LinearLayout container,
     * in the same title-then-container order in both fields and parameters. The subclass reads
     * them from slots 10 to 17, with titles on even slots and containers on odd ones.
     */
    public final RopidLabelView activeSessionsTitle;
    public final LinearLayout activeSessionsContainer;
    public final RopidLabelView activeTowerSessionsTitle;
    public final LinearLayout activeTowerSessionsContainer;
    public final RopidLabelView expiredSessionsTitle;
    public final LinearLayout expiredSessionsContainer;
    public final RopidLabelView expiredTowerSessionsTitle;
    public final LinearLayout expiredTowerSessionsContainer;
    /**
     * favoriteCarsHeader is a RopidLabelView and its container is a LinearLayout, so the favorite
     * cars group uses the same title type as the session groups.
     */
    public final RopidLabelView favoriteCarsHeader;
    public final LinearLayout favoriteCarsContainer;
    public final RopidEmptySectionView emptyFavoriteCarsView;
    public final Button addCarButton;
    public final Button emptyAddCarButton;

    public FragmentParkingBinding(DataBindingComponent bindingComponent, View root,
            ToolbarBinding toolbarBinding,
            SwipeRefreshLayout swipeRefresh,
            LinearLayout contentLayout,
            RelativeLayout statusLayout,
            ProgressBar progressBar,
            TextView hintText,
            ParkingItemInfoLayout infoLayout,
            Button startParkingButton,
            Button repeatButton,
            RopidLabelView activeSessionsTitle,
            LinearLayout activeSessionsContainer,
            RopidLabelView activeTowerSessionsTitle,
            LinearLayout activeTowerSessionsContainer,
            RopidLabelView expiredSessionsTitle,
            LinearLayout expiredSessionsContainer,
            RopidLabelView expiredTowerSessionsTitle,
            LinearLayout expiredTowerSessionsContainer,
            RopidLabelView favoriteCarsHeader,
            LinearLayout favoriteCarsContainer,
            RopidEmptySectionView emptyFavoriteCarsView,
            Button addCarButton,
            Button emptyAddCarButton) {
        // Passes 1, matching the single nested binding field, toolbarBinding.
        super(bindingComponent, root, 1);
        this.toolbarBinding = toolbarBinding;
        this.swipeRefresh = swipeRefresh;
        this.contentLayout = contentLayout;
        this.statusLayout = statusLayout;
        this.progressBar = progressBar;
        this.hintText = hintText;
        this.infoLayout = infoLayout;
        this.startParkingButton = startParkingButton;
        this.repeatButton = repeatButton;
        this.activeSessionsTitle = activeSessionsTitle;
        this.activeSessionsContainer = activeSessionsContainer;
        this.activeTowerSessionsTitle = activeTowerSessionsTitle;
        this.activeTowerSessionsContainer = activeTowerSessionsContainer;
        this.expiredSessionsTitle = expiredSessionsTitle;
        this.expiredSessionsContainer = expiredSessionsContainer;
        this.expiredTowerSessionsTitle = expiredTowerSessionsTitle;
        this.expiredTowerSessionsContainer = expiredTowerSessionsContainer;
        this.favoriteCarsHeader = favoriteCarsHeader;
        this.favoriteCarsContainer = favoriteCarsContainer;
        this.emptyFavoriteCarsView = emptyFavoriteCarsView;
        this.addCarButton = addCarButton;
        this.emptyAddCarButton = emptyAddCarButton;
    }
}
