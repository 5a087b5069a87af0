/*
 * Base activity that gets the device location from the fused provider and hands it to registered
 * listeners. startGettingLocation registers a listener and asks for permission if needed.
 * requestLocationUpdates reads the last known location. handleLocation picks between that fix and
 * the one stored in AppState, notifies listeners and starts periodic updates, whose results from
 * the callback built in onCreate also pass through handleLocation. updatesRunning guards starting
 * and stopping, and AppState's settingsCheckPending forces a location-settings check before
 * updates are requested. Camera helpers and status-bar inset handling are provided as well.
 */
package unnamed;

import java.util.Objects;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPointEx;

import java.util.ArrayList;
import java.util.List;

public abstract class LocationActivity extends BaseActivity
{
	public interface LocationListener
	{
		void onLocationUpdate(Location location, int permissionLevel, boolean isFailed);
	}


	/**
	 * Every listener is told about each chosen location; startGettingLocation never adds the same
	 * listener twice.
	 */
	public final ArrayList<LocationListener> listeners = new ArrayList<>();

	public FusedLocationProviderClient locationClient;
	public LocationCallback locationCallback;

	/**
	 * Same scale as getLocationPermissionLevel: 0 none, 1 coarse, 2 fine.
	 */
	public int permissionLevel = 0;
	/**
	 * Set when periodic updates are requested; while it is set, startLocationUpdates issues no
	 * second request unless a settings check is pending.
	 */
	public boolean updatesRunning = false;
	/**
	 * The last giveUpdates passed to startGettingLocation; decides whether periodic updates are
	 * requested after a fix, on resume and after permission or settings results.
	 */
	public boolean keepUpdating = false;

	public static final int DEFAULT_FLAGS2 = 0;

	
	/**
	 * Fine is checked first, so with both permissions granted the result is 2.
	 */
	public final int getLocationPermissionLevel () {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			return 2;
		}
		else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			return 1;
		}
		return 0;
	}

	/**
	 * Animates to the point at the current zoom; a null map or point does nothing.
	 */
	public static void moveCameraTo (GoogleMap map, LatLng latLng)
	{
		if (map != null && latLng != null) {
			map.animateCamera(CameraUpdateFactory.newLatLng(latLng), null);
		}
	}

	public final void moveCameraWithZoom (GoogleMap map, LatLng latLng, float zoomLevel)
	{

		if (map != null && latLng != null) {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
		}
	}

	public final void requestLastLocation (final OnSuccessListener<Location> locationListener)
	{
		locationClient.getLastLocation().addOnSuccessListener(locationListener);
	}

	/**
	 * Jumps without animation so the box spanned by the two corner points fits on screen with 70
	 * pixels of padding.
	 */
	public static void zoomToPrague (GoogleMap map)
	{
		if (map != null) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(new LatLng(49.96042, 14.22684));
			builder.include(new LatLng(50.16574, 14.71246));
			LatLngBounds praha = builder.build();
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(praha, 70));
		}
	}

	/**
	 * The last known location is passed, together with giveUpdates, to the
	 * unnamed.LocationCallback.
	 */
	public final void requestLocationUpdates (boolean giveUpdates) {
		// listener is bound to this activity's lifecycle
		locationClient.getLastLocation().addOnSuccessListener(this, new unnamed.LocationCallback(this, giveUpdates));
	}


	/**
	 * A null fix only (re)starts updates and notifies nobody. Otherwise the better of the new fix
	 * and AppState's stored location is stored back, updates are started, and each listener gets
	 * it with the current permission level.
	 */
	public final void handleLocation (Location pLocation, boolean locationLoaded) {
		if (pLocation != null) {
			Location previousLocation = AppState.instance.location;
			LocPointEx nowLoc = LocPointEx.fromLocation(pLocation);
			LocPointEx prevLoc = LocPointEx.fromLocation(previousLocation);
			Location bestLocation = pLocation;

			// If the new fix fails this freshness check, the stored location is kept.
			if (LocationAwareFragment.isLocationFresh(nowLoc, 1000000000L, 1E06F)) {
				// With no valid previous point, the new fix wins outright.
				if (LocPoint.isValid(prevLoc.point)) {
					final long timeDifference = nowLoc.time - prevLoc.time;
					// 120000 ms is two minutes. A fix three minutes newer than the stored one is
					// kept whatever its accuracy, and one three minutes older loses.
					boolean significantlyNewer = timeDifference > 120000;
					boolean significantlyOlder = timeDifference < -120000;
					boolean isNewer = timeDifference > 0;

					if (significantlyNewer) {
						// KEEP - PREVIOUS LOCATION IS MUCH OLDER
					} else if (significantlyOlder) {
						// DISCARD - NEW LOCATION IS MUCH OLDER
						bestLocation = previousLocation;
					} else {
						// The difference is truncated to whole metres. New 30 m against old 20 m
						// gives 10: less accurate, so the fix is kept only if newer and from the
						// same provider. New 250 m against 20 m gives 230, above 200, so the
						// previous fix wins. A 0.5 m gap truncates to 0, so that fix counts as
						// neither more nor less accurate.
						int accuracyDifference = (int) (nowLoc.accuracy - prevLoc.accuracy);
						boolean lessAccurate = accuracyDifference > 0;
						boolean moreAccurate = accuracyDifference < 0;
						boolean significantlyLessAccurate = accuracyDifference > 200;
						boolean sameProvider = Objects.equals(nowLoc.provider, prevLoc.provider);

						if (moreAccurate) {
							// KEEP - NEW LOCATION IS MORE ACCURATE
						} else if (isNewer && !lessAccurate) {
							// KEEP - NEW LOCATION IS NEWER AND NOT LESS ACCURATE
						} else if (isNewer && !significantlyLessAccurate && sameProvider) {
							// KEEP - NEW LOCATION IS NEWER, SLIGHTLY LESS ACCURATE, FROM THE SAME PROVIDER
						} else
							bestLocation = previousLocation;
					}
				}
			}
			else
				bestLocation = previousLocation;
				
			// The chosen fix becomes the location that later fixes are compared against.
			AppState.instance.location = bestLocation;

			startLocationUpdates(locationLoaded);
			for (final LocationListener listener : listeners) {
				listener.onLocationUpdate(bestLocation, getLocationPermissionLevel(), false);
			}
		} else
			startLocationUpdates(locationLoaded);
	}

	/**
	 * Requests high-accuracy updates every 30 s. While a settings check is pending, running
	 * updates are stopped and the check is run instead; its success calls this method again with
	 * the flag cleared, so the request then goes through. Nothing is requested when updateLocation
	 * is false.
	 */
	public final void startLocationUpdates (final boolean updateLocation) {
		// a pending settings check restarts running updates
		if (AppState.instance.settingsCheckPending) {
			stopLocationUpdates();
			updatesRunning = false;
		}

		if (!updatesRunning) {
			final long redraw_location_interval = 30 * 1000;
			// Numbers: minimum interval min(5000, 30000) = 5000 ms, maximum delay and maximum age
			// 30000 ms.
			final LocationRequest locRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, redraw_location_interval)
					.setMinUpdateIntervalMillis(Math.min(redraw_location_interval / 6, redraw_location_interval))
					.setMaxUpdateDelayMillis(Math.max(0, redraw_location_interval))
					.setMaxUpdateAgeMillis(redraw_location_interval).build();

			if (AppState.instance.settingsCheckPending) {
				// Cleared before the check so the re-entry on success does not start another
				// check.
				AppState.instance.settingsCheckPending = false;

				final List<LocationRequest> requests = new ArrayList<>();
				requests.add(locRequest);

				final LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();
				// Met settings start the updates; failures of the settings check go to CallbackDispatcher.
				LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest)
						.addOnSuccessListener(this, response -> startLocationUpdates(updateLocation))
						.addOnFailureListener(this, new CallbackDispatcher(0, this));
				return;
			}

			if (updateLocation) {
				// Set before the request so repeated calls do not register the callback twice.
				updatesRunning = true;
				locationClient.requestLocationUpdates(locRequest, locationCallback, Looper.myLooper());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			case 921:
				switch (resultCode)
				{
					case RESULT_OK:
						updatesRunning = false;
						requestLocationUpdates(keepUpdating);
						break;

					default:
						stopLocationUpdates();
						return;
				}

			// return, because it's unknown code
			default: return;
		}
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Client and callback exist only after onCreate, so every other location method depends on
		// it having run.
		locationClient = LocationServices.getFusedLocationProviderClient(this);
		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult (LocationResult result) {

				// A null result is reported to every listener as a failure with no location.
				if (result != null) {
					Location lastLocation;
					List<Location> locations = result.getLocations();
					int locationSize = locations.size();
					// The last entry is used; an empty list gives null, which handleLocation
					// treats as only restarting updates.
					lastLocation = locationSize == 0 ? null : locations.get(locationSize - 1);
					handleLocation(lastLocation, keepUpdating);

				} else {
					for (LocationListener listener : listeners) {
						listener.onLocationUpdate(null, 2, true);
					}
				}

			}
		};
	}

	@Override
	public void onPause () {
		// onResume restarts updates if updatesRunning is still set and some location permission is
		// held.
		stopLocationUpdates();

		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode)
		{
			case 103:
				if (grantResults.length > 0) {
					for (int i = 0; i < permissions.length; i++) {
						if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
							permissionLevel = 2;
							break;
						}

						if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
							if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
								permissionLevel = 1;
							} else {
								permissionLevel = 0;
							}
						}
					}
				}

				// Only fine permission re-allows later prompts and forces a settings check before
				// updates; anything less blocks prompts and stops updates.
				if (permissionLevel == 2) {
					AppState.instance.permissionRequestAllowed = true;
					AppState.instance.settingsCheckPending = true;

					startLocationUpdates(keepUpdating);
				} else {
					AppState.instance.permissionRequestAllowed = false;

					stopLocationUpdates();
				}

				for (final LocationListener listener : listeners) {
					// Listeners get no location here, only the level re-read from the system
					// rather than the field.
					listener.onLocationUpdate(null, getLocationPermissionLevel(), false);
				}

				return;
		}
	}

	@Override
	public void onResume () {
		super.onResume();

		if (updatesRunning && getLocationPermissionLevel() != 0) {
			startLocationUpdates(keepUpdating);
		}
	}

	/**
	 * With fine permission, the last location is read at once. Otherwise a prompt is shown only if
	 * AppState allows it, and the flag is cleared first so only one prompt is shown at a time. If
	 * coarse permission is already held and updates are wanted, they start before the prompt. With
	 * neither, only registration happens.
	 */
	public final void startGettingLocation (LocationListener listener, boolean giveUpdates) {
		AppLogger.logger.debug("startGettingLocation: %s, %b", listener, giveUpdates);

		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
		keepUpdating = giveUpdates;

		if (getLocationPermissionLevel() == 2) {
			permissionLevel = 2;
			requestLocationUpdates(giveUpdates);
		}
		else if (AppState.instance.permissionRequestAllowed) {
			AppState.instance.permissionRequestAllowed = false;

			if (giveUpdates && getLocationPermissionLevel() != 0)
			{
				startLocationUpdates(keepUpdating);
			}
			ActivityCompat.requestPermissions(this, new String[] {
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION
			}, 103);
		}
	}

	/**
	 * Running updates are stopped even when other listeners remain registered.
	 */
	public final void stopGettingLocation (LocationListener listener)
	{
		AppLogger.logger.debug("stopGettingLocation: %s, %b", listener, updatesRunning);
		listeners.remove(listener);

		if (updatesRunning)
		{
			stopLocationUpdates();
		}
	}

	/**
	 * updatesRunning is not cleared here; completion of the removal goes to CallbackAdapter2.
	 */
	public final void stopLocationUpdates ()
	{
		AppLogger.logger.debug("stopLocationUpdates: %b", updatesRunning);
		if (updatesRunning)
		{
			locationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(new CallbackAdapter2(1, this));
		}
	}

	@Override
	public void applyWindowInsets() {
		if (this instanceof ToolbarBaseActivity)
			super.applyWindowInsets();
		else {
			View contentView = findViewById(android.R.id.content);
			if (contentView != null && contentView instanceof ViewGroup) {
				ViewGroup contentGroup = (ViewGroup)contentView;
				if (contentGroup.getChildCount() > 0) {
					View rootContent = contentGroup.getChildAt(0);
					// A fragment container with a single-child root is left entirely alone.
					if (findViewById(ViewIds.fragment_container) != null && (rootContent instanceof ViewGroup && ((ViewGroup)rootContent).getChildCount() == 1))
						return;

					if (rootContent instanceof ViewGroup) {
						ViewGroup rootContentGroup = (ViewGroup)rootContent;
						// The tag lookup keeps repeated calls from adding a second scrim.
						if (rootContentGroup.findViewWithTag("status_bar_scrim") == null) {
							if (rootContentGroup instanceof FrameLayout) {
								View statusBarScrim = new View(this);
								statusBarScrim.setTag("status_bar_scrim");
								statusBarScrim.setBackgroundColor(ContextCompat.getColor(this, ColorResources.status_bar_scrim));
								int statusBarHeight = 0;
								FrameLayout.LayoutParams statusBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
								statusBarParams.gravity = Gravity.TOP;
								ViewCompat.setOnApplyWindowInsetsListener(statusBarScrim, new CompatUtils());
								rootContentGroup.addView(statusBarScrim, 0);
								ViewCompat.requestApplyInsets(statusBarScrim);
							} else if (rootContentGroup instanceof ConstraintLayout) {
								View statusBarScrim = new View(this);
								statusBarScrim.setTag("status_bar_scrim");
								statusBarScrim.setBackgroundColor(ContextCompat.getColor(this, ColorResources.status_bar_scrim));
								int statusBarHeight = 0;
								ConstraintLayout.LayoutParams statusBarParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
								statusBarParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
								ViewCompat.setOnApplyWindowInsetsListener(statusBarScrim, new AppCompatHelper());
								rootContentGroup.addView(statusBarScrim, 0, statusBarParams);
								ViewCompat.requestApplyInsets(statusBarScrim);
							}
						}
					}

					ViewCompat.setOnApplyWindowInsetsListener(rootContent, new CompatUtils2());
					ViewCompat.requestApplyInsets(rootContent);
				}
			}
		}
	}


}
