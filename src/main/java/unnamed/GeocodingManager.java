package unnamed;

import android.content.Context;

import cz.pelvedex.praguepublictransport.api.PhotonApi;
import cz.pelvedex.praguepublictransport.models.ipt.IptLocation;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchResponse;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

// Reverse geocoding for locations and route segments, with cancellable pending calls

public final class GeocodingManager {

  /**
   * Creates the shared instance on the first call and returns that same instance afterwards.
   */
  public static GeocodingManager getInstance() {
    GeocodingManager i = INSTANCE;
    if (i == null) {
      i = new GeocodingManager();
      INSTANCE = i;
    }
    return i;
  }

  /**
   * Reverse geocode coordinates using the street-level API.
   *
   * @param context Application context
   * @param latitude Latitude
   * @param longitude Longitude
   * @param callback Callback with address result
   */
  public final void reverseGeocodeStreet(Context context, double latitude, double longitude, GeocodeCallback callback) {
    PhotonApi.GeocodingApi api = PhotonApi.getRetrofit(context).create(PhotonApi.GeocodingApi.class);
    Call<IptSearchResponse> call = api.geocodeStreet(latitude, longitude);

    // Registered before enqueue so that cancelAll can reach a call that has not yet completed.
    pendingCalls.add(call);
    // The flag is true here and false in reverseGeocodeAddress, so IptSearchCallback can tell the
    // two request kinds apart.
    call.enqueue(new IptSearchCallback(this, true, callback));
  }

  /**
   * Reverse geocode coordinates using the address-level API.
   *
   * @param context Application context
   * @param latitude Latitude
   * @param longitude Longitude
   * @param callback Callback with address result
   */
  public final void reverseGeocodeAddress(Context context, double latitude, double longitude, GeocodeCallback callback) {
    PhotonApi.GeocodingApi api = PhotonApi.getRetrofit(context).create(PhotonApi.GeocodingApi.class);
    Call<IptSearchResponse> call = api.geocodeAddress(latitude, longitude);
   
    pendingCalls.add(call);
    call.enqueue(new IptSearchCallback(this, false, callback));
  }


  /**
   * Ensure IptLocation object has geocoding data.
   * Geocodes the location only if it is present and its extra value is null.
   */
  public final void ensureLocationGeocoded(Context context, IptLocation location, LocationCallback callback) {
    // A null location, or one that already has an extraValue, sends no request, and the callback
    // is then never invoked.
    if (location != null && location.extraValue == null) {
      reverseGeocodeAddress(context, location.getGeoLocation().getLatitude(), location.getGeoLocation().getLongitude(), new IptLocationCallback(this, location, callback, context));
    }
  }

  /**
   * Geocode route segments in a route list.
   * Geocodes start/end points of ride and drop-off segments that are not public transport.
   */
  public final void geocodeRouteSegments(Context context, List<IptRoute> routes, RouteListCallback callback) {
    // A null or empty list is handed straight back, possibly as null, without any geocoding.
    if (routes == null || routes.isEmpty()) {
      callback.onRoutesReady(routes);
      return;
    }

    // The countdown starts at the total from RideSegmentCounter over all routes. The list callback
    // fires once the count reaches zero.
    AtomicInteger pendingGeocodes = new AtomicInteger(routes.stream().mapToInt(new RideSegmentCounter()).sum());
    if (pendingGeocodes.get() <= 0) {
      callback.onRoutesReady(routes);
      return;
    }

    for (IptRoute route : routes) {
      // A null or segment-less route takes one off the countdown. The "<= 0" test lets the
      // callback fire from here as well.
      if (route == null || route.getSegments() == null || route.getSegments().isEmpty()) {
        if (pendingGeocodes.decrementAndGet() <= 0) {
          callback.onRoutesReady(routes);
        }
        continue;
      }
      for (IptRouteSegment segment : route.getSegments()) {
        if ("RIDE".equals(segment.getSegmentType()) || "DROPOFF".equals(segment.getSegmentType())) {
          // Public transport segments ("PT") are skipped, so only the start and end of other RIDE
          // and DROPOFF segments are geocoded.
          if( "PT".equals(segment.getTransportMode()) ) {
            continue;
          }
          ensureLocationGeocoded(context, segment.getStart(), new StartPointHandler(segment, pendingGeocodes, callback, routes));  
          ensureLocationGeocoded(context, segment.getEnd(), new EndPointHandler(segment, pendingGeocodes, callback, routes));
        }
      }
    }
  }


  /**
   * Cancel all pending geocoding requests.
   */
  public final synchronized void cancelAll() {
    // Cancels every tracked call and empties the list. Calls enqueued after this point are tracked
    // and run normally.
    for (Call<IptSearchResponse> call : pendingCalls) {
      call.cancel();
    }
    pendingCalls.clear();
  }

  /** Callback for location geocoding */
  public interface LocationCallback {
    void onLocation(IptLocation location);
  }

  /** Callback for vehicle info */
  public interface VehicleCallback {
    void onVehicle(IptVehicle vehicle);

    void onError(String message);
  }

  /** A vehicle callback that is also told when a route's ride points are geocoded (IptRouteDetailFragment) */
  public interface RouteCallback extends VehicleCallback {
    void onRouteLoaded(IptRoute route);
  }

  /** Callback for geocoded address result */
  /** Callback for a route list whose ride points are all geocoded */
  public interface RouteListCallback {
    void onRoutesReady(List<IptRoute> routes);
  }

  public interface GeocodeCallback {
    void onGeocoded(String coordinates, boolean address, boolean street);
  }

  // Created lazily by getInstance()
  public static GeocodingManager INSTANCE;
  /**
   * Wrapped with Collections.synchronizedList, so each add and clear call is synchronized on the
   * list.
   */
  public final List<Call<IptSearchResponse>> pendingCalls = Collections.synchronizedList(new ArrayList<>());
}
