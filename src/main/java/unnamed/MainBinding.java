/*
 * Holds the views of the main screen as public final fields that the constructor fills once. The
 * class is abstract, so an instance exists only through a subclass that passes these views in. It
 * adds no binding logic of its own.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

import cz.pelvedex.praguepublictransport.view.AnimatedFab;

/**
 * Views of the activity_main layout.
 */
public abstract class MainBinding extends AbstractViewBinding {
    public final BottomNavigationView bottomNavigation;
    public final AnimatedFab fab;
    public final CircularRevealCardView fabSheet;
    public final LinearLayout identifiersButton;
    public final LinearLayout departuresButton;
    public final LinearLayout currentConnectionsButton;
    public final LinearLayout lastDepartureButton;
    public final LinearLayout outsideExplanationButton;
    /**
     * This is a nested binding for the header rather than a plain view, so the header's own views
     * are reached through it.
     */
    public final HeaderBinding header;
    public final View searchBar;

    /**
     * Assigns each argument to its field without checks, so a null view stays null. The binding
     * component and root go to the superclass together with the constant 1.
     */
    public MainBinding(DataBindingComponent bindingComponent, View root,
            BottomNavigationView bottomNavigation,
            AnimatedFab fab,
            CircularRevealCardView fabSheet,
            LinearLayout identifiersButton,
            LinearLayout departuresButton,
            LinearLayout currentConnectionsButton,
            LinearLayout lastDepartureButton,
            LinearLayout outsideExplanationButton,
            HeaderBinding header,
            View searchBar) {
        super(bindingComponent, root, 1);
        this.bottomNavigation = bottomNavigation;
        this.fab = fab;
        this.fabSheet = fabSheet;
        this.identifiersButton = identifiersButton;
        this.departuresButton = departuresButton;
        this.currentConnectionsButton = currentConnectionsButton;
        this.lastDepartureButton = lastDepartureButton;
        this.outsideExplanationButton = outsideExplanationButton;
        this.header = header;
        this.searchBar = searchBar;
    }
}
