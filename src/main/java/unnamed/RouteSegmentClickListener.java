/*
 * Click handler for one segment of a route in IptRouteDetailFragment. It records the segment
 * action together with the fragment's origin, then tells the fragment to navigate to a detail
 * fragment for that route and segment. The detail opens fully expanded only when source is exactly
 * TYPE_ROUTE_DETAIL.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

public final class RouteSegmentClickListener implements View.OnClickListener {
    public final IptRouteDetailFragment fragment;
    public final IptRouteSegment segment;
    public final IptRoute route;
    public final String source;

    public RouteSegmentClickListener(IptRouteDetailFragment fragment, IptRouteSegment segment, IptRoute route, String source) {
        this.fragment = fragment;
        this.segment = segment;
        this.route = route;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        var origin = fragment.origin;
        var segment = this.segment;
        IptRouteDetailFragment.trackSegmentAction(segment, origin);
        // Calling equals on the literal gives false for a null source instead of throwing.
        var fullyExpand = "TYPE_ROUTE_DETAIL".equals(source);
        fragment.navigate(IptRouteSegmentDetailFragment.newInstance(route, segment, fullyExpand));
    }
}
