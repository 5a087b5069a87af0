/*
 * Abstract binding that holds the parking detail layout's views as final fields, each set once by
 * the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.ParkingProgressLayout;
import cz.pelvedex.praguepublictransport.view.ParkingTowerSessionInfoLayout;

public abstract class ParkingDetailBinding extends AbstractViewBinding {
    public final ParkingItemInfoLayout itemInfo;
    public final ParkingTowerSessionInfoLayout sessionInfo;
    public final ParkingProgressLayout progress;
    public final NestedScrollView scrollView;
    public final View divider;
    public final Toolbar toolbar;
    public final TextView title;

    /**
     * Each argument is stored unchanged with no null check, so a view passed as null stays null
     * for every reader. divider is typed as a plain View, so any view type compiles in that
     * position.
     */
    public ParkingDetailBinding(
            final DataBindingComponent bindingComponent,
            final View view,
            final ParkingItemInfoLayout itemInfo,
            final ParkingTowerSessionInfoLayout sessionInfo,
            final ParkingProgressLayout progress,
            final NestedScrollView scrollView,
            final View divider,
            final Toolbar toolbar,
            final TextView title
    ) {
        super(bindingComponent, view, 0);
        this.itemInfo = itemInfo;
        this.sessionInfo = sessionInfo;
        this.progress = progress;
        this.scrollView = scrollView;
        this.divider = divider;
        this.toolbar = toolbar;
        this.title = title;
    }
}
