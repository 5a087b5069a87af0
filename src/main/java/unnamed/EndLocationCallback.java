package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.IptLocation;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

/**
 * Stores the geocoded end point on the segment of IptRouteDetailFragment's route (TicketMenuCallback
 * stores the start); when the resolver has no geocoding call left, the route is handed to the callback.
 */
public final class EndLocationCallback implements GeocodingManager.LocationCallback {
    public final GeocodingManager resolver;
    public final IptRouteSegment segment;
    public final GeocodingManager.RouteCallback callback;
    public final IptRoute route;

    public EndLocationCallback(GeocodingManager resolver, IptRouteSegment segment, GeocodingManager.RouteCallback callback, IptRoute route) {
        this.resolver = resolver;
        this.segment = segment;
        this.callback = callback;
        this.route = route;
    }

    @Override
    public void onLocation(IptLocation location) {
        segment.setEnd(location);
        if (resolver.pendingCalls.isEmpty()) {
            callback.onRouteLoaded(route);
        }
    }
}
