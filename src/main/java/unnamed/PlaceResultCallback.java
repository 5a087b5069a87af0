/*
 * This activity-result callback is held for a WhispererActivity. From an OK result it reads the
 * place chosen on the map, may remember it, returns it as the whisperer's own result and finishes
 * the activity. Missing data or a missing result parcel ends it silently.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.connections.activity.ChooseStopFromMapActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

public final class PlaceResultCallback implements ActivityResultCallback {

    public final WhispererActivity activity;

    /**
     * Both placeIndex and resultType are copied into the WhispererActivityResult, and placeIndex
     * also keys rememberChosenPlace.
     */
    public final int placeIndex;

    public final int resultType;

    public PlaceResultCallback(WhispererActivity whispererActivity, int i, int i2) {
        this.activity = whispererActivity;
        this.placeIndex = i;
        this.resultType = i2;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = WhispererActivity.DEFAULT_INDEX;
        ActivityResult activityResult = (ActivityResult) obj;
        // Any other result leaves this activity open and unchanged.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent == null) {
                return;
            }
            ChooseStopFromMapActivity.ChooseStopFromMapActivityResult chooseStopFromMapActivityResult = (ChooseStopFromMapActivity.ChooseStopFromMapActivityResult) ActivityResultParcels.getResultParcelable(intent);
            if (chooseStopFromMapActivityResult == null) {
                return;
            }
            PlaceObject placeObject = chooseStopFromMapActivityResult.place;
            WhispererActivity whispererActivity = this.activity;
            int i2 = this.placeIndex;
            // Only places not flagged isNew are remembered; new places are still returned below.
            if (!chooseStopFromMapActivityResult.isNew) {
                whispererActivity.rememberChosenPlace(i2, placeObject);
            }
            // The result is set before finish so it is the one delivered when the activity closes.
            ActivityResultParcels.setResultParcelable(whispererActivity, new WhispererActivity.WhispererActivityResult(i2, this.resultType, placeObject, chooseStopFromMapActivityResult.customName));
            whispererActivity.finish();
        }
    }
}
