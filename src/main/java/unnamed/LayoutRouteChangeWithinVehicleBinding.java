/*
 * Holds the path segment view and the two spacer views of a route change made without leaving the
 * vehicle, and offers a static inflate that builds the layout through DataBindingUtil and returns
 * the binding for it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;

/**
 * Views of the layout_route_change_within_vehicle layout.
 */
public abstract class LayoutRouteChangeWithinVehicleBinding extends AbstractViewBinding {
    public final TrainPathSegmentView pathSegment;
    public final View bottomSpacer;
    public final View topSpacer;

    /**
     * The views are stored by argument position, so the two spacers, both plain Views, must arrive
     * bottom first and then top, or each field would hold the other spacer.
     */
    public LayoutRouteChangeWithinVehicleBinding(DataBindingComponent bindingComponent, View root,
            TrainPathSegmentView pathSegment,
            View bottomSpacer,
            View topSpacer) {
        super(bindingComponent, root, 0);
        this.pathSegment = pathSegment;
        this.bottomSpacer = bottomSpacer;
        this.topSpacer = topSpacer;
    }

    /**
     * The return type fixes the generic result of DataBindingUtil.inflate, and attachToParent is
     * handed on as given, so with false the parent only supplies layout parameters.
     */
    public static LayoutRouteChangeWithinVehicleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_route_change_within_vehicle, parent, attachToParent);
    }
}
