package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;

/**
 * Views of the layout_route_change_within_vehicle layout.
 */
public abstract class ViewDataBindingBase3 extends AbstractViewBinding {
    public final TrainPathSegmentView pathSegment;
    public final View bottomSpacer;
    public final View topSpacer;

    public ViewDataBindingBase3(DataBindingComponent bindingComponent, View root,
            TrainPathSegmentView pathSegment,
            View bottomSpacer,
            View topSpacer) {
        super(bindingComponent, root, 0);
        this.pathSegment = pathSegment;
        this.bottomSpacer = bottomSpacer;
        this.topSpacer = topSpacer;
    }
}
