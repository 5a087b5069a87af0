/*
 * Handles a tap on the "my location" option of the place search screen, using the activity's last
 * known location when there is one and otherwise working toward obtaining one.
 */
package unnamed;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

public final class MyLocationClickListener implements View.OnClickListener {
	public final WhispererActivity activity;
	public final int mode;
	public final int resultCode;

	public MyLocationClickListener(WhispererActivity activity, int mode, int resultCode) {
		this.activity = activity;
		this.mode = mode;
		this.resultCode = resultCode;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		WhispererActivity whispererActivity = this.activity;
		if (whispererActivity.lastLocation != null) {
			int i = this.mode;
			// Modes 4, 5 and 6 open the map picker centred on the location; any other mode builds
			// a place labelled "#loc: " plus the coordinates, remembers it, logs the choice,
			// returns it as the activity result and finishes.
			if (i != 4 && i != 5 && i != 6) {
				StringBuilder label = new StringBuilder("#loc: ");
				// Rounding to six decimals is for the label only: latitude 50.0875319 gives
				// round(50087531.9) = 50087532, shown as 50.087532, while the place keeps the
				// unrounded values.
				double roundedLatitude = Math.round(whispererActivity.lastLocation.getLatitude() * 1000000.0d);
				StringBuilder labelWithLatitude = label.append(roundedLatitude / 1000000.0d).append(" ");
				double roundedLongitude = Math.round(whispererActivity.lastLocation.getLongitude() * 1000000.0d);
				PlaceObject placeObject = new PlaceObject(labelWithLatitude.append(roundedLongitude / 1000000.0d).toString(), "", 0, whispererActivity.lastLocation.getLatitude(), whispererActivity.lastLocation.getLongitude(), true, false, false, "", null, 0, 0L, null);
				whispererActivity.rememberChosenPlace(i, placeObject);
				AnalyticsLogger.instance.logEventWithType("search_fill", "my_location");
				ActivityResultParcels.setResultParcelable(whispererActivity, new WhispererActivity.WhispererActivityResult(i, this.resultCode, placeObject, null));
				whispererActivity.finish();
			} else {
				whispererActivity.openMapPicker(new LatLng(whispererActivity.lastLocation.getLatitude(), whispererActivity.lastLocation.getLongitude()));
			}
		} else {
			// Only fine location is checked; without it, both fine and coarse are requested under
			// request code 103, with showPermissionDialog set first.
			boolean granted = ContextCompat.checkSelfPermission(whispererActivity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
			if (!granted) {
				whispererActivity.showPermissionDialog = true;
				ActivityCompat.requestPermissions(whispererActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 103);
			} else if (!DeviceStateUtils.isOnline(whispererActivity)) {
				AppState.instance.settingsCheckPending = true;
				whispererActivity.requestLocationUpdates(true);
			} else {
				Toast.makeText(whispererActivity, whispererActivity.getString(StringIds.stops_unknown_location), Toast.LENGTH_LONG).show();
			}
		}
	}
}
