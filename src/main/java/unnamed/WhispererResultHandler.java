/*
 * Handles the result of a saved-places screen opened from a WhispererActivity. Only an OK result
 * whose intent carries a SavedPlacesActivityResult with a non-null place does anything: the place
 * is logged with its type, remembered under the stored request code, returned as the activity's
 * own result, and the activity closes. Any other result leaves the activity open and unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.connections.activity.SavedPlacesActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

public final class WhispererResultHandler implements ActivityResultCallback {
    public final WhispererActivity activity;
    public final int requestCode;
    public final int resultCode;

    /**
     * requestCode is both the key passed to rememberChosenPlace and the first field of the
     * returned result; resultCode is passed through as its second field.
     */
    public WhispererResultHandler(WhispererActivity activity, int requestCode, int resultCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    @Override
    public final void onActivityResult(Object receivedObject) {
        ActivityResult result = (ActivityResult) receivedObject;
        int defaultIndex = WhispererActivity.DEFAULT_INDEX;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                SavedPlacesActivity.SavedPlacesActivityResult placesResult = (SavedPlacesActivity.SavedPlacesActivityResult) ActivityResultParcels.getResultParcelable(data);
                if (placesResult != null) {
                    PlaceObject place = placesResult.place;
                    if (place != null) {
                        AnalyticsLogger.instance.logEventWithType("search_fill",
                                AnalyticsLogger.placeType(place));
                        WhispererActivity target = this.activity;
                        int code = this.requestCode;
                        target.rememberChosenPlace(code, place);
                        // The result is set before finish so that whoever started this activity
                        // receives the chosen place.
                        ActivityResultParcels.setResultParcelable(target,
                                new WhispererActivity.WhispererActivityResult(code,
                                        this.resultCode, place, null));
                        target.finish();
                    }
                }
            }
        }

    }
}
