package unnamed;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

/**
 * The whisperer's custom saved place (request type 6): once named, the place goes back to the
 * saved places screen, which stores it.
 */
public final class SavedPlaceCallback implements DialogHelper.SelectionCallback {
    public final WhispererActivity activity;
    public final PlaceObject place;
    public final String placeType;

    public SavedPlaceCallback(WhispererActivity activity, PlaceObject place, String placeType) {
        this.activity = activity;
        this.place = place;
        this.placeType = placeType;
    }

    @Override
    public final void onSelected(String name) {
        place.setCustomPlaceName(name);
        ActivityResultParcels.setResultParcelable(activity, new WhispererActivity.WhispererActivityResult(6, activity.intentParams.maxResults, place, placeType));
        activity.finish();
    }
}
