package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cz.pelvedex.praguepublictransport.models.ipt.IptLocation;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

/**
 * The geocoded start point of a ride segment: stored on the segment, and the route list is handed
 * on once the last pending point of all routes is in.
 */
public final class StartPointHandler implements GeocodingManager.LocationCallback {
    public final IptRouteSegment segment;
    public final AtomicInteger pendingGeocodes;
    public final GeocodingManager.RouteListCallback callback;
    public final List<IptRoute> routes;

    public StartPointHandler(IptRouteSegment segment, AtomicInteger pendingGeocodes, GeocodingManager.RouteListCallback callback, List<IptRoute> routes) {
        this.segment = segment;
        this.pendingGeocodes = pendingGeocodes;
        this.callback = callback;
        this.routes = routes;
    }

    @Override
    public void onLocation(IptLocation location) {
        segment.setStart(location);
        if (pendingGeocodes.decrementAndGet() <= 0) {
            callback.onRoutesReady(routes);
        }
    }
}
