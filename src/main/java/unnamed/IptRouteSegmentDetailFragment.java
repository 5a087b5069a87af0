/*
 * Shows one segment of a planned multimodal route in a bottom sheet above a Google map.
 * onViewCreated reads the route and segment from the arguments and sets the title. onMapReady
 * draws the segment's markers, fits the camera and then calls bindSegmentDetails, which fills the
 * sheet with per-mode rows: shared-vehicle pickup, own vehicle, public-transport stops or parking
 * drop-off. For shared-mode drop-offs, MobilityZonesLoadTask first reads geofencing zones and
 * stations from the local database on a background thread, draws them, and calls
 * refreshSegmentDetails with what it found. For public-transport rides, startVehicleTracking asks
 * the Golemio API for the live vehicle and draws it. onScreenShown and onScreenHidden start and
 * stop that request, location updates and the time-tick receiver, so they must stay paired through
 * onResume and onPause.
 */
package unnamed;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import androidx.core.graphics.ColorUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.GolemioApi;
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;
import cz.pelvedex.praguepublictransport.connections.view.TrainExceptionLayout;
import cz.pelvedex.praguepublictransport.connections.view.TrainNoteLayout;
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;
import cz.pelvedex.praguepublictransport.connections.view.TripStopView;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.data.IptMobilityOperatorGeofencingZones;
import cz.pelvedex.praguepublictransport.database.data.IptVehicleStation;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.IptMapMarkers;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.TripStop;
import cz.pelvedex.praguepublictransport.models.ipt.GeoLocation;
import cz.pelvedex.praguepublictransport.models.ipt.IptGtfsRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptMobilityOperatorZonesAndStations;
import cz.pelvedex.praguepublictransport.models.ipt.IptPriceAndPayment;
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalAppAndroid;
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalApps;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.ipt.IptServiceAlert;
import cz.pelvedex.praguepublictransport.models.ipt.IptSharedVehicleStationDetails;
import cz.pelvedex.praguepublictransport.models.ipt.IptStationInformation;
import cz.pelvedex.praguepublictransport.models.ipt.IptStopTimeInfo;
import cz.pelvedex.praguepublictransport.models.ipt.IptSystemInformation;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.ipt.PtDetailStopTimes;
import cz.pelvedex.praguepublictransport.models.ipt.PtDetails;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariffsSorted;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationDetail;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationStatePosition;
import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout;
import cz.pelvedex.praguepublictransport.view.RouteChangeWithinVehicleView;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import retrofit2.Call;

/**
 * The fragment implements the map, bottom-sheet, dialog and location callbacks itself, so every
 * listener registration in this class passes this fragment directly.
 */
public class IptRouteSegmentDetailFragment extends BaseBottomSheetFragment<FragmentIptRouteSegmentDetailBinding>
		implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
		LocationActivity.LocationListener, BottomSheetCallbacks,
		OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnMapLoadedCallback, DialogResultListener, GoogleMap.OnCameraMoveStartedListener,
		DialogNegativeListener, OrderListener {

	/**
	 * Read in onViewCreated with a default of true when the key is missing. In the drop-off branch
	 * of bindSegmentDetails it gates the parking detail button, the pay button text and the hourly
	 * tariff link.
	 */
	public boolean showAllButtons;
	/**
	 * Set in onCreate only when ServerClock has an instance. The polygons that
	 * MobilityZonesLoadTask draws and onMapReady's marker builder both receive this value.
	 */
	public List<PatternItem> dashPattern;
	public ActivityResultLauncher<String[]> locationPermissionLauncher;
	/**
	 * Registered in onCreate and launched by onIndexChanged for request code 727 with the
	 * app-details settings intent; it is null if onCreate returned before registering it.
	 */
	public ActivityResultLauncher<Intent> settingsLauncher;
	public ParkingZoneInfoLayout pickupLayout;
	/**
	 * The live-position request currently in flight. startVehicleTracking and onScreenHidden
	 * cancel it before anything else, so at most one request is active at a time.
	 */
	public Call<VehicleLocationDetail> vehicleCall;
	public MainActivity mainActivity;
	public GoogleMap googleMap;
	public Location lastLocation;
	/**
	 * Runs from the server's current time to the same time one day later, built once in onCreate.
	 * formatRelativeTime receives it for the header start time and for the taxi pickup time.
	 */
	public Interval serverDayInterval;
	/**
	 * The most recent zone and station load. loadMobilityOperatorData and onScreenHidden cancel
	 * it, and a cancelled AsyncTask runs onCancelled instead of onPostExecute, so a superseded
	 * load never draws on the map or refreshes the rows.
	 */
	public MobilityZonesLoadTask zonesLoadTask;
	public IptRoute route;
	public IptRouteSegment segment;
	/**
	 * Points the camera has to show. onMapReady fills it from the segment's markers, and
	 * fitCameraToBounds reads it together with the live vehicle marker.
	 */
	public final ArrayList<LatLng> boundsPoints = new ArrayList<>();
	/**
	 * Markers whose visibility follows the 12.5 zoom threshold in onCameraMove; filled in
	 * onMapReady from the built segment markers.
	 */
	public final ArrayList<Marker> overlays = new ArrayList<>();
	/**
	 * Last known camera zoom. It starts at exactly 12.5, so the marker builder in onMapReady is
	 * told the zoom is at or above the threshold.
	 */
	public float zoomLevel = 12.5f;
	/**
	 * Set in onCameraMoveStarted when the user drags the map. From then on fitCameraToBounds
	 * leaves the camera alone, so automatic fitting never undoes a manual pan; nothing in this
	 * class clears it again.
	 */
	public boolean cameraMovedByUser = false;
	public boolean detailsShown = false;
	/**
	 * The live vehicle marker. A successful response replaces it, and an error or an empty
	 * response removes it from the map.
	 */
	public Marker vehicleMarker = null;
	/**
	 * Both handlers are created lazily on the calling thread's looper. Every post is preceded by
	 * removeCallbacksAndMessages(null), so at most one UiTask and one TimeUpdateTask are queued at
	 * any time.
	 */
	public Handler warningHandler = null;
	public Handler timeHandler = null;
	/**
	 * Origin timestamp of the last vehicle position. onScreenShown restarts TimeUpdateTask from it
	 * when the sheet returns, and it is reset to null whenever the vehicle is cleared.
	 */
	public Date currentDate = null;
	/**
	 * True until the first successful vehicle response. That response fits the camera once, so the
	 * bounds then include the vehicle marker.
	 */
	public boolean firstLoad = true;
	/**
	 * Shown and hidden together with overlays when the zoom crosses 12.5.
	 */
	public final ArrayList<Marker> secondaryMarkers = new ArrayList<>();

	/**
	 * Registered in onScreenShown and unregistered in onScreenHidden. Each tick refreshes the
	 * relative start time in the header and, for a taxi, the pickup row that bindSegmentDetails
	 * created.
	 */
	public final TimeTickReceiver timeTickReceiver = new TimeTickReceiver() {
		@Override
		public final void onTick() {
			if (segment != null) {
				updateSegmentHeader(segment);

				// pickupLayout is set only by the taxi branch of bindSegmentDetails, and only when
				// the start has a time, so for other modes this block does nothing.
				if ("TAXI".equals(segment.getTransportMode())
						&& pickupLayout != null) {
					SpannedString text;
					Date pickupDate = segment.getStart()
											 .getDateTime();
					if (pickupDate != null) {
						text = HtmlFormatter.fromHtml(getContext(), TimeFormatter.formatRelativeTime(getContext(),
								IptMapUtils.toDateTime(pickupDate), serverDayInterval));
					} else {
						text = null;
					}

					// A null or empty text keeps the previous pickup value instead of blanking the
					// row.
					if (!TextUtils.isEmpty(text)) {
						pickupLayout.setValue(text);
					}
				}
			}
		}
	};

	/**
	 * Prefers the end point's location and falls back to the start's. It returns null when neither
	 * has one, and loadMobilityOperatorData then skips the station query.
	 */
	public static GeoLocation findSegmentLocation(IptRouteSegment segment) {
		if (segment.getEnd() != null && segment.getEnd()
											   .getGeoLocation() != null) {
			return segment.getEnd()
						  .getGeoLocation();
		}
		if (segment.getStart() != null && segment.getStart()
												 .getGeoLocation() != null) {
			return segment.getStart()
						  .getGeoLocation();
		}
		return null;
	}

	/**
	 * Stores the route, segment and button flag under the fixed keys that onViewCreated reads
	 * back. Keeping them in the arguments bundle lets them survive fragment recreation, so both
	 * objects must be Parcelable.
	 */
	public static IptRouteSegmentDetailFragment newInstance(IptRoute route, IptRouteSegment segment, boolean showAllButtons) {
		Bundle args = new Bundle();
		args.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_ROUTE", route);
		args.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_SEGMENT", segment);
		args.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_SHOW_ALL_BTNS", showAllButtons);
		IptRouteSegmentDetailFragment f = new IptRouteSegmentDetailFragment();
		f.setArguments(args);
		return f;
	}

	/**
	 * Builds a three-button dialog aimed at this fragment with request code 746.
	 * onPositiveButtonClicked and onIndexChanged both check that code, navigating to the segment
	 * start and end respectively. The neutral back button needs no handling here.
	 */
	public final void showNavigationDialog(String appName) {
		MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(context, getParentFragmentManager());
		builder.title = getString(StringRes.map_btn_navigate);
		builder.message = getString(StringRes.ipt_route_detail_navigation_dialog_msg);
		builder.positiveButton = getString(StringRes.ipt_route_detail_navigation_positive_btn_hint, appName);
		builder.neutralButton = getString(StringRes.dialog_back);
		builder.negativeButton = getString(StringRes.ipt_route_detail_navigation_negative_btn);
		// setTarget returns the builder's base type, hence the cast. attachDialog needs the
		// hosting activity to be a BaseActivity.
		MessageDialogFragment.MessageDialogBuilder dialog = (MessageDialogFragment.MessageDialogBuilder) builder
				.setTarget(this, 746);
		((BaseActivity) getActivity()).attachDialog(dialog);
	}

	/**
	 * Any previous load is cancelled without interrupting its thread, and its onPostExecute is
	 * then skipped. With a location, offsetLatLng derives the two corners of the station query box
	 * from it; with a null location both corners are null, so stations are skipped but zones still
	 * load.
	 */
	public final void loadMobilityOperatorData(String providerCode, String transportMode, GeoLocation location, RefreshTarget cb) {
		if (this.zonesLoadTask != null) {
			this.zonesLoadTask.cancel(false);
		}

		LatLng northEast;
		LatLng southWest;
		if (location != null) {
			northEast = ContextDrawables.offsetLatLng(new LatLng(location.getLatitude(), location.getLongitude()), 45.0);
			southWest = ContextDrawables.offsetLatLng(new LatLng(location.getLatitude(), location.getLongitude()), 225.0);
		} else {
			northEast = null;
			southWest = null;
		}
		this.zonesLoadTask = new MobilityZonesLoadTask(cb, northEast, southWest);
		// The String[] becomes the varargs params array. doInBackground casts it back to String[]
		// and reads it as operator id first, transport mode second.
		this.zonesLoadTask.execute(new String[]{providerCode, transportMode});
	}

	/**
	 * Only public-transport rides are tracked. The method collects the GTFS trip ids of the main
	 * trip and of every route-change sub-segment, so a response can be checked against them. It
	 * takes the vehicle descriptor id from the main trip or, when that is empty, from the first
	 * sub-segment that has one.
	 */
	public final void startVehicleTracking() {
		if (vehicleCall != null) {
			vehicleCall.cancel();
		}
		if (IptMapUtils.isPtRide(this.segment)) {
			final ArrayList<String> gtfsTripIds = new ArrayList<>();
			String tripId = this.segment.getRideDetails()
										.getPtDetails()
										.getTrip()
										.getVehicle()
										.getDescriptorId();

			// The main trip id goes in first, followed by each sub-segment's trip id in
			// route-change order.
			gtfsTripIds.add(this.segment.getRideDetails()
										.getPtDetails()
										.getTrip()
										.getTripId());

			if (this.segment.isPtRouteChange()) {
				for (IptRouteSegment pts : this.segment.getRouteChangeSegments()) {
					gtfsTripIds.add(pts.getRideDetails()
									   .getPtDetails()
									   .getTrip()
									   .getTripId());

					// Once tripId is non-empty, later sub-segments no longer replace it, so the
					// first available descriptor id wins.
					if (TextUtils.isEmpty(tripId)) {
						String s = pts.getRideDetails()
									  .getPtDetails()
									  .getTrip()
									  .getVehicle()
									  .getDescriptorId();
						if (!TextUtils.isEmpty(s)) {
							tripId = s;
						}
					}
				}
			}

			// Without any descriptor id no request is made, so no vehicle marker, update time or
			// warning appears for this segment.
			if (!TextUtils.isEmpty(tripId)) {
				vehicleCall = GolemioApi.getRetrofit()
										.create(GolemioApi.VehiclePositionsApi.class)
										.getVehicleDetail(tripId, Collections.singletonList("info"));

				vehicleCall.enqueue(new ApiCallback(GolemioApi.getRetrofit()) {
					@Override
					public final void onApiResult(ApiError error, boolean silent) {
						if (!silent) {
							// isVisible guards against a response that arrives after the sheet was
							// hidden or its view destroyed.
							boolean visible = IptRouteSegmentDetailFragment.this.isVisible();
							if (visible) {
								if (IptRouteSegmentDetailFragment.this.binding != null) {
									if (vehicleMarker != null) {
										vehicleMarker.remove();
									}
									currentDate = null;
									updateTimeView(null);
									if (timeHandler != null) {
										timeHandler.removeCallbacksAndMessages(null);
									}
									updateVehicleInfo(null, null);
								}

								if (warningHandler != null) {
									warningHandler.removeCallbacksAndMessages(null);
								}

								if (warningHandler == null) {
									warningHandler = new Handler();
								}
								// Pending UiTasks were removed just above, so this leaves exactly
								// one queued.
								warningHandler.postDelayed(new UiTask(0, IptRouteSegmentDetailFragment.this), 15000L);
							}
						}
					}

					@Override
					public final void onSuccess(Object result) {
						VehicleLocationDetail vehicleDetail = (VehicleLocationDetail) result;
						boolean visible = IptRouteSegmentDetailFragment.this.isVisible();
						// Nothing is drawn or scheduled for an invisible fragment; onScreenShown
						// starts a fresh request when the sheet comes back.
						if (visible) {
							if (vehicleDetail != null) {
								if (IptRouteSegmentDetailFragment.this.googleMap != null) {
									if (vehicleMarker != null) {
										vehicleMarker.remove();
									}
									if (vehicleDetail.getGeometry() != null) {
										VehicleLocationStatePosition state = vehicleDetail.getStatePosition();
										// A vehicle whose GTFS trip id is not among the collected
										// ids is drawn with the INVALID_TRIP_ID state.
										// updateVehicleInfo applies the same test to show the
										// previous-connection warning.
										if (!gtfsTripIds.contains(vehicleDetail.getGtfsTripId())) {
											state = VehicleLocationStatePosition.INVALID_TRIP_ID;
										}
										Bitmap vehicleBitmap = MarkerOptionsFactory.createVehicleBitmap(context,
												vehicleDetail.getRouteType(), state, vehicleDetail.getRouteShortName(), vehicleDetail.getDelay(), vehicleDetail.getBearing(), 1f, true);
										MarkerOptions markerOptions = MarkerOptionsFactory.createBitmapMarker(vehicleDetail.getGeometry()
																															.toLatLng(), vehicleBitmap, 2.5f);
										// The old marker is removed just above before the new one
										// is added, so only one vehicle marker is ever on the map.
										vehicleMarker = googleMap.addMarker(markerOptions);
									}
								}

								// Only the first successful response fits the camera, so later
								// updates do not jump the view. fitCameraToBounds also stops once
								// the user has moved the map.
								if (firstLoad) {
									fitCameraToBounds();
								}
								firstLoad = false;

								// A null origin timestamp clears the time view and leaves
								// timeHandler idle after its pending tasks are removed.
								currentDate = vehicleDetail.getOriginTimestamp();
								updateTimeView(currentDate);
								Date d = currentDate;
								if (timeHandler != null) {
									timeHandler.removeCallbacksAndMessages(null);
								}
								if (d != null) {
									if (timeHandler == null) {
										timeHandler = new Handler();
									}
									// TimeUpdateTask starts immediately from the vehicle's
									// timestamp rather than after a delay.
									timeHandler.post(new TimeUpdateTask(0, IptRouteSegmentDetailFragment.this, d));
								}

								updateVehicleInfo(vehicleDetail, gtfsTripIds);
							} else if (IptRouteSegmentDetailFragment.this.binding != null) {
								if (vehicleMarker != null) {
									vehicleMarker.remove();
								}
								currentDate = null;
								updateTimeView(null);
								if (timeHandler != null) {
									timeHandler.removeCallbacksAndMessages(null);
								}
								updateVehicleInfo(null, null);
							}

							if (warningHandler != null) {
								warningHandler.removeCallbacksAndMessages(null);
							}
							if (warningHandler == null) {
								warningHandler = new Handler();
							}
							// UiTask is queued after both successful and empty responses, so it
							// runs 15 s after every response received while the sheet is visible.
							warningHandler.postDelayed(new UiTask(0, IptRouteSegmentDetailFragment.this), 15000L);
						}
					}
				});
			}
		}
	}

	/**
	 * Chooses at most one warning. A vehicle whose GTFS trip id is missing from currentGtfsTripIds
	 * gets the grey previous-connection warning; otherwise an OFF_TRACK position gets the red
	 * off-track warning; otherwise the row is hidden. A null vehicleDetail hides the row, and
	 * currentGtfsTripIds must be non-null whenever vehicleDetail is.
	 */
	public final void updateVehicleInfo(VehicleLocationDetail vehicleDetail, ArrayList<String> currentGtfsTripIds) {
		if (this.binding != null) {
			if (vehicleDetail != null) {
				String warning;
				Integer txtColor;
				Integer bgColor;

				if (!currentGtfsTripIds.contains(vehicleDetail.getGtfsTripId())) {
					warning = getString(StringRes.vehicle_location_previous_connection_warning);
					txtColor = ContextCompat.getColor(context, ColorResources.grey_3_dark);
					bgColor = ContextCompat.getColor(context, ColorResources.grey_6_light);
				} else if (VehicleLocationStatePosition.OFF_TRACK == vehicleDetail.getStatePosition()) {
					warning = getString(StringRes.vehicle_location_off_track_warning);
					int redColor = ContextCompat.getColor(context, ColorResources.red_light);
					txtColor = redColor;
					// Alpha 26 out of 255 gives the same red at about 10 % opacity for the
					// background behind red text.
					bgColor = ColorUtils.setAlphaComponent(redColor, 26);
				} else {
					warning = null;
					txtColor = null;
					bgColor = null;
				}

				if (warning != null) {
					binding.vehicleInfo.showWarning(null, warning, bgColor, txtColor);
				} else {
					binding.vehicleInfo.warningLayout.setVisibility(View.GONE);
				}
			} else {
				binding.vehicleInfo.warningLayout.setVisibility(View.GONE);
			}

			// SegmentHeaderListener runs once vehicleInfo is next laid out, so whatever it
			// measures already reflects the changed warning row.
			ViewLayoutUtils.doOnLayout(binding.vehicleInfo, new SegmentHeaderListener(this));
		}
	}

	/**
	 * Builds bounds from boundsPoints plus the vehicle marker and moves the camera without
	 * animation, with 40 px padding. Nothing happens when there are no points or after the user
	 * moved the camera; with a single point the bounds collapse to that point.
	 */
	public final void fitCameraToBounds() {
		if (!boundsPoints.isEmpty() && !this.cameraMovedByUser) {
			LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
			for (LatLng ll : boundsPoints) {
				boundsBuilder.include(ll);
			}
			Marker bm = vehicleMarker;
			if (bm != null) {
				boundsBuilder.include(bm.getPosition());
			}
			// build() needs at least one included point, which the isEmpty check above guarantees.
			LatLngBounds bounds = boundsBuilder.build();

			if (this.googleMap != null) {
				CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 40);
				this.googleMap.moveCamera(update);
			}
		}
	}

	@Override
	public final boolean isConnectionDetail() {
		return true;
	}

	/**
	 * Stops everything onScreenShown starts: the live request, both handlers' pending tasks,
	 * location updates, the tick receiver and any zone load. onPause calls it before the base
	 * class pauses.
	 */
	@Override
	public final void onScreenHidden() {
		if (vehicleCall != null) {
			vehicleCall.cancel();
		}
		if (timeHandler != null) {
			timeHandler.removeCallbacksAndMessages(null);
		}
		if (warningHandler != null) {
			warningHandler.removeCallbacksAndMessages(null);
		}

		// A null mainActivity, for example when the host activity is not a MainActivity, simply
		// skips the location calls.
		LocationActivity lc = this.mainActivity;
		if (lc != null) {
			lc.stopGettingLocation(this);
		}
		timeTickReceiver.unregister(context);

		if (zonesLoadTask != null) {
			zonesLoadTask.cancel(false);
		}
	}

	/**
	 * Starts location updates, restarts the clock from the last known vehicle timestamp, issues a
	 * fresh vehicle request and registers the tick receiver. onResume calls it only when the host
	 * fragment is this class.
	 */
	@Override
	public final void onScreenShown() {
		super.onScreenShown();
		LocationActivity lc = this.mainActivity;
		if (lc != null) {
			lc.startGettingLocation(this, true);
		}
		Date date = currentDate;
		if (date != null) {
			if (timeHandler != null) {
				timeHandler.removeCallbacksAndMessages(null);
			}
			if (timeHandler == null) {
				timeHandler = new Handler();
			}
			// The clock resumes from the stored timestamp, so the shown age stays correct after
			// the sheet was away.
			timeHandler.post(new TimeUpdateTask(0, this, date));
		}
		startVehicleTracking();
		timeTickReceiver.register(context);
	}

	@Override
	public final float getPeekHeight() {
		// The peek height equals the measured swipe-refresh container, so it is 0 before the first
		// layout pass.
		return binding.swipeRefreshLayout.getHeight();
	}

	@Override
	public final int getExtraHeight() {
		// The extra height is the bottom button row; a row hidden with GONE measures 0.
		return binding.bottomButtons.getHeight();
	}

	@Override
	public final int getCurrentHeight() {
		// Header, info and button heights summed. A child hidden with GONE contributes 0, for
		// example the button row when bindSegmentDetails hides it for drop-offs without a parking
		// detail button.
		return binding.header.getHeight() + binding.infoLayout.getHeight() + binding.bottomButtons.getHeight();
	}

	/**
	 * Request code 746 belongs to the dialog from showNavigationDialog. It logs a start event and
	 * opens navigation to the segment start, whose geo location must be non-null.
	 */
	@Override
	public final void onPositiveButtonClicked(int requestCode) {
		if (requestCode == 746) {
			IptMapUtils.logSegmentEventWithDetail(segment, "ipt_segment", "start");

			AppUtilsKt.openMapsNavigation(mainActivity, segment.getStart()
															   .getGeoLocation()
															   .getLatitude(), segment.getStart()
																					  .getGeoLocation()
																					  .getLongitude(), segment.getStart().name, null);
		}
	}

	/**
	 * While the sheet is expanded or half-expanded, a marker tap only collapses it and is
	 * consumed. Otherwise returning true for markers tagged NOT_CLICKABLE_MARKER_TAG suppresses
	 * the map's default handling, which moves the camera and opens the info window; other markers
	 * keep that default.
	 */
	@Override
	public final boolean onMarkerClick(Marker marker) {
		if (isExpanded() || isHalfExpanded()) {
			collapse();
			return true;
		}

		return marker.getTag() != null && marker.getTag()
												.equals("NOT_CLICKABLE_MARKER_TAG");
	}

	/**
	 * Each alert becomes a red row in exceptionsLayout. Alerts with a translated URL get
	 * underlined, clickable rows with a selector background, while the rest are plain text. A null
	 * or empty list adds nothing.
	 */
	public final void addServiceAlerts(List<IptServiceAlert> alerts) {
		if (alerts != null && !alerts.isEmpty()) {
			// The locale key comes from a string resource, so it follows the app's resource
			// language.
			String locale = getString(StringRes.locale);
			int textColor = ContextCompat.getColor(this.context, ColorResources.red_light);

			for (IptServiceAlert alert : alerts) {
				String url = alert.getTranslatedUrl(locale);
				// An alert without a URL for this locale gets a row with no click handling.
				if (TextUtils.isEmpty(url)) {
					addExceptionView(DrawableResources2.ic_warning_exceptions, textColor, HtmlFormatter.fromHtml(context, alert.createTextHtml(context)));
				} else {
					TrainExceptionLayout notesLayout = this.addExceptionView(DrawableResources2.ic_warning_exceptions, textColor,
							HtmlFormatter.fromHtml(context, HtmlFormatter.underline(alert.createTextHtml(context))));

					notesLayout.setClickable(true);
					notesLayout.setFocusable(true);
					// Setting the background may reset the padding, so it is restored afterwards
					int paddingLeft = notesLayout.getPaddingLeft();
					int paddingTop = notesLayout.getPaddingTop();
					int paddingRight = notesLayout.getPaddingRight();
					int paddingBottom = notesLayout.getPaddingBottom();
					notesLayout.setBackgroundResource(DrawableResources2.list_selector_holo_light);
					notesLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					notesLayout.setOnClickListener(new ClickActionListener2(2, this, url));
				}
			}
		}
	}

	/**
	 * Reserves the collapsed sheet's height at the bottom of the map, so camera fitting and the
	 * map's own controls stay in the uncovered part. onHidden reuses it.
	 */
	@Override
	public final void onMapLoaded() {
		if (googleMap != null) {
			this.googleMap.setPadding(0, 0, 0, computeBottomPadding());
		}
	}

	@Override
	public final void onHidden() {
		onMapLoaded();
	}

	/**
	 * Request code 746 logs an end event and navigates to the segment end. Code 727 opens the
	 * system app-details screen for this package through settingsLauncher, which is null if
	 * onCreate returned early.
	 */
	@Override
	public final void onIndexChanged(int requestCode) {
		if (requestCode == 746) {
			IptMapUtils.logSegmentEventWithDetail(segment, "ipt_segment", "end");
			AppUtilsKt.openMapsNavigation(mainActivity, segment.getEnd()
															   .getGeoLocation()
															   .getLatitude(), segment.getEnd()
																					  .getGeoLocation()
																					  .getLongitude(), segment.getEnd().name, null);
			return;
		}
		if (requestCode == 727) {
			Intent intent = new Intent();
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
			settingsLauncher.launch(intent);
		}
	}

	/**
	 * Inflates with attachToRoot false so that inflate returns the new row itself rather than the
	 * parent. The row is then added by hand and returned, so callers can make it clickable.
	 */
	public final TrainExceptionLayout addExceptionView(int iconId, int textColor, SpannedString textSpan) {
		TrainExceptionLayout notesLayout = (TrainExceptionLayout) LayoutInflater.from(context)
																				.inflate(LayoutRes.detail_exception, binding.exceptionsLayout, false);
		notesLayout.setIcon(iconId);
		notesLayout.setText(textSpan);
		notesLayout.setTextColor(textColor);
		binding.exceptionsLayout.addView(notesLayout);
		return notesLayout;
	}

	/**
	 * A map tap collapses an expanded or half-expanded sheet; taps while collapsed are ignored.
	 */
	@Override
	public final void onMapClick(LatLng latLng) {
		if (isExpanded() || isHalfExpanded()) {
			collapse();
		}
	}

	@Override
	public final void onLocationUpdate(Location location, int errorType, boolean usedGPS) {
		if (errorType != 0) {
			if (usedGPS || location == null) {
				this.lastLocation = null;
			} else {
				this.lastLocation = location;
			}

			if (this.googleMap != null) {
				// setMyLocationEnabled throws SecurityException when location permission is
				// missing. The exception is swallowed so the map keeps working without the
				// location layer.
				try {
					this.googleMap.setMyLocationEnabled(true);
				} catch (SecurityException e) {
				}
			}
		}
	}

	/**
	 * Returns null for a null or empty list, so callers add a wrapper only when there are notes.
	 * The result is a vertical wrapper with a bold label, "notes - routeTitle" when a title is
	 * given, followed by one row per note, each with a dot of dotColor.
	 */
	public final LinearLayout createNotesLayout(String routeTitle, int dotColor, List<String> notes) {
		if (notes != null && !notes.isEmpty()) {
			LinearLayout notesWrapper = new LinearLayout(binding.notesLayout.getContext());

			TextView notesRouteLabel = new TextView(notesWrapper.getContext());
			ViewGroup.MarginLayoutParams notesRouteLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			String notesLabel = getString(StringRes.train_notes);

			notesWrapper.setLayoutParams(
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			notesWrapper.setOrientation(LinearLayout.VERTICAL);

			// Label margins come from dimension resources in pixels: normal start, small top, big
			// end and smaller bottom.
			notesRouteLabelParams.setMargins(getResources().getDimensionPixelSize(DimenIds.padding_normal),
					getResources().getDimensionPixelSize(DimenIds.padding_small),
					getResources().getDimensionPixelSize(DimenIds.padding_big),
					getResources().getDimensionPixelSize(DimenIds.padding_smaller));

			notesRouteLabel.setTextColor(ContextCompat.getColor(context, ColorResources.label_light_primary));
			// getDimensionPixelSize already returns pixels, so the size is applied in
			// COMPLEX_UNIT_PX to avoid scaling it a second time.
			notesRouteLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DimenIds.text_normal));
			notesRouteLabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

			notesRouteLabel.setLayoutParams(notesRouteLabelParams);

			if (!TextUtils.isEmpty(routeTitle)) {
				notesLabel = StringFormat.join(notesLabel, " - ", routeTitle);
			}

			notesRouteLabel.setText(notesLabel);
			notesWrapper.addView(notesRouteLabel);

			// Each note is parsed as HTML and gets its own dot drawable.
			for (String note : notes) {
				Drawable icon = AppUtils.getDotDrawable(context, dotColor);
				SpannedString noteSpan = HtmlFormatter.fromHtml(context, note);
				TrainNoteLayout notesLayout = (TrainNoteLayout) this.getLayoutInflater()
																	 .inflate(LayoutRes.detail_note, notesWrapper, false);

				notesLayout.setIcon(icon);
				notesLayout.setText(noteSpan);
				notesWrapper.addView(notesLayout);
			}
			return notesWrapper;
		}
		return null;
	}

	/**
	 * When the sheet collapses, the floating buttons become reachable by accessibility services
	 * again. The map padding shrinks to computeBottomPadding and the camera is re-fitted unless
	 * the user moved it.
	 */
	@Override
	public final void onCollapsed(int reason) {
		if (googleMap != null) {
			binding.centerRouteFab.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			binding.myLocationFab.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			this.googleMap.setPadding(0, 0, 0, computeBottomPadding());
			fitCameraToBounds();
		}
	}

	/**
	 * Final step after the optional zone load. It stops the spinner started in onMapReady, binds
	 * the rows with the zone results and, after infoLayout is laid out, runs
	 * GlobalLayoutDispatcher with code 3.
	 */
	public final void refreshSegmentDetails(boolean zonesFound, boolean opActive) {
		binding.swipeRefreshLayout.setRefreshing(false);

		bindSegmentDetails(this.segment, zonesFound, opActive);
		ViewLayoutUtils.doOnLayout(binding.infoLayout, new GlobalLayoutDispatcher(this, 3));
	}

	/**
	 * Reason 1 is GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE, so camera moves made by
	 * the code or by animations leave the flag unchanged.
	 */
	@Override
	public final void onCameraMoveStarted(int reason) {
		if (reason == 1) {
			this.cameraMovedByUser = true;
		}
	}

	/**
	 * Height of the collapsed sheet as the map sees it: the header, plus vehicle info without its
	 * spacer, plus the mode info row. For example 120 + (200 − 16) + 48 gives 352 px of bottom map
	 * padding.
	 */
	public final int computeBottomPadding() {
		int headerHeight = binding.header.getHeight();
		VehicleInfoLayout vehicleInfo = binding.vehicleInfo;
		headerHeight += vehicleInfo.getHeight() - vehicleInfo.spacer.getHeight();
		headerHeight += binding.modeInfoLayout.getHeight();
		return headerHeight;
	}

	/**
	 * Returns the trip notes with the whole-trip-in-P-zone notice first when it applies. With no
	 * notes the notice comes back alone in an immutable singleton list; otherwise it is inserted
	 * at index 0 of the list taken from the ride details.
	 */
	public final List<String> getTripNotes2(IptRouteSegment s) {
		List<String> tripNotes = s.getRideDetails()
								  .getPtDetails()
								  .getTripNotes();
		if (s.isWholeConnectionInPZone()) {
			if (tripNotes == null) {
				return Collections.singletonList(getString(StringRes.train_entire_trip_within_p_zone));
			}
			tripNotes.add(0, getString(StringRes.train_entire_trip_within_p_zone));
		}

		return tripNotes;
	}

	/**
	 * Fills the price-for hint with the formatted title of the shared mode; for example
	 * SHARED_BIKE uses the shared-bike option title. A null mode or any other mode fills in an
	 * empty string.
	 */
	public final String getParkingPriceHint(String transportMode) {
		String key = "";
		if (transportMode != null) {
			switch (transportMode) {
				case "SHARED_MOPED":
					key = StringUtils.formatTitle(getString(StringRes.ipt_result_transfer_type_shared_moped_option));
					break;
				case "SHARED_BIKE":
					key = StringUtils.formatTitle(getString(StringRes.ipt_result_transfer_type_shared_bike_option));
					break;
				case "SHARED_CAR":
					key = StringUtils.formatTitle(getString(StringRes.ipt_result_transfer_type_shared_car_option));
					break;
				case "SHARED_SCOOTER":
					key = StringUtils.formatTitle(getString(StringRes.ipt_result_transfer_type_shared_scooter_option));
					break;
				default:
					key = "";
					break;
			}
		}
		// The key is always non-null here, so the format argument is never null.
		return getString(StringRes.ipt_route_detail_parking_price_for_hint, key);
	}

	/**
	 * The neutral back button of the navigation dialog needs no action from this fragment.
	 */
	@Override
	public final void onNeutralButtonClicked(int reason) {
	}

	/**
	 * Builds serverDayInterval from the ServerClock time and registers both result launchers,
	 * which must happen before the fragment starts. When ServerClock has no instance, only a
	 * warning is logged, and the interval, dash pattern and both launchers stay null.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mainActivity is null when the host is not a MainActivity; the location and navigation
		// calls then receive or skip a null.
		this.mainActivity = (MainActivity) getActivity();

		ServerClock serverClock = ServerClock.instance;
		if (serverClock != null) {
			Date serverTime = serverClock.getTime();
			DateTime dtSeverNow = new DateTime(serverTime);
			DateTime dtSeverTomorrow = dtSeverNow.plusDays(1);
			this.serverDayInterval = new Interval(dtSeverNow, dtSeverTomorrow);

			// The dash pattern is built here, before any map drawing, which starts only after
			// onMapReady.
			dashPattern = ParkingViewUtils.getDashedPattern(context);

			locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ResultCallbackDispatcher(0, this));
			settingsLauncher = registerForActivityResult(new PlacePickerContract(), new MultiCallbackHandler(1, this));
			return;
		}
		Logger2.warning("ServerTime not initialized. Call init(context) first.");
	}

	/**
	 * Hidden-state work stops before the base onPause, so no vehicle or tick callbacks reach a
	 * paused fragment.
	 */
	@Override
	public final void onPause() {
		onScreenHidden();
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// The screen counts as shown only when this fragment is the host's current fragment;
		// otherwise resuming starts no tracking.
		if (getHostFragment() instanceof IptRouteSegmentDetailFragment) {
			onScreenShown();
		}
	}

	/**
	 * Reads the arguments, wires the floating buttons and the bottom sheet, requests the map
	 * asynchronously and sets the action-bar title from segment type and transport mode. Missing
	 * arguments pop the back stack.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			this.route = (IptRoute) args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_ROUTE");
			this.segment = (IptRouteSegment) args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_SEGMENT");
			// The flag defaults to true when the key is absent.
			this.showAllButtons = args.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_SHOW_ALL_BTNS", true);
			if (this.route == null || this.segment == null) {
				popBackStack();
			}
		} else {
			popBackStack();
		}

		binding.centerRouteFab.setOnClickListener(new ClickActionHandler(5, this));
		binding.myLocationFab.setOnClickListener(new MultiActionClickListener4(3, this));

		// Swipe gestures are disabled; the layout serves only as the loading spinner while zones
		// load.
		binding.swipeRefreshLayout.setEnabled(false);
		binding.swipeRefreshLayout.setColorSchemeColors(AppUtils.getBrandColors());

		// Installs from unofficial sources get a disabled, grey ticket button.
		if (AppPreferences.instance.isAppNotInstalledFromOfficialSource()) {
			binding.ticketButton.setEnabled(false);
			binding.ticketButton.setBackground(ContextCompat.getDrawable(context, DrawableResources2.button_grey_lighter));
		}

		((SupportMapFragment) getChildFragmentManager().findFragmentById(ViewIds.fragment_map)).getMapAsync(this);

		this.setupBottomSheet(binding.dragHandle, null);

		// The sheet cannot be hidden by dragging, and the automatic hide is turned off too, so it
		// always stays at least collapsed.
		BottomSheetBehavior behavior = bottomSheet;
		if (behavior != null) {
			autoHide = false;
			behavior.setHideable(false);
		}

		this.setBtsCallbacks(this);
		this.bindCloseButton(binding.header);
		if (this.segment != null && !"PT".equals(this.segment.getTransportMode())) {
			this.bindCloseButton(binding.vehicleInfo);
		}

		// SegmentHeaderListener runs once the swipe-refresh container is laid out.
		ViewLayoutUtils.doOnLayout(binding.swipeRefreshLayout, new SegmentHeaderListener(this));
		String title = "";
		// DROPOFF titles start from the generic parking title. A bike stand, a bicycle drop-off
		// station or a shared-bike or scooter station replaces it with a more specific one. The
		// trim removes whitespace left around the title when the station hint is formatted with an
		// empty argument.
		if ("DROPOFF".equals(this.segment.getSegmentType())) {
			title = getString(StringRes.ipt_route_detail_mode_parking_title);
			if (!TextUtils.isEmpty(this.segment.getTransportMode())) {
				switch (this.segment.getTransportMode()) {
					case "BICYCLE":
						if (this.segment.getDropOffDetails() != null
								&& ((this.segment.getDropOffDetails()
										 .getBicycleParkingDetails() != null
								&& this.segment.getDropOffDetails()
											   .getBicycleParkingDetails()
											   .getBicycleParking() != null
								&& "BIKE_STAND".equals(this.segment.getDropOffDetails()
																  .getBicycleParkingDetails()
																  .getBicycleParking()
																  .getType()))
								|| this.segment.getDropOffDetails()
											   .getDropOffStation() != null)) {
							title = getString(StringRes.ipt_route_detail_parking_stand_title);
						}
						break;
					case "SHARED_BIKE":
					case "SHARED_SCOOTER":
						if (this.segment.getDropOffDetails() != null) {
							if (this.segment.getDropOffDetails()
											.getDropOffStation() != null) {
								IptStationInformation st = this.segment.getDropOffDetails()
																	   .getDropOffStation()
																	   .getStationInformation();
								if (st != null) {
									// With a start name, a virtual station gets its own title; a
									// physical station, or a station without a start name, uses
									// the station hint with an empty name.
									if (!TextUtils.isEmpty(this.segment.getStart().name)) {
										if (st.getVirtualStation() != null && st.getVirtualStation()) {
											title = getString(StringRes.ipt_route_detail_parking_virtual_station_title);
										} else {
											title = getString(StringRes.ipt_route_detail_parking_station_hint, "");
										}
									} else {
										title = getString(StringRes.ipt_route_detail_parking_station_hint, "");
									}
								}
							}
						}
						break;
				}
			}
			title = title.trim();
		} else if ("RIDE".equals(this.segment.getSegmentType())) {
			if (!TextUtils.isEmpty(this.segment.getTransportMode())) {
				switch (this.segment.getTransportMode()) {
					case "BICYCLE":
						title = getString(StringRes.ipt_route_detail_mode_own_bike_title);
						break;
					case "CAR":
						title = getString(StringRes.ipt_route_detail_mode_own_car_title);
						break;
					case "PT":
						title = getString(StringRes.train_title);
						break;
					case "WALK":
						title = getString(StringRes.advanced_walk);
						break;
					case "TAXI":
						title = getString(StringRes.ipt_route_detail_mode_taxi_title);
						break;
					case "SHARED_BIKE":
						title = getString(StringRes.ipt_route_detail_mode_shared_bike_title);
						break;
					case "SHARED_SCOOTER":
						title = getString(StringRes.ipt_route_detail_mode_shared_scooter_title);
						break;
					case "SHARED_MOPED":
						title = getString(StringRes.ipt_route_detail_transport_mode_shared_moped);
						break;
					case "SHARED_CAR":
						title = getString(StringRes.ipt_route_detail_mode_shared_car_title);
						break;
				}
			} else {
				title = getString(StringRes.detail);
			}
		}
		// Segments that are neither DROPOFF nor RIDE get an empty title.
		setActionBarTitle(title);
	}

	/**
	 * Configures the map and draws the segment. For DROPOFF every route segment is drawn, with the
	 * first and last flagged, but only the markers of the drop-off segment with the same id feed
	 * the bounds and overlays. Other types draw only this segment, telling the builder whether it
	 * is a PT ride.
	 */
	@Override
	public final void onMapReady(GoogleMap map) {
		this.googleMap = map;
		map.getUiSettings()
		   .setCompassEnabled(false);
		this.googleMap.getUiSettings()
					  .setMapToolbarEnabled(false);
		// setOnMapLoadedCallback, the listeners and location updates are all wired before markers
		// are built, so early camera events reach this fragment.
		MapStyler.applyStyle(this.context, this.googleMap);

		try {
			this.googleMap.setMyLocationEnabled(true);
		} catch (SecurityException e) {
		}
		this.googleMap.setOnMapLoadedCallback(this);
		this.googleMap.setOnMarkerClickListener(this);
		this.googleMap.setOnMapClickListener(this);
		this.googleMap.setOnCameraMoveListener(this);
		this.googleMap.setOnCameraMoveStartedListener(this);

		LocationActivity lc = this.mainActivity;
		if (lc != null) {
			lc.startGettingLocation(this, true);
		}

		// The header is filled now, before details are bound, so time and distance appear at once.
		updateSegmentHeader(this.segment);

		IptRoute route = this.route;
		IptRouteSegment segment = this.segment;
		float zoom = this.zoomLevel;
		if (this.googleMap != null) {
			// Clearing the map and both lists first keeps a repeated onMapReady call from
			// duplicating markers and bounds points.
			this.googleMap.clear();
			this.boundsPoints.clear();
			this.overlays.clear();
			IptMapMarkers markers = new IptMapMarkers(new ArrayList(), new ArrayList());
			if ("DROPOFF".equals(segment.getSegmentType())) {
				int size = route.getSegments()
								.size();
				for (int i = 0; i < size; i++) {
					IptRouteSegment routeSegment = (IptRouteSegment) route.getSegments()
																		  .get(i);
					AppState settings = AppState.instance;
					IptMapMarkers segmentMarkers = IptMapUtils.buildSegmentMapMarkers(this.context, this.googleMap, routeSegment, settings.getMapSettings(),
							dotDashPattern, dashPattern, strokeRadius, i == 0, i == size - 1, zoom >= 12.5f, true, false);
					// Ids are compared with equals, so this segment's id must be non-null.
					if ("DROPOFF".equals(routeSegment.getSegmentType()) && segment.getId()
																				 .equals(routeSegment.getId())) {
						markers = segmentMarkers;
					}
				}
			} else {
				boolean ptRide = IptMapUtils.isPtRide(this.segment);
				AppState settings = AppState.instance;
				markers = IptMapUtils.buildSegmentMapMarkers(this.context, this.googleMap, segment, settings.getMapSettings(),
						dotDashPattern, dashPattern, strokeRadius, false, false, zoom >= 12.5f, !ptRide, ptRide);
			}
			// markers stays the empty IptMapMarkers when no segment matched, leaving the bounds
			// empty and the camera unmoved.
			this.boundsPoints.addAll(markers.locations);
			this.overlays.addAll(markers.markerDetails);
			fitCameraToBounds();
		}

		// Shared-vehicle drop-offs with an operator load zones first with the spinner showing, and
		// bind details in the task's callback. Everything else binds at once with no zones and no
		// active operator.
		if ("DROPOFF".equals(this.segment.getSegmentType())
				&& (this.segment.getMobilityOperator() != null)
				&& ("SHARED_CAR".equals(this.segment.getTransportMode())
				|| "SHARED_MOPED".equals(this.segment.getTransportMode())
				|| "SHARED_BIKE".equals(this.segment.getTransportMode())
				|| "SHARED_SCOOTER".equals(this.segment.getTransportMode()))) {
			binding.swipeRefreshLayout.setRefreshing(true);
			loadMobilityOperatorData(this.segment.getMobilityOperator().id, this.segment.getTransportMode(),
					findSegmentLocation(this.segment), new RefreshTarget(this));
		} else {
			refreshSegmentDetails(false, false);
		}
	}

	/**
	 * Returns the value from RefreshTimeViews.update, or 0 once the view binding is gone.
	 */
	public final long updateTimeView(Date date) {
		if (this.binding != null) {
			return RefreshTimeViews.update(context, binding.updateTimeText, date);
		}

		return 0L;
	}

	/**
	 * mapContainer's layout params must be FrameLayout params; requestLayout applies the new
	 * margin.
	 */
	public final void setMapBottomMargin(int bottomMargin) {
		((FrameLayout.LayoutParams) binding.mapContainer.getLayoutParams()).setMargins(0, 0, 0, bottomMargin);
		binding.mapContainer.requestLayout();
	}

	/**
	 * While the sheet is expanded, the floating buttons and their descendants are hidden from
	 * accessibility services. The map padding becomes the given bottomPadding before the camera is
	 * re-fitted.
	 */
	@Override
	public final void onExpanded(int bottomPadding, boolean forcePadding) {
		if (googleMap != null) {
			binding.centerRouteFab.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			binding.myLocationFab.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			googleMap.setPadding(0, 0, 0, bottomPadding);
			fitCameraToBounds();
		}
	}

	/**
	 * Loads a drawable resource with rounded corners of padding_small radius and no margin.
	 * resizeDimen runs first because Picasso rejects centerInside without a target size.
	 */
	public final void loadMapIcon(ImageView iv, int vehicleRefId) {
		RequestCreator req = Picasso.get()
										 .load(vehicleRefId);
		req.transform(new RoundedCornersTransformation(getResources().getDimensionPixelSize(DimenIds.padding_small), 0));
		req.resizeDimen(DimenIds.parking_zones_map_action_width, DimenIds.parking_zones_map_action_height);
		req.centerInside();
		req.into(iv, null);
	}

	/**
	 * Changes visibility only when the zoom crosses 12.5, not on every move. Moving from 13.0 to
	 * 12.0 hides overlays and secondaryMarkers, 12.0 to 12.4 changes nothing, and 12.4 to 12.5
	 * shows them again.
	 */
	@Override
	public final void onCameraMove() {
		if (this.googleMap != null) {
			float oldZoom = this.zoomLevel;
			this.zoomLevel = this.googleMap.getCameraPosition().zoom;
			if (this.zoomLevel < 12.5f && oldZoom >= 12.5f) {
				for (Marker m : this.overlays) {
					m.setVisible(false);
				}
				for (Marker m : this.secondaryMarkers) {
					m.setVisible(false);
				}
			}
			if (this.zoomLevel >= 12.5f && oldZoom < 12.5f) {
				for (Marker m : this.overlays) {
					m.setVisible(true);
				}
				for (Marker m : this.secondaryMarkers) {
					m.setVisible(true);
				}
			}
		}
	}

	/**
	 * The label names the operator when the name is non-empty. The button becomes visible, and
	 * OpenAppClickListener receives the operator and rental apps, either of which may be null.
	 */
	public final void setOpenAppButton(String operatorName, IptRentalApps rentalApps, IptMobilityOperator operator) {
		if (!TextUtils.isEmpty(operatorName)) {
			binding.openAppButton.setText(getString(StringRes.ipt_mobility_operator_detail_open_app_hint, operatorName));
		} else {
			binding.openAppButton.setText(getString(StringRes.ipt_mobility_operator_detail_open_app));
		}
		binding.openAppButton.setVisibility(View.VISIBLE);
		binding.openAppButton.setOnClickListener(new OpenAppClickListener(0, operator, this, rentalApps));
	}

	/**
	 * A null delay hides the label; a delay of zero is still shown, formatted by getDelayText.
	 */
	public final void setDelayLabel(Integer totalDelay) {
		if (totalDelay != null) {
			binding.delayLabel.setVisibility(View.VISIBLE);
			binding.delayLabel.setText(HtmlFormatter.fromHtml(context, IptMapUtils.getDelayText(context, totalDelay, false, true)));
			return;
		}
		binding.delayLabel.setVisibility(View.GONE);
	}

	/**
	 * Only PT segments show start time, duration with distance, and arrival; other modes hide the
	 * arrival rows. Distance sums the main segment and every route-change sub-segment with PT
	 * details, while duration comes from the main segment alone, 0 when unknown.
	 */
	public final void updateSegmentHeader(IptRouteSegment segment) {
		if ("PT".equals(segment.getTransportMode())) {
			DateTime startDateTime = IptMapUtils.toDateTime(segment.getStartDateTimeForView());
			Date et = segment.getEndDateTimeForView();
			Long segmentDuration = segment.getDurationSecondsForView();
			int segmentDistance = segment.getStats()
										 .getDistanceMeters();
			if (segmentDuration == null) {
				segmentDuration = 0L;
			}
			if (segment.isPtRouteChange()) {
				for (IptRouteSegment subSegment : segment.getRouteChangeSegments()) {
					if (subSegment.getRideDetails() != null && subSegment.getRideDetails()
																		 .getPtDetails() != null) {
						segmentDistance += subSegment.getStats()
													 .getDistanceMeters();
					}
				}
			}
			// The relative start time is rendered from HTML to plain text and capitalised.
			binding.timeText.setText(StringUtils.capitalize(HtmlFormatter.fromHtml(getContext(),
					TimeFormatter.formatRelativeTime(getContext(), startDateTime, serverDayInterval)).toString()));
			String durationText = TimeFormatter.formatDurationMinutes(getContext(), segmentDuration);
			Context ct = getContext();
			// Rounds up to a tenth of a kilometre: 1234 m gives ceil(12.34) = 13, then 1.3 km,
			// while exactly 1200 m stays 1.2 km.
			double distanceKm = Math.ceil(segmentDistance / 100.0) / 10.0;
			String language = AppState.instance.getLanguage();
			// The decimal separator follows the app's language setting rather than the system
			// locale.
			String distanceText = String.format(new Locale(language), "%.1f %s", distanceKm, ct.getString(StringRes.km_abbrev));
			binding.distanceText.setText(new StringBuilder(durationText).append(" / ")
																		.append(distanceText)
																		.toString());
			// Arrival is formatted as H:mm, with ? when no end time is known.
			binding.arrivalText.setText(this.getString(StringRes.results_arrival_at_hint, PragueDateUtilsKt.formatDate(et, "H:mm", "?")));
			binding.arrivalHeader.setVisibility(View.VISIBLE);
			binding.arrivalRow.setVisibility(View.VISIBLE);
		} else {
			binding.arrivalHeader.setVisibility(View.GONE);
			binding.arrivalRow.setVisibility(View.GONE);
		}

		// SegmentHeaderListener runs again after the header is laid out with its new texts.
		ViewLayoutUtils.doOnLayout(binding.header, new SegmentHeaderListener(this));
	}

	@Override
	public final int getLayoutId() {
		return LayoutRes.fragment_ipt_route_segment_detail;
	}

	/**
	 * A null operator hides the open-app button. Otherwise the button names the operator, and any
	 * order info layout is appended to detailsLayout.
	 */
	public final void addMobilityOperatorZones(IptMobilityOperator operator, int iconColor) {
		if (operator != null) {
			ParkingZoneInfoLayout item = IptMapUtils.createOrderInfoLayout(context, operator, iconColor);
			binding.openAppButton.setVisibility(View.VISIBLE);
			setOpenAppButton(operator.name, null, operator);

			if (item != null) {
				binding.detailsLayout.addView(item);
			}
			return;
		}
		binding.openAppButton.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds notesLayout from scratch. For a route change there is one block per line, the main
	 * line first and then each sub-segment with PT details, each labelled with its line short
	 * name; otherwise one unlabelled block. The container becomes visible only when a block was
	 * added.
	 */
	public final void addRouteNotes(IptRouteSegment s, int dotColor) {
		binding.notesLayout.setVisibility(View.GONE);
		binding.notesLayout.removeAllViews();

		if (s.isPtRouteChange()) {
			IptGtfsRoute route = s.getRideDetails()
								  .getPtDetails()
								  .getRoute();
			List<String> notes = getTripNotes2(s);
			LinearLayout notesItem = createNotesLayout(getString(StringRes.train_note_line_hint, IptMapUtils.getRouteShortNameOrEmpty(route)), dotColor, notes);

			if (notesItem != null) {
				binding.notesLayout.addView(notesItem);
			}

			for (IptRouteSegment subS : s.getRouteChangeSegments()) {
				if (subS.getRideDetails() != null && subS.getRideDetails()
														 .getPtDetails() != null) {
					IptGtfsRoute subRoute = subS.getRideDetails()
												.getPtDetails()
												.getRoute();
					List<String> subNotes = getTripNotes2(subS);
					LinearLayout subNotesItem = createNotesLayout(getString(StringRes.train_note_line_hint, IptMapUtils.getRouteShortNameOrEmpty(subRoute)), dotColor, subNotes);

					if (subNotesItem != null) {
						binding.notesLayout.addView(subNotesItem);
					}
				}
			}
		} else {
			LinearLayout notesItem = createNotesLayout(null, dotColor, getTripNotes2(s));
			if (notesItem != null) {
				binding.notesLayout.addView(notesItem);
			}
		}

		// Hidden by default at the top, so an empty notes container never takes up space.
		if (binding.notesLayout.getChildCount() > 0) {
			binding.notesLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds exceptionsLayout the same way: the main segment's PT alerts, then each route-change
	 * sub-segment's. The main segment must have PT details.
	 */
	public final void addSegmentAlerts(IptRouteSegment s) {
		binding.exceptionsLayout.setVisibility(View.GONE);
		binding.exceptionsLayout.removeAllViews();

		addServiceAlerts(s.getRideDetails()
						  .getPtDetails()
						  .getAlerts());

		if (s.isPtRouteChange()) {
			for (IptRouteSegment subS : s.getRouteChangeSegments()) {
				if (subS.getRideDetails() != null && subS.getRideDetails()
														 .getPtDetails() != null) {
					addServiceAlerts(subS.getRideDetails()
										 .getPtDetails()
										 .getAlerts());
				}
			}
		}

		if (binding.exceptionsLayout.getChildCount() > 0) {
			binding.exceptionsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the sheet in three groups: non-PT RIDE, PT RIDE and DROPOFF. Each branch decides
	 * title, description, icon, URL hint, header listener and PT info visibility, which go to
	 * vehicleInfo.setData at the end. detailsLayout is shown only if some branch added rows, and
	 * pickupLayout is reset so that only the taxi branch can set it.
	 */
	public final void bindSegmentDetails(IptRouteSegment segment, boolean zonesFound, boolean opActive) {
		int darkStroke = ContextCompat.getColor(this.context, ColorResources.grey_4_light);
		int whiteFill = ContextCompat.getColor(this.context, ColorResources.colorAppWhite);
		int transparentFill = ContextCompat.getColor(this.context, ColorResources.colorAppTransparent);
		int segmentColor = IptMapUtils.getSegmentColor(this.context, segment, true);
		// Header icon used when no branch chooses another.
		int iconRes = DrawableResources2.osm_location_dot;
		pickupLayout = null;
		LayoutInflater ltInflater = this.getLayoutInflater();

		binding.vehicleInfo.setVisibility(View.VISIBLE);

		String desc = "";
		CharSequence title = desc;
		int ptInfoVisibility;
		String urlHint;
		SegmentActionListener headerClickListener;

		if ("RIDE".equals(segment.getSegmentType())) {
			switch (segment.getTransportMode()) {
				case "SHARED_MOPED":
				case "SHARED_BIKE":
				case "SHARED_CAR":
				case "CAR":
				case "TAXI":
				case "WALK":
				case "BICYCLE":
				// Shared and own non-PT modes share the header setup: no delay, notes or alerts,
				// mode details shown and the route panel hidden.
				case "SHARED_SCOOTER": {
					int iconColor = ContextCompat.getColor(this.context, ColorResources.icon_neutral_secondary);
					((RelativeLayout.LayoutParams) binding.vehicleHeaderLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
					binding.modeInfoLayout.setVisibility(View.VISIBLE);
					binding.vehicleHeaderLayout.setEnabled(false);
					binding.delayLabel.setVisibility(View.GONE);
					binding.exceptionsLayout.setVisibility(View.GONE);
					binding.notesLayout.setVisibility(View.GONE);
					binding.modeDetailsLayout.setVisibility(View.VISIBLE);
					binding.routeInfoPanel.setVisibility(View.GONE);

					iconRes = IptMapUtils.getModeIconRes(segment.getTransportMode());

					ParkingZoneInfoLayout item;
					// Operator-based modes, meaning shared vehicles and taxi, go here; WALK,
					// BICYCLE and CAR take the else branch.
					if (!"WALK".equals(segment.getTransportMode()) && !"BICYCLE".equals(segment.getTransportMode()) && !"CAR".equals(segment.getTransportMode())) {
						item = IptMapUtils.createOrderInfoLayout(this.context, segment.getMobilityOperator(), iconColor);
						String pricingHint;
						if (segment.getStats() != null) {
							pricingHint = IptMapUtils.getPriceText(this.context, segment.getStats()
																							 .getPriceAndPayment(), false);
						} else {
							pricingHint = null;
						}
						String operatorTitle;
						if (segment.getMobilityOperator() != null) {
							operatorTitle = HtmlFormatter.mediumFont(segment.getMobilityOperator().name);
							urlHint = !TextUtils.isEmpty(segment.getMobilityOperator().id)
									? IptMapUtils.buildProviderUrl(segment.getMobilityOperator().id) : null;
							// With an operator the header becomes clickable, and zones load in the
							// background with no callback, so they are drawn but the rows are not
							// rebuilt.
							headerClickListener = new SegmentActionListener(this, segment, 0);
							loadMobilityOperatorData(segment.getMobilityOperator().id, segment.getTransportMode(),
									findSegmentLocation(segment), null);
						} else {
							operatorTitle = "";
							urlHint = null;
							headerClickListener = null;
						}

						if (segment.getPickupDetails() != null
								&& segment.getPickupDetails()
										   .getSharedVehicleDetails() != null
								&& segment.getPickupDetails()
										   .getSharedVehicleDetails()
										   .getSystemInformation() != null) {
							IptSystemInformation systemInfo = segment.getPickupDetails()
																	 .getSharedVehicleDetails()
																	 .getSystemInformation();
							IptSharedVehicleStationDetails pickupStationInfo = segment.getPickupDetails()
																					  .getSharedVehicleDetails()
																					  .getPickupStation();
							IptRentalApps rentalApps;
							String mobilityOperatorName;
							// Rental apps come from the system information when it has an Android
							// app, and the name then comes from the system too. Otherwise rental
							// apps are null and the name falls back to the operator's.
							if (systemInfo != null
									&& systemInfo.getRentalApps() != null
									&& systemInfo.getRentalApps()
												 .getAndroidApp() != null) {
								rentalApps = systemInfo.getRentalApps();
								mobilityOperatorName = systemInfo.getName();
							} else {
								mobilityOperatorName = segment.getMobilityOperator() != null ? segment.getMobilityOperator().name
										: null;
								rentalApps = null;
							}

							// A pickup station's Android rental URI takes priority as the
							// discovery URI. It overwrites the URI on the existing Android app,
							// which is the system information's own object, or goes into a new
							// IptRentalApps.
							if (pickupStationInfo != null
									&& pickupStationInfo.getStationInformation() != null
									&& pickupStationInfo.getStationInformation()
														.getRentalUris() != null
									&& !TextUtils.isEmpty(pickupStationInfo.getStationInformation()
																		   .getRentalUris()
																		   .getAndroid())) {
								if (rentalApps != null
										&& rentalApps.getAndroidApp() != null) {
									rentalApps.getAndroidApp()
											  .setDiscoveryUri(pickupStationInfo.getStationInformation()
																				.getRentalUris()
																				.getAndroid());
								} else {
									rentalApps = new IptRentalApps();
									IptRentalAppAndroid android = new IptRentalAppAndroid();
									android.setDiscoveryUri(pickupStationInfo.getStationInformation()
																			 .getRentalUris()
																			 .getAndroid());
									rentalApps.setAndroidApp(android);
								}
							}
							setOpenAppButton(mobilityOperatorName, rentalApps, segment.getMobilityOperator());
						} else if (segment.getMobilityOperator() != null) {
							setOpenAppButton(segment.getMobilityOperator().name, null, segment.getMobilityOperator());
						} else {
							binding.openAppButton.setVisibility(View.GONE);
						}

						// Taxi rows: detailsLayout is cleared and navigation hidden, then the
						// price, the relative pickup time and the start address are added. The
						// pickup row is kept in pickupLayout for the tick receiver.
						if ("TAXI".equals(segment.getTransportMode())) {
							binding.detailsLayout.removeAllViews();
							binding.navigateButton.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(pricingHint)) {
								LinearLayout pricingLayout = binding.detailsLayout;
								Context ct = pricingLayout.getContext();
								pricingLayout.addView(IptMapUtils.createTextInfoLayout(ct, DrawableResources2.ic_dollar_small_ropid, iconColor,
										ct.getString(StringRes.shared_vehicles_map_price_title), pricingHint));
							}
							if (segment.getStart() != null) {
								SpannedString pickupHint;
								Date pickupDate = segment.getStart()
														 .getDateTime();
								if (pickupDate != null) {
									pickupHint = HtmlFormatter.fromHtml(this.getContext(), TimeFormatter.formatRelativeTime(
											this.getContext(), IptMapUtils.toDateTime(pickupDate), this.serverDayInterval));
								} else {
									pickupHint = null;
								}

								if (!TextUtils.isEmpty(pickupHint)) {
									Context ct = binding.detailsLayout.getContext();
									ParkingZoneInfoLayout pickupInfo = IptMapUtils.createInfoLayout(ct, DrawableResources2.ic_clock_length_ropid_small, iconColor,
											new SpannableString(this.getString(StringRes.shared_vehicle_pick_up_title)),
											pickupHint, false, null, null);
									pickupLayout = pickupInfo;
									binding.detailsLayout.addView(pickupInfo);
								}
								if (segment.getStart().name != null) {
									LinearLayout addressLayout = binding.detailsLayout;
									Context ct = addressLayout.getContext();
									String address = segment.getStart()
															.formatLabel(this.context)
															.toString();
									addressLayout.addView(IptMapUtils.createTextInfoLayout(ct,
											DrawableResources2.ic_map_filled, iconColor, ct.getString(StringRes.shared_vehicles_map_address_title),
											address));
								}
							}
						} else {
							// Shared-vehicle rows: the navigate button is set up, and when a
							// vehicle is present the title becomes the vehicle title, the
							// description comes from the vehicle and its info rows are filled.
							binding.navigateButton.setText(getString(StringRes.map_btn_navigate));
							binding.navigateButton.setOnClickListener(new ActivityActionClickListener(2, this, segment));

							if (segment.getPickupDetails() != null
									&& segment.getPickupDetails()
											   .getSharedVehicleDetails() != null
									&& segment.getPickupDetails()
											   .getSharedVehicleDetails()
											   .getVehicle() != null) {
								IptVehicle vehicle = segment.getPickupDetails()
															.getSharedVehicleDetails()
															.getVehicle();
								operatorTitle = HtmlFormatter.mediumFont(IptMapUtils.buildVehicleTitle(this.context, vehicle,
										segment.getPickupDetails()
											   .getSharedVehicleDetails()
											   .getSystemInformation(),
										segment.getTransportMode()));
								desc = IptMapUtils.getVehicleDescription(vehicle, false);

								// The vehicle type is copied onto the vehicle before
								// fillVehicleInfo reads it.
								vehicle.setVehicleType(segment.getPickupDetails()
															  .getSharedVehicleDetails()
															  .getVehicleType());
								IptMapUtils.fillVehicleInfo(this.context, binding.detailsLayout, vehicle);

								// The price row is inserted at index 0 so it comes before the
								// vehicle rows; it is clickable only when the vehicle has a
								// pricing description.
								if (!TextUtils.isEmpty(pricingHint)) {
									boolean hasDescription = !TextUtils.isEmpty(vehicle.getPricingDescription());
									binding.detailsLayout.addView(IptMapUtils.createPriceLayout(this.context, pricingHint, iconColor,
											hasDescription,
											hasDescription ? new VehiclePriceClickListener(2, this, vehicle) : null), 0);
								}
							}
						}
						// The operator or vehicle title replaces the empty default title.
						title = operatorTitle;
					} else {
						// Own modes clear detailsLayout first. Only BICYCLE adds an info row and
						// an open-app button that receives a store URI and a deep-link URI from
						// string resources.
						binding.detailsLayout.removeAllViews();
						binding.navigateButton.setText(getString(StringRes.map_btn_navigate));
						binding.navigateButton.setOnClickListener(new ActivityActionClickListener(2, this, segment));

						String modeTitle;
						switch (segment.getTransportMode()) {
							case "CAR":
								modeTitle = HtmlFormatter.mediumFont(getString(StringRes.ipt_route_detail_mode_own_car_title));
								binding.openAppButton.setVisibility(View.GONE);
								item = null;
								break;
							case "WALK":
								modeTitle = HtmlFormatter.mediumFont(getString(StringRes.advanced_walk));
								binding.openAppButton.setVisibility(View.GONE);
								item = null;
								break;
							case "BICYCLE": {
								modeTitle = HtmlFormatter.mediumFont(getString(StringRes.ipt_route_detail_mode_own_bike_title));
								item = IptMapUtils.createTextInfoLayout(binding.detailsLayout.getContext(), DrawableResources2.ic_info_round_filled, iconColor,
										getString(StringRes.vehicle_bicycle_app_info), null);
								binding.openAppButton.setVisibility(View.VISIBLE);
								binding.openAppButton.setText(getString(StringRes.vehicle_bicycle_app_btn));
								IptRentalApps rentalApps = new IptRentalApps();
								IptRentalAppAndroid android = new IptRentalAppAndroid();
								android.setStoreUri(getString(StringRes.na_kole_prahou_play_store_url));
								android.setDiscoveryUri(getString(StringRes.na_kole_prahou_deeplink_url));
								rentalApps.setAndroidApp(android);
								binding.openAppButton.setOnClickListener(new OpenAppClickListener(1, this, rentalApps));
								break;
							}
							default:
								modeTitle = "";
								item = null;
								break;
						}

						// Own modes draw the header in the primary label color instead of the
						// segment color.
						segmentColor = ContextCompat.getColor(this.context, ColorResources.label_light_primary);

						if (segment.getStats() != null) {
							// Walks pass the less-than-a-minute text to formatDuration, while
							// other modes use formatDurationMinutes. getDurationSecondsForView
							// must be non-null whenever stats exist.
							String durationText = "WALK".equals(segment.getTransportMode())
									? IptMapUtils.formatDuration(getContext(), getString(StringRes.transfer_less_than_minute),
									segment.getDurationSecondsForView().longValue())
									: TimeFormatter.formatDurationMinutes(getContext(), segment.getDurationSecondsForView().longValue());
							LinearLayout lengthLayout = binding.detailsLayout;
							lengthLayout.addView(IptMapUtils.createTextInfoLayout(lengthLayout.getContext(),
									DrawableResources2.ic_route_length, iconColor,
									getString(StringRes.vehicle_route_length_title),
									IptMapUtils.formatDistance(this.context, Double.valueOf(segment.getStats()
																								   .getDistanceMeters()))));
							LinearLayout durationLayout = binding.detailsLayout;
							Context ct = durationLayout.getContext();
							String durationTitle = getString("WALK".equals(segment.getTransportMode())
									? StringRes.ipt_route_detail_walk_time_and_arrival_title
									: StringRes.vehicle_route_time_and_arrival_title);
							// The duration row shows the duration and the arrival clock joined by
							// " / ".
							durationLayout.addView(IptMapUtils.createTextInfoLayout(ct, DrawableResources2.ic_clock_length_ropid_small, iconColor,
									durationTitle,
									StringFormat.join(durationText, " / ", TimeFormatter.formatClock(this.context,
											IptMapUtils.toDateTime(segment.getEndDateTimeForView()), false, false))));
						}
						// The destination row needs only an end name; it is added even without
						// stats.
						if (segment.getEnd().name != null) {
							LinearLayout destinationLayout = binding.detailsLayout;
							destinationLayout.addView(IptMapUtils.createTextInfoLayout(destinationLayout.getContext(),
									DrawableResources2.ic_map_filled, iconColor, getString(StringRes.vehicle_destination_title),
									segment.getEnd()
										   .formatLabel(this.context)
										   .toString()));
						}
						title = modeTitle;
						desc = "";
						urlHint = null;
						headerClickListener = null;
					}

					// item is the operator order layout or the bicycle info row, added after the
					// other rows.
					if (item != null) {
						binding.detailsLayout.addView(item);
					}
					ptInfoVisibility = View.GONE;
					break;
				}
				// PT header: line icon and trip title, direction lines, summed delay, alerts and
				// notes, then one TripStopView per stop of every stop-time group.
				case "PT": {
					PtDetails details = segment.getRideDetails()
											   .getPtDetails();

					int routeColor = IptMapUtils.getPtVehicleType(details.getRoute()
																		  .getPtVehicle());
					String routeTitle = IptMapUtils.getRouteShortNameOrEmpty(segment.getRideDetails()
																					.getPtDetails()
																					.getRoute());
					StringBuilder directionText = new StringBuilder(getString(StringRes.direction, details.getTrip()
																										 .getTripHeadsign()));
					Integer totalDelay = details.getDelayMinutes();
					boolean inPZone = segment.isWholeConnectionInPZone();
					binding.modeInfoLayout.setVisibility(View.GONE);
					binding.vehicleHeaderLayout.setEnabled(true);
					binding.modeDetailsLayout.setVisibility(View.GONE);

					if (segment.isPtRouteChange()) {
						for (IptRouteSegment ptSegment : segment.getRouteChangeSegments()) {
							if (ptSegment.getRideDetails() != null && ptSegment.getRideDetails()
																			   .getPtDetails() != null) {
								PtDetails subDetails = ptSegment.getRideDetails()
																.getPtDetails();
								Integer subDelay = subDetails.getDelayMinutes();

								// Delays add up across route-change sub-segments, with null
								// meaning unknown rather than zero: 3 + null gives 3, null + 2
								// gives 2, 3 + 2 gives 5, and null + null hides the label.
								if (totalDelay == null) {
									totalDelay = subDelay;
								} else if (subDelay != null) {
									totalDelay = subDelay + totalDelay;
								}

								// Each sub-segment adds an and-then direction on its own line.
								directionText.append("\n");
								directionText.append(getString(StringRes.direction_and_then, subDetails.getTrip()
																									   .getTripHeadsign()));
							}
						}
					}
					// The icon depends on the vehicle type and the short route name.
					iconRes = AppUtils.getWebPidIcon(routeColor, routeTitle, false);
					title = IptMapUtils.buildTripDetails(this.context, details.getRoute(), details.getTrip(), segment.getPtRouteName(), false);
					desc = directionText.toString();
					setDelayLabel(totalDelay);
					addSegmentAlerts(segment);
					addRouteNotes(segment, segmentColor);

					// Each PtDetailStopTimes group lists stopTimeCount stops. Stops from
					// startIndex to endIndex form the highlighted stretch, and the rest are
					// greyed. isExpanded marks startIndex as the stretch's first stop, and
					// isLoading marks endIndex as its last.
					for (PtDetailStopTimes sTimes : segment.getPtDetailStopTimes()) {
						int startIndex = sTimes.startIndex;
						int endIndex = sTimes.endIndex;
						int stopTimeCount = sTimes.stopTimeCount;
						boolean isExpanded = sTimes.isExpanded;
						boolean isLoading = sTimes.isLoading;
						boolean isMetro = segment.isMetro();
						// stopTimes must hold at least stopTimeCount entries.
						for (int i = 0; i < stopTimeCount; i++) {
							IptStopTimeInfo stopTime = sTimes.stopTimes.get(i);
							boolean visibleStop = i >= startIndex && i <= endIndex;
							// Style 4 for the marked first stop of an expanded group or the marked
							// last stop of a loading group, 6 otherwise; the line styles below use
							// the same two values.
							int dotStyle = isExpanded && i == startIndex || isLoading && i == endIndex ? 4 : 6;
							int labelColor = visibleStop ? ColorResources.label_light_primary : ColorResources.grey_light;

							// sb1 and sb2 receive the primary times, arrival then departure or a
							// single time. sb3 and sb4 receive the scheduled times shown beside
							// delayed actual ones.
							StringBuilder sb1 = new StringBuilder();
							StringBuilder sb2 = new StringBuilder();
							StringBuilder sb3 = new StringBuilder();
							StringBuilder sb4 = new StringBuilder();
							TripStopView stopView = (TripStopView) ltInflater.inflate(LayoutRes.view_trip_detail_stop, binding.detailsLayout, false);
							TripStop.TripStopBuilder stopBuilder = new TripStop.TripStopBuilder();

							// The last stop of a loading group with a scheduled arrival shows only
							// the arrival: the actual arrival with the scheduled one beside it
							// when delayed, otherwise just the scheduled one.
							if (isLoading && i + 1 == stopTimeCount && stopTime.getScheduledArrivalForView() != null) {
								if (stopTime.showArrivalDelayed()) {
									sb1.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getActualArrival()),
											true, false));
									sb3.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledArrivalForView()),
											true, false));
								} else {
									sb1.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledArrivalForView()),
											true, false));
								}
							} else if (stopTime.getScheduledDepartureForView() != null) {
								// Logs every raw time and delay of the stop.
								AppLogger.log("Stop: %s, scheduledArr: %s, scheduledDep: %s, actualArr: %s, actualDep: %s, arrDelay: %s, depDelay: %s", stopTime.getStop()
															  .getGtfsStopId(), PragueDateUtilsKt.formatDate(stopTime.getScheduledArrival(), "H:mm:ss", "?"),
										PragueDateUtilsKt.formatDate(stopTime.getScheduledDeparture(), "H:mm:ss", "?"), PragueDateUtilsKt.formatDate(stopTime.getActualArrival(), "H:mm:ss", "?"),
										PragueDateUtilsKt.formatDate(stopTime.getActualDeparture(), "H:mm:ss", "?"), stopTime.getArrivalDelaySeconds(),
										stopTime.getDepartureDelaySeconds());
								// Different scheduled arrival and departure show both. Without a
								// delay the scheduled pair fills sb1 and sb2; with any delay the
								// actual pair goes there and the scheduled pair moves to sb3 and
								// sb4.
								if (stopTime.areScheduledArrivalAndDepartureDifferent()) {
									if (!stopTime.showArrivalDelayed() && !stopTime.showDepartureDelayed()) {
										sb1.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledArrivalForView()),
												false, false));
										sb2.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledDepartureForView()),
												false, false));
									} else {
										sb1.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getActualArrival()),
												false, false));
										sb2.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getActualDeparture()),
												false, false));
										sb3.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledArrivalForView()),
												false, false));
										sb4.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledDepartureForView()),
												false, false));
									}
								} else if (stopTime.arePresumedArrivalAndDepartureDifferent()) {
									// When only the presumed times differ: the actual pair first,
									// the scheduled pair second.
									sb1.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getActualArrival()), false,
											false));
									sb2.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getActualDeparture()),
											false, false));
									sb3.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledArrivalForView()),
											false, false));
									sb4.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledDepartureForView()),
											false, false));
								} else if (isLoading && i == endIndex && stopTime.areActualArrivalAndDepartureDifferent()) {
									// At the marked end stop with different actual times: the
									// scheduled pair when both actual times match the displayed
									// schedule, otherwise the actual pair with the scheduled pair
									// after it.
									if (!stopTime.areActualAndScheduledForViewArrivalDifferent() && !stopTime.areActualAndScheduledForViewDepartureDifferent()) {
										sb1.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledArrivalForView()),
												false, false));
										sb2.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledDepartureForView()),
												false, false));
									} else {
										sb1.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getActualArrival()),
												false, false));
										sb2.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getActualDeparture()),
												false, false));
										sb3.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledArrivalForView()),
												false, false));
										sb4.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledDepartureForView()),
												false, false));
									}
								} else {
									// Otherwise one departure time: the actual one with the
									// scheduled one beside it when delayed, else the scheduled
									// one.
									if (stopTime.showDepartureDelayed()) {
										sb1.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getActualDeparture()),
												false, false));
										sb3.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledDepartureForView()),
												false, false));
									} else {
										sb1.append(TimeFormatter.formatClock(this.context, IptMapUtils.toDateTime(stopTime.getScheduledDepartureForView()),
												false, false));
									}
								}
							}

							// A visible stop that shows a scheduled time beside an actual one is
							// flagged important, and its label turns grey.
							boolean showDepartures = visibleStop && (!TextUtils.isEmpty(sb3) || !TextUtils.isEmpty(sb4));
							if (showDepartures) {
								labelColor = ColorResources.grey_light;
							}
							// showTimes holds only when both sb1 and sb2 are filled, so a separate
							// arrival and departure appear.
							boolean showTimes = !TextUtils.isEmpty(sb1) && !TextUtils.isEmpty(sb2);

							int dotStrokeColor;
							int bottomLineColor;
							int bottomLineStyle;
							int dotFillColor;
							int topLineColor;
							int topLineStyle;
							// Within the stretch the lines use the segment color with style 4;
							// outside it darkStroke with style 6. The first stop of an expanded
							// group gets a transparent top line, and the last stop of a loading
							// group a transparent bottom line. Example: with startIndex 2 and
							// endIndex 5, stop 3 gets segment-colored lines above and below.
							if (isExpanded && i == 0) {
								if (i == startIndex) {
									dotFillColor = whiteFill;
									dotStrokeColor = segmentColor;
									bottomLineStyle = 4;
								} else {
									dotStrokeColor = darkStroke;
									dotFillColor = dotStrokeColor;
									bottomLineStyle = 6;
								}
								bottomLineColor = dotStrokeColor;
								topLineColor = transparentFill;
								topLineStyle = 6;
							} else if (!isLoading || i + 1 != stopTimeCount) {
								// The marked first stop has a white dot ringed in the segment
								// color: grey line above, colored line below.
								if (isExpanded && i == startIndex) {
									dotFillColor = whiteFill;
									topLineColor = darkStroke;
									dotStrokeColor = segmentColor;
									bottomLineColor = dotStrokeColor;
									topLineStyle = 6;
									bottomLineStyle = 4;
								} else if (isLoading && i == endIndex) {
									bottomLineColor = darkStroke;
									topLineColor = segmentColor;
									dotStrokeColor = topLineColor;
									dotFillColor = dotStrokeColor;
									topLineStyle = 4;
									bottomLineStyle = 6;
								} else if (i < startIndex || i > endIndex) {
									topLineColor = darkStroke;
									dotStrokeColor = topLineColor;
									bottomLineColor = dotStrokeColor;
									dotFillColor = bottomLineColor;
									topLineStyle = 6;
									bottomLineStyle = 6;
								} else {
									topLineColor = segmentColor;
									dotStrokeColor = topLineColor;
									bottomLineColor = dotStrokeColor;
									dotFillColor = bottomLineColor;
									topLineStyle = 4;
									bottomLineStyle = 4;
								}
							} else {
								// Last stop of a loading group: colored on top only when it is
								// endIndex, grey otherwise.
								if (i == endIndex) {
									topLineColor = segmentColor;
									topLineStyle = 4;
								} else {
									topLineColor = darkStroke;
									topLineStyle = 6;
								}
								dotStrokeColor = topLineColor;
								dotFillColor = dotStrokeColor;
								bottomLineColor = transparentFill;
								bottomLineStyle = 6;
							}

							stopBuilder.styledText = (IptMapUtils.buildStopText(this.context, stopTime, null,
									isExpanded && i == startIndex || isLoading && i == endIndex,
									false, true, isMetro, inPZone));
							stopBuilder.stationName = (sb1.toString());
							stopBuilder.arrivalTime = (sb2.toString());
							stopBuilder.departureTime = (sb3.toString());
							stopBuilder.platform = (sb4.toString());
							// important marks a visible stop with scheduled times beside actual
							// ones, showDeparture marks the highlighted stretch, and highlighted
							// means both primary times exist.
							stopBuilder.labelColor = (labelColor);
							stopBuilder.important = (showDepartures);
							stopBuilder.showDeparture = (visibleStop);
							stopBuilder.highlighted = (showTimes);
							stopBuilder.pathView = (new TrainPathSegmentView.SegmentState(dotStyle, topLineStyle, bottomLineStyle, topLineColor,
									dotStrokeColor, bottomLineColor, dotFillColor, showTimes));
							stopView.setStop(stopBuilder.build());
							binding.detailsLayout.addView(stopView);
						}

						// A RouteChangeWithinVehicleView in the segment color follows every group
						// not marked isLoading.
						if (!isLoading) {
							Context ct = binding.detailsLayout.getContext();
							RouteChangeWithinVehicleView rc = new RouteChangeWithinVehicleView(ct);
							rc.setPathColor(segmentColor);
							rc.setTopSpacerVisible(true);
							rc.setBottomSpacerVisible(true);
							rc.setMarginStart(this.context.getResources()
														  .getDimensionPixelSize(DimenIds.padding_tiny));
							binding.detailsLayout.addView(rc);
						}
					}

					// TripStopAlignListener runs after detailsLayout has laid out the new stop
					// rows.
					ViewLayoutUtils.doOnLayout(binding.detailsLayout, new TripStopAlignListener(this));

					// A positive corrected-on-stop index posts BannerHideTask with the details to
					// the view's message queue, so it runs after the current work on the main
					// thread.
					if (details.getCorrectedOnStopIndex().intValue() > 0) {
						binding.detailsLayout.post(new BannerHideTask(2, this, details));
					}
					ptInfoVisibility = View.VISIBLE;
					urlHint = null;
					headerClickListener = null;
					break;
				}
				// A RIDE with any other mode keeps the defaults: no title, description or rows.
				default:
					desc = "";
					ptInfoVisibility = View.GONE;
					urlHint = null;
					headerClickListener = null;
					break;
			}
		} else {
			// DROPOFF: parking header setup, with the navigation button shown and the ticket and
			// parking detail buttons hidden before the mode decides the rows.
			if ("DROPOFF".equals(segment.getSegmentType())) {
				ViewGroup.MarginLayoutParams lifParams = (RelativeLayout.LayoutParams) binding.vehicleHeaderLayout.getLayoutParams();
				String dropOffTitle = HtmlFormatter.mediumFont(getString(StringRes.ipt_route_detail_parking_title));
				int iconColor = ContextCompat.getColor(this.context, ColorResources.icon_neutral_secondary);
				lifParams.setMargins(0, 0, 0, 0);
				binding.modeInfoLayout.setVisibility(View.VISIBLE);
				binding.vehicleHeaderLayout.setEnabled(false);
				binding.delayLabel.setVisibility(View.GONE);
				binding.exceptionsLayout.setVisibility(View.GONE);
				binding.notesLayout.setVisibility(View.GONE);
				binding.modeDetailsLayout.setVisibility(View.VISIBLE);
				binding.routeInfoPanel.setVisibility(View.GONE);
				binding.bottomButtons.setVisibility(View.VISIBLE);
				binding.ticketButton.setVisibility(View.GONE);
				binding.parkingDetailButton.setVisibility(View.GONE);
				binding.navigateButton.setVisibility(View.VISIBLE);
				binding.navigateButton.setText(getString(StringRes.map_btn_navigate));
				binding.navigateButton.setOnClickListener(new ActionClickListener4(2, this, segment));

				if (segment.getTransportMode() != null) {
					String pricingHint;
					if (segment.getStats() != null) {
						pricingHint = IptMapUtils.getPriceText(this.context, segment.getStats()
																						 .getPriceAndPayment(), false);
					} else {
						pricingHint = null;
					}
					switch (segment.getTransportMode()) {
						case "SHARED_MOPED":
						case "SHARED_CAR":
						case "CAR": {
							iconRes = IptMapUtils.getDropOffIconRes(segment.getDropOffDetails());

							Spanned spacesHint;
							// Free spaces come from the live measurement, total and available,
							// when present; else from the static parking record, total only; else
							// none.
							if (segment.getDropOffDetails() != null && segment.getDropOffDetails()
																			  .getCarParkingDetails() != null) {
								if (segment.getDropOffDetails()
										   .getCarParkingDetails()
										   .getCarParkingMeasurement() != null) {
									spacesHint = IptMapUtils.getParkingSpacesText(this.context,
											segment.getDropOffDetails()
												   .getCarParkingDetails()
												   .getCarParkingMeasurement()
												   .getTotalSpotCount(),
											segment.getDropOffDetails()
												   .getCarParkingDetails()
												   .getCarParkingMeasurement()
												   .getAvailableSpotCount(),
											false, true);
								} else if (segment.getDropOffDetails()
												  .getCarParkingDetails()
												  .getCarParking() != null) {
									spacesHint = IptMapUtils.getParkingSpacesText(this.context,
											segment.getDropOffDetails()
												   .getCarParkingDetails()
												   .getCarParking()
												   .getTotalSpotCount(), null, false, true);
								} else {
									spacesHint = null;
								}

								// The title falls back from the parking name to the start name to
								// the end name, and keeps the generic parking title when all are
								// empty.
								if (segment.getDropOffDetails()
										   .getCarParkingDetails()
										   .getCarParking() != null
										&& !TextUtils.isEmpty(segment.getDropOffDetails()
																	 .getCarParkingDetails()
																	 .getCarParking()
																	 .getName())) {
									dropOffTitle = HtmlFormatter.mediumFont(segment.getDropOffDetails()
																				   .getCarParkingDetails()
																				   .getCarParking()
																				   .getName());
								} else if (this.segment.getStart() != null && !TextUtils.isEmpty(this.segment.getStart().name)) {
									dropOffTitle = HtmlFormatter.mediumFont(this.segment.getStart().name);
								} else if (this.segment.getEnd() != null && !TextUtils.isEmpty(this.segment.getEnd().name)) {
									dropOffTitle = HtmlFormatter.mediumFont(this.segment.getEnd().name);
								}
								// The parking detail button needs showAllButtons, a parking with
								// an id, and mode CAR.
								if (showAllButtons
										&& segment.getDropOffDetails()
												  .getCarParkingDetails()
												  .getCarParking() != null
										&& !TextUtils.isEmpty(segment.getDropOffDetails()
																	 .getCarParkingDetails()
																	 .getCarParking()
																	 .getId())
										&& "CAR".equals(segment.getTransportMode())) {
									binding.parkingDetailButton.setVisibility(View.VISIBLE);
									binding.parkingDetailButton.setOnClickListener(new ViewClickListener(2, this, segment));
								} else {
									binding.parkingDetailButton.setVisibility(View.GONE);
								}

								// The description lists the zone-type label and the source id
								// joined with " - ". A zone type not listed contributes only the
								// source id, and NO_ZONE or an empty type gives an empty
								// description.
								if (segment.getDropOffDetails()
										   .getCarParkingDetails()
										   .getCarParking() != null
										&& !TextUtils.isEmpty(segment.getDropOffDetails().getCarParkingDetails().getCarParking().getZoneType())
										&& !"NO_ZONE".equals(segment.getDropOffDetails().getCarParkingDetails().getCarParking().getZoneType())) {
									StringBuilder zoneTypeSb = new StringBuilder();

									switch (segment.getDropOffDetails().getCarParkingDetails().getCarParking().getZoneType()) {
										case "ORANGE_ZONE":
											zoneTypeSb.append(getString(StringRes.parking_map_filter_category_vis_title));
											break;
										case "BLUE_ZONE":
											zoneTypeSb.append(getString(StringRes.parking_map_filter_category_res_title));
											break;
										case "VIOLET_ZONE":
											zoneTypeSb.append(getString(StringRes.parking_map_filter_category_mix_title));
											break;
										default:
											break;
									}

									if (!TextUtils.isEmpty(segment.getDropOffDetails().getCarParkingDetails().getCarParking().getSourceId())) {
										if (!TextUtils.isEmpty(zoneTypeSb)) {
											zoneTypeSb.append(" - ");
										}
										zoneTypeSb.append(segment.getDropOffDetails().getCarParkingDetails().getCarParking().getSourceId());
									}

									desc = zoneTypeSb.toString();
								} else {
									desc = "";
								}
							} else {
								desc = "";
								spacesHint = null;
							}
							// CAR ends after its own rows through the break below, so the rows
							// after this block are only for SHARED_CAR and SHARED_MOPED.
							if ("CAR".equals(segment.getTransportMode())) {
								if (!TextUtils.isEmpty(spacesHint)) {
									LinearLayout spacesLayout = binding.detailsLayout;
									spacesLayout.addView(IptMapUtils.createInfoLayout(spacesLayout.getContext(),
											DrawableResources2.ic_parking_small_filled, iconColor,
											AppUtilsKt.fromHtmlCompat(getString(StringRes.ipt_route_detail_parking_spaces_title)), spacesHint,
											false, null, null));
								}
								// With a Parking record, the hourly tariff at the start time is
								// shown in a clickable row. With showAllButtons the pay button
								// includes the price text when stats carry a price, and without an
								// hourly price the row shows "-".
								Parking park = segment.getParking();
								if (park != null) {
									Date startTime = segment.getStartDateTimeForView();
									List<ParkingPriceTariff> tariffs = park.getPriceTariffs();
									ParkingPriceTariffsSorted tariffsSorted = new ParkingPriceTariffsSorted(tariffs, startTime);
									Date t = segment.getStart()
													.getDateTime();
									Integer hourlyPrice = tariffsSorted.getCurrentHourlyPrice(park.getHolidays(), t);

									String link;
									if (showAllButtons) {
										IptPriceAndPayment stats = segment.getStats() == null ? null : segment.getStats()
																		  .getPriceAndPayment();
										if (stats != null) {
											binding.openAppButton.setText(getString(StringRes.parking_pay_short_btn_hint,
													" - " + pricingHint));
										} else {
											binding.openAppButton.setText(getString(StringRes.parking_pay_short_btn_hint, ""));
										}
										binding.openAppButton.setOnClickListener(new ActionClickListener5(4, this, segment));
										if (hourlyPrice != null) {
											link = getString(StringRes.parking_price_hint, ParkingViewUtils.formatNumber(hourlyPrice.intValue()));
										} else {
											link = "-";
										}
									} else {
										binding.openAppButton.setVisibility(View.GONE);
										link = "-";
									}

									Context ct = binding.detailsLayout.getContext();
									ParkingZoneInfoLayout tariffLayout = IptMapUtils.createInfoLayout(ct,
											DrawableResources2.ic_dollar_small_ropid, iconColor,
											new SpannableString(getString(StringRes.parking_map_price_per_hour_title)),
											AppUtilsKt.fromHtmlCompat(HtmlFormatter.mediumFont(link)), true,
											null,
											new ParkingTariffClickListener(this, park, tariffsSorted));
									binding.detailsLayout.addView(tariffLayout);
								} else {
									// Without a Parking record, a park-and-ride place with a web
									// payment URL gets a visible pay button, showing the price
									// unless its accuracy is UNKNOWN.
									if (showAllButtons
											&& segment.getDropOffDetails()
													  .getCarParkingDetails()
													  .getCarParking() != null
											&& "PARK_AND_RIDE".equals(segment.getDropOffDetails()
																			 .getCarParkingDetails()
																			 .getCarParking()
																			 .getType())
											&& !TextUtils.isEmpty(segment.getDropOffDetails()
																		 .getCarParkingDetails()
																		 .getCarParking()
																		 .getWebAppPaymentUrl())) {
										if (segment.getStats() != null && segment.getStats()
																				 .getPriceAndPayment() != null
												&& !"UNKNOWN".equals(segment.getStats()
																			.getPriceAndPayment()
																			.getPriceAccuracy())) {
											binding.openAppButton.setText(getString(StringRes.parking_pay_short_btn_hint,
													" - " + pricingHint));
										} else {
											binding.openAppButton.setText(getString(StringRes.parking_pay_short_btn_hint, ""));
										}
										binding.openAppButton.setVisibility(View.VISIBLE);
										binding.openAppButton.setOnClickListener(new ClickRouter(3, this, segment));
									} else {
										binding.openAppButton.setVisibility(View.GONE);
									}

									// The generic price row appears only when a price text exists.
									if (!TextUtils.isEmpty(pricingHint)) {
										LinearLayout priceLayout = binding.detailsLayout;
										priceLayout.addView(IptMapUtils.createTextInfoLayout(priceLayout.getContext(), DrawableResources2.ic_dollar_small_ropid, iconColor,
												this.getString(StringRes.ipt_route_detail_parking_price_title), pricingHint));
									}
								}
								// The parking length is the advanced-filter setting multiplied by
								// 60 and rounded, so 1.5 becomes 90 before formatting.
								LinearLayout durationLayout = binding.detailsLayout;
								durationLayout.addView(IptMapUtils.createTextInfoLayout(durationLayout.getContext(),
										DrawableResources2.ic_clock_small_ropid, iconColor,
										getString(StringRes.ipt_route_detail_set_parking_length_title),
										TimeFormatter.formatDurationMinutes(this.context, Math.round(AppPreferences.instance.getAdvancedFilters()
																															.getParkingMaxDuration() * 60.0F))));
								break;
							}
							// SHARED_CAR and SHARED_MOPED: a mode-specific price row, free spaces,
							// a possibilities hint when a Parking exists or zones were found, and
							// the operator row.
							binding.parkingDetailButton.setVisibility(View.GONE);
							LinearLayout priceLayout = binding.detailsLayout;
							priceLayout.addView(IptMapUtils.createTextInfoLayout(priceLayout.getContext(), DrawableResources2.ic_dollar_small_ropid, iconColor,
									this.getParkingPriceHint(segment.getTransportMode()), pricingHint));
							if (!TextUtils.isEmpty(spacesHint)) {
								LinearLayout spacesLayout = binding.detailsLayout;
								spacesLayout.addView(IptMapUtils.createInfoLayout(spacesLayout.getContext(),
										DrawableResources2.ic_parking_small_filled, iconColor,
										AppUtilsKt.fromHtmlCompat(this.getString(StringRes.ipt_route_detail_parking_spaces_title)), spacesHint, false,
										null, null));
							}
							if (segment.getParking() != null || zonesFound) {
								LinearLayout possibilitiesLayout = binding.detailsLayout;
								possibilitiesLayout.addView(IptMapUtils.createTextInfoLayout(possibilitiesLayout.getContext(),
										DrawableResources2.ic_info_round_filled, iconColor,
										getString(StringRes.ipt_route_detail_parking_possibilities_hint, ""), null));
							}
							addMobilityOperatorZones(segment.getMobilityOperator(), iconColor);
							break;
						}
						case "SHARED_BIKE":
						case "SHARED_SCOOTER": {
							// Shared bike or scooter drop-off. With a station record and a start
							// name, the title is the start name and the description tells a
							// virtual station from a physical one by name; physical stations show
							// capacity and free docks. Without a start name, the station hint
							// becomes the title and only free docks are shown.
							iconRes = "SHARED_BIKE".equals(segment.getTransportMode()) ? DrawableResources2.web_pid_ikona_parking_bike : DrawableResources2.web_pid_ikona_parking_scooter;
							Spanned spacesHint;
							if (segment.getDropOffDetails() != null
									&& segment.getDropOffDetails()
											   .getDropOffStation() != null) {
								IptStationInformation station = segment.getDropOffDetails()
																	   .getDropOffStation()
																	   .getStationInformation();
								if (station != null) {
									String stationName = station.getName();
									if (!TextUtils.isEmpty(segment.getStart().name)) {
										dropOffTitle = HtmlFormatter.mediumFont(segment.getStart().name);
										if (station.getVirtualStation() != null && station.getVirtualStation()) {
											desc = getString(StringRes.ipt_route_detail_parking_virtual_station_title);
											spacesHint = null;
										} else {
											desc = getString(StringRes.ipt_route_detail_parking_station_hint,
													TextUtils.isEmpty(stationName) ? "" : "- " + stationName);
											spacesHint = IptMapUtils.getParkingSpacesText(this.context,
													station.getCapacity() == null ? null
															: Integer.valueOf(station.getCapacity().intValue()),
													segment.getDropOffDetails()
														   .getDropOffStation()
														   .getStationStatus() != null
															&& segment.getDropOffDetails()
																	  .getDropOffStation()
																	  .getStationStatus()
																	  .getNumDocksAvailable() != null
															? Integer.valueOf(segment.getDropOffDetails()
																					 .getDropOffStation()
																					 .getStationStatus()
																					 .getNumDocksAvailable()
																					 .intValue()) : null,
													false, true);
										}
									} else {
										dropOffTitle = HtmlFormatter.mediumFont(this.getString(StringRes.ipt_route_detail_parking_station_hint,
												TextUtils.isEmpty(stationName) ? "" : "- " + stationName));
										spacesHint = IptMapUtils.getParkingSpacesText(this.context, null,
												segment.getDropOffDetails()
													   .getDropOffStation()
													   .getStationStatus() != null
														&& segment.getDropOffDetails()
																  .getDropOffStation()
																  .getStationStatus()
																  .getNumDocksAvailable() != null
														? Integer.valueOf(segment.getDropOffDetails()
																				 .getDropOffStation()
																				 .getStationStatus()
																				 .getNumDocksAvailable()
																				 .intValue()) : null,
												false, true);
										desc = "";
									}
								} else {
									desc = "";
									spacesHint = null;
								}
							} else {
								if (!TextUtils.isEmpty(segment.getStart().name)) {
									dropOffTitle = HtmlFormatter.mediumFont(segment.getStart().name);
								}
								desc = "";
								spacesHint = null;
							}
							// When zones were found and the operator has stations (opActive is the
							// loader's enabled flag), both the in-zone price and a zero station
							// price are shown with an in-zone-or-in-station hint. Otherwise the
							// generic price row appears and, with zones, the plain possibilities
							// hint.
							if (zonesFound && opActive) {
								if (!TextUtils.isEmpty(pricingHint)) {
									LinearLayout zoneLayout = binding.detailsLayout;
									zoneLayout.addView(IptMapUtils.createTextInfoLayout(zoneLayout.getContext(), DrawableResources2.ic_dollar_small_ropid, iconColor,
											getString(StringRes.ipt_route_detail_parking_price_in_zone_title), pricingHint));
								}
								LinearLayout stationLayout = binding.detailsLayout;
								stationLayout.addView(IptMapUtils.createTextInfoLayout(stationLayout.getContext(), DrawableResources2.ic_dollar_small_ropid, iconColor,
										getString(StringRes.ipt_route_detail_parking_price_in_station_title),
										getString(StringRes.ipt_route_detail_price_hint, Float.valueOf(0.0F))));
								LinearLayout possibilitiesLayout = binding.detailsLayout;
								possibilitiesLayout.addView(IptMapUtils.createInfoLayout(possibilitiesLayout.getContext(),
										DrawableResources2.ic_info_round_filled, iconColor,
										AppUtilsKt.fromHtmlCompat(getString(StringRes.ipt_route_detail_parking_possibilities_hint,
												getString(StringRes.ipt_route_detail_parking_or_hint,
														HtmlFormatter.mediumFont(getString(StringRes.ipt_route_detail_parking_in_station_info))))),
										null, false, null, null));
							} else {
								LinearLayout priceLayout = binding.detailsLayout;
								priceLayout.addView(IptMapUtils.createTextInfoLayout(priceLayout.getContext(), DrawableResources2.ic_dollar_small_ropid, iconColor,
										this.getParkingPriceHint(segment.getTransportMode()), pricingHint));
								if (zonesFound) {
									LinearLayout possibilitiesLayout = binding.detailsLayout;
									possibilitiesLayout.addView(IptMapUtils.createTextInfoLayout(possibilitiesLayout.getContext(),
											DrawableResources2.ic_info_round_filled, iconColor,
											getString(StringRes.ipt_route_detail_parking_possibilities_hint, ""), null));
								}
							}

							if (!TextUtils.isEmpty(spacesHint)) {
								LinearLayout spacesLayout = binding.detailsLayout;
								spacesLayout.addView(IptMapUtils.createInfoLayout(spacesLayout.getContext(),
										DrawableResources2.ic_parking_small_filled, iconColor,
										AppUtilsKt.fromHtmlCompat(this.getString(StringRes.ipt_route_detail_parking_spaces_title)), spacesHint, false,
										null, null));
							}

							addMobilityOperatorZones(segment.getMobilityOperator(), iconColor);
							break;
						}
						// A bicycle drop-off at a bike stand uses the start name as title and the
						// stand as description, or the stand title alone; there is no open-app
						// button.
						case "BICYCLE":
							iconRes = DrawableResources2.web_pid_ikona_parking_bike;
							binding.openAppButton.setVisibility(View.GONE);
							if (segment.getDropOffDetails() != null && segment.getDropOffDetails()
																			  .getBicycleParkingDetails() != null
									&& segment.getDropOffDetails()
											  .getBicycleParkingDetails()
											  .getBicycleParking() != null) {
								if (!TextUtils.isEmpty(segment.getStart().name)) {
									dropOffTitle = HtmlFormatter.mediumFont(segment.getStart().name);
									desc = getString(StringRes.ipt_route_detail_bike_stand_title);
								} else {
									dropOffTitle = HtmlFormatter.mediumFont(getString(StringRes.ipt_route_detail_bike_stand_title));
								}
								break;
							}
							desc = "";
							break;
						default:
							iconRes = DrawableResources2.ic_parking_unknown;
							desc = "";
							break;
					}
				} else {
					desc = "";
				}

				// The bottom row stays only while the parking detail button is visible, which
				// needs CAR with showAllButtons and a parking id; otherwise the whole row is
				// hidden, navigate button included.
				if (binding.parkingDetailButton.getVisibility() == View.GONE) {
					binding.bottomButtons.setVisibility(View.GONE);
				}
				urlHint = null;
				headerClickListener = null;
				title = dropOffTitle;
			} else {
				urlHint = null;
				headerClickListener = null;
				title = "";
				desc = "";
			}
			// Only the PT branch shows the PT info area.
			ptInfoVisibility = View.GONE;
		}

		// setData receives the values chosen by whichever branch ran.
		binding.vehicleInfo.setData(title, desc, urlHint, iconRes, segmentColor, ptInfoVisibility, headerClickListener);
		if (binding.detailsLayout.getChildCount() > 0) {
			binding.detailsLayout.setVisibility(View.VISIBLE);
			return;
		}
		binding.detailsLayout.setVisibility(View.GONE);
	}

	/**
	 * Empty type for the zone-load callback. onPostExecute casts it to RefreshTarget and reads its
	 * fragment, so any other implementation would fail that cast.
	 */
	public interface RefreshCallback {
	}

	/**
	 * Reads an operator's geofencing zones and, when the operator has stations, those inside the
	 * bounding box from IptDatabase on a background thread. It then draws them on the main thread
	 * and, given a callback, rebinds the details.
	 */
	public final class MobilityZonesLoadTask extends AsyncTask {
		public final RefreshCallback callback;
		public final LatLng northEast;
		public final LatLng southWest;

		public MobilityZonesLoadTask(RefreshCallback callback, LatLng northEast, LatLng southWest) {
			this.callback = callback;
			this.northEast = northEast;
			this.southWest = southWest;
		}

		@Override
		public final Object doInBackground(Object[] params) {
			String[] args = (String[]) params;
			// With an empty operator id nothing is read, and the result carries null zones and
			// stations with enabled false.
			boolean hasStations = false;
			String operatorId = args[0];
			String transportMode = args[1];
			List<IptMobilityOperatorGeofencingZones> zones = null;
			List<IptVehicleStation> stations = null;
			if (!TextUtils.isEmpty(operatorId)) {
				// The database lock is held from here until unlockForWrite while zones and
				// stations are read.
				IptDatabase.lockForWrite();
				IptDatabase database = IptDatabase.getInstance(IptRouteSegmentDetailFragment.this.context);
				zones = database.getDao()
								.getGeofencingZones(operatorId);
				hasStations = database.getDao()
									  .hasOperator(operatorId);
				if (zones != null) {
					// getZones, getStationAreaObject and getPolygons are called here and their
					// results dropped; onPostExecute calls the same getters again on the main
					// thread.
					for (IptMobilityOperatorGeofencingZones zone : zones) {
						zone.getZones();
					}
				}
				// hasOperator decides whether stations are queried at all and becomes the result's
				// enabled flag.
				if (hasStations) {
					LatLng ne = northEast;
					if (ne != null) {
						LatLng sw = southWest;
						if (sw != null) {
							// The box is passed as south-west latitude and longitude followed by
							// north-east latitude and longitude.
							stations = database.getDao()
											   .getStationsInBounds(operatorId, sw.latitude, sw.longitude, ne.latitude, ne.longitude);
							if (stations != null) {
								for (IptVehicleStation station : stations) {
									station.getStationAreaObject();
									if (station.getStationAreaObject() != null) {
										station.getStationAreaObject()
											   .getPolygons();
									}
								}
							}
						}
					}
				}
				IptDatabase.unlockForWrite();
			}
			IptMobilityOperatorZonesAndStations result = new IptMobilityOperatorZonesAndStations(0);
			result.operatorCode = operatorId;
			// The transport mode travels in operatorName; onPostExecute reads it back from there
			// to choose the station icon.
			result.operatorName = transportMode;
			result.geofencingZones = zones;
			result.vehicleStations = stations;
			result.enabled = hasStations;
			return result;
		}

		@Override
		public final void onPostExecute(Object o) {
			IptMobilityOperatorZonesAndStations result = (IptMobilityOperatorZonesAndStations) o;
			super.onPostExecute(result);
			IptRouteSegmentDetailFragment fragment = IptRouteSegmentDetailFragment.this;
			if (fragment.isVisible()) {
				List<IptMobilityOperatorGeofencingZones> zones = result.geofencingZones;
				if (zones != null) {
					for (IptMobilityOperatorGeofencingZones zone : zones) {
						// Zones without geometry JSON are skipped, and each polygon of the rest is
						// drawn with the dash pattern.
						if (zone != null && !TextUtils.isEmpty(zone.geometryJson)) {
							List<List<LatLng>> polygons = zone.getZones();
							if (polygons != null) {
								for (List<LatLng> polygon : polygons) {
									fragment.googleMap.addPolygon(IptMapUtils.createPolygonOptions(polygon, fragment.dashPattern, -16777216));
								}
							}
						}
					}
				}
				List<IptVehicleStation> stations = result.vehicleStations;
				String transportMode = result.operatorName;
				if (stations != null) {
					// Bike stations get the bike station icon; every other mode gets the scooter
					// one.
					int stationIcon = "SHARED_BIKE".equals(transportMode) ? DrawableResources2.web_pid_ikona_parking_station_bike
							: DrawableResources2.web_pid_ikona_parking_station_scooter;
					for (IptVehicleStation station : stations) {
						// Stations with invalid coordinates are skipped along with their area
						// polygons. Valid ones get a circle marker drawn above markers at the
						// default zIndex of 0, plus their area outlines.
						if (station.isLocationValid()) {
							GoogleMap map = fragment.googleMap;
							MarkerOptions options = IptMapUtils.createCircleMarker(fragment.context, stationIcon, station.getLat(), station.getLon());
							options.zIndex(1.0F);
							map.addMarker(options);
							if (station.getStationAreaObject() != null) {
								List<List<LatLng>> polygons = station.getStationAreaObject()
																	 .getPolygons();
								if (polygons != null) {
									for (List<LatLng> polygon : polygons) {
										fragment.googleMap.addPolygon(IptMapUtils.createPolygonOptions(polygon, fragment.dashPattern, -16777216));
									}
								}
							}
						}
					}
				}
				RefreshCallback cb = callback;
				if (cb != null) {
					List<IptMobilityOperatorGeofencingZones> loadedZones = result.geofencingZones;
					// zonesFound means at least one zone row was found. Stations inside the box
					// are not counted, only whether the operator has stations at all.
					boolean zonesFound = loadedZones != null && !loadedZones.isEmpty();
					boolean hasStations = result.enabled;
					((IptRouteSegmentDetailFragment) ((RefreshTarget) cb).fragment).refreshSegmentDetails(zonesFound, hasStations);
				}
			}
		}
	}
}
