package unnamed;

import android.location.Location;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.api.PhotonApi;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchFeature;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchResponse;

import retrofit2.Retrofit;

/**
 * The whisperer's delayed address search (kind 2), run 350 ms after the typing stops: the query
 * goes to the address search near the last location (without one when it is unknown), and the
 * addresses that have a name (a house's is its street and number) and coordinates are added after
 * the local results.
 */
public final class DelayedSearchRunnable implements Runnable {
    public final int kind;
    public final WhispererActivity activity;
    public final String query;

    public DelayedSearchRunnable(int kind, WhispererActivity activity, String query) {
        this.kind = kind;
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        Retrofit retrofit = PhotonApi.getRetrofit(activity);
        PhotonApi.SearchApi api = retrofit.create(PhotonApi.SearchApi.class);
        Location location = activity.lastLocation;
        activity.searchCall = location != null && location.getLatitude() != 0 && location.getLongitude() != 0
                ? api.searchWithLocation(query, location.getLatitude(), location.getLongitude())
                : api.searchWithoutLocation(query);
        activity.searchCall.enqueue(new ApiCallback<IptSearchResponse>(retrofit) {
            @Override
            public void onSuccess(IptSearchResponse response) {
                if (activity.isFinishing()) {
                    return;
                }
                List<PlaceObject> places = new ArrayList<>();
                if (response != null && response.getFeatures() != null) {
                    for (IptSearchFeature feature : response.getFeatures()) {
                        if (feature.getProperties() != null && feature.getGeometry() != null && feature.getGeometry().getLat() != 0.0 && feature.getGeometry().getLon() != 0.0) {
                            PlaceObject place = new PlaceObject(feature);
                            // a house has no name of its own: the place's name is then its street and number
                            if (!TextUtils.isEmpty(place.getName())) {
                                places.add(place);
                            }
                        }
                    }
                }
                activity.resultAdapter.addAll(places, true);
                activity.showSearchResults(null, query, true, false);
            }

            @Override
            public void onApiResult(ApiError error, boolean cancelled) {
                if (!cancelled && !activity.isFinishing()) {
                    activity.showSearchResults(null, query, true, false);
                }
            }
        });
    }
}
