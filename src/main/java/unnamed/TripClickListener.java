package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.connections.view.HistoryObjectView;
import cz.pelvedex.praguepublictransport.models.HistoryObject;

import java.util.ArrayList;

/**
 * The star of a trip in the favourites or history list: a favourite trip is removed from the
 * favourites, any other one is added at their front; then the callback has the lists reload.
 */
public final class TripClickListener implements View.OnClickListener {
    public final HistoryObjectView view;
    public final boolean favorite;
    public final String source;
    public final HistoryObject trip;
    public final HistoryObjectView.TripCallback callback;

    public TripClickListener(HistoryObjectView view, boolean favorite, String source, HistoryObject trip, HistoryObjectView.TripCallback callback) {
        this.view = view;
        this.favorite = favorite;
        this.source = source;
        this.trip = trip;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        AppPreferences preferences = AppPreferences.instance;
        String from = AnalyticsLogger.placeName(trip.getFrom());
        String via = AnalyticsLogger.placeName(trip.getVia());
        String to = AnalyticsLogger.placeName(trip.getTo());
        if (favorite) {
            AnalyticsLogger.instance.logRouteRemoveFavorites(source, from, via, to);
            preferences.removeFavoriteTrip(trip);
        } else {
            AnalyticsLogger.instance.logRouteAddFavorites(source, from, via, to);
            ArrayList<HistoryObject> favorites = preferences.getFavoriteTrips();
            favorites.add(0, trip);
            preferences.saveFavoriteTrips(favorites);
        }
        if (callback != null) {
            callback.onTripChanged();
        }
    }
}
