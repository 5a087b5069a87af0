/*
 * Hands a successful location result to the activity, together with the flag fixed when the
 * callback was created.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationCallback implements OnSuccessListener {
    public final boolean flag;

    public final LocationActivity activity;

    public LocationCallback(LocationActivity activity, boolean z) {
        this.activity = activity;
        this.flag = z;
    }

    @Override
    public final void onSuccess(Object obj) {
        int code = LocationActivity.DEFAULT_FLAGS2;
        LocationActivity locationActivity = this.activity;
        // The result is cast to Location; a result of any other type throws ClassCastException.
        locationActivity.handleLocation((Location) obj, this.flag);
    }
}
