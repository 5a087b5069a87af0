/*
 * Re-plans a car-and-transit route from its parking segment. onViewCreated rebuilds the saved
 * search request with a new origin, departure, car vehicle, result count, modes and a growing set
 * of blocked car parkings, then calls loadAlternatives. loadAlternatives posts the request through
 * Retrofit and reads the reply once as raw text, which it parses both as a JSON array and as an
 * IptRoutingResponse. RoutingTask resolves operators and parking against write-locked local
 * databases off the main thread and compresses the raw reply. Its onPostExecute geocodes the
 * segments into AlternativesGeocodedListener. plansCall, routingTask and loader are cancelled
 * whenever a load restarts or the screen hides.
 */
package unnamed;

import okhttp3.ResponseBody;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import cz.pelvedex.praguepublictransport.api.IptApi;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPointEx;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoutingResponse;
import cz.pelvedex.praguepublictransport.workers.OfflineDatabasesWorker;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment to search alternative parking places
 */
public class FindAlternativeFragment extends ToolbarFragment<FragmentFindAlternativeParkingBinding> {

	/**
	 * Holds the in-flight request so a refresh or hiding the screen can cancel it; onFailure drops
	 * cancelled calls silently.
	 */
	public Call<ResponseBody> plansCall;
	public IptRoute route;
	public IptRouteSegment parkingSegment;
	/**
	 * Built once in onViewCreated and reused unchanged by the refresh menu item and the swipe
	 * listener.
	 */
	public JSONObject searchParams;
	public RoutingTask routingTask;
	public RouteBounds settings;
	/**
	 * Set in onViewCreated; onScreenHidden, loadAlternatives and onPostExecute call it without a
	 * null check, so onViewCreated must have reached that assignment first.
	 */
	public GeocodingManager loader;

	/**
	 * JSONArray extension - check whether array contains supplied string
	 * @param jsonArray array
	 * @param curString string
	 * @return true if array contains string
	 */
	public static boolean containsString( JSONArray jsonArray, String curString){
		// Linear scan of the array. If reading an entry throws, the exception is logged and false
		// is returned, so the caller appends the mode anyway.
		try{
			for (int i = 0; i < jsonArray.length(); i++) {
				if(curString.equals(jsonArray.getString(i))) {
					return true;
				}
			}
		} catch (JSONException ex) {
			AppLogger.logException(ex);
		}
		return false;
	}
	
	@Override
	public final Integer getTitleResId() {
		return StringRes.find_alternative_parking_title;
	}
	
	@Override
	public final boolean isConnectionDetail() {
		return true;
	}

	@Override
	public final int getLayoutId() {
		return LayoutRes.fragment_find_alternative_parking;
	}

	@Override
	public final Integer getOptionsMenuId() {
		return MenuRes.menu_find_alternative_parking;
	}

	@Override
	public final void onScreenHidden() {
		if (plansCall != null){
			plansCall.cancel();
		}
		if (routingTask != null) {
			// Passing false lets a running doInBackground finish, so it still reaches its unlock
			// calls on both databases.
			routingTask.cancel(false);
		}
		loader.cancelAll();
	}

	/**
	 * Load alternative plans for specific route
	 * @param route selected route
	 * @param parkingSegment parking segment of the selected route
	 * @param searchParams search request
	 */
	public final void loadAlternatives(IptRoute route, IptRouteSegment parkingSegment, JSONObject searchParams){
		
		// The previous request and any geocoding are cancelled first, so replies from an older
		// search do not reach the callbacks after a refresh.
		if (plansCall != null){
			plansCall.cancel();
		}
		loader.cancelAll();

		final Retrofit retrofit;
		try {

			retrofit = IptApi.getRetrofit();
			final IptApi.IntermodalRoutingApi api = retrofit
					.create(IptApi.IntermodalRoutingApi.class);

            // The org.json request is serialised and reparsed into a Gson JsonObject because
            // getPlans takes that type; malformed text lands in the JsonSyntaxException handler at
            // the end.
            final JsonObject jsonObject = (JsonObject) JsonParser.parseString(searchParams.toString());
            plansCall = api.getPlans(jsonObject);
			// With routes already listed, only the swipe spinner shows; otherwise the full loading
			// layout replaces any earlier error.
			if (binding.routesContainer.getVisibility() == View.VISIBLE){
				// keep the list visible while refreshing
				binding.swipeRefreshLayout.setRefreshing(true);
			}
			else{
				binding.errorLayout.setVisibility(View.GONE);
				binding.loadingLayout.setVisibility(View.VISIBLE);
			}
			
			plansCall.enqueue(new Callback<>() {
				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					if (call.isCanceled()){
						return;
					}
					// The callback can arrive after the user left the screen, and binding must not
					// be touched then.
					if (isVisible()){
						
						ApiError cause = ApiErrorsKt.convertToApiError(t);
						if (!TextUtils.isEmpty(cause.getMessage())){
							showError(cause.getMessage());
						}
						else{
							showError(getString(StringRes.err_unknown_error));
						}
					}
				}

				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (isVisible()) { // Do not process response if user already left fragment

						ResponseBody body = response.body();
						// A non-2xx reply has a null body, so the error body is read the same way,
						// letting a routing status in an error reply still be handled.
						if (body == null && response.errorBody() != null) {
							body = response.errorBody();
						}
                        JSONArray plannedRoutesResponse = null;
						String rawResponse = null;
						IptRoutingResponse iptResponse = null;

						if (body != null) {
							final Annotation[] annotations = new Annotation[0];
							Converter<ResponseBody, IptRoutingResponse>
									converter
									= retrofit.responseBodyConverter(IptRoutingResponse.class,
									annotations);
							ResponseBody copiedBody = null;
							
							try {
								// A ResponseBody can be read only once. Its text is kept for
								// RoutingTask and wrapped in a fresh body for the Retrofit
								// converter.
								rawResponse = body.string();
								copiedBody = ResponseBody.create(body.contentType(), rawResponse) ;

								JSONObject jsonResponse = new JSONObject(rawResponse);
								// The raw plannedRoutes array is kept alongside the typed model
								// because attachRouteData takes both.
								plannedRoutesResponse = jsonResponse.optJSONArray("plannedRoutes");
							}
							catch (JSONException | IOException e) {
								AppLogger.logException(e);
							}

							// copiedBody is null only if reading the text failed; the converter
							// then does not run and the empty default below is used. A JSON parse
							// failure after reading still lets the converter run.
							if (copiedBody != null) {
								try {
									iptResponse = converter.convert(copiedBody);
								}
								catch (IOException e) {
									AppLogger.logException(e);
								}
							}
						}


						// A missing or unconvertible reply becomes an empty response, so the
						// status checks below never dereference null.
						if (iptResponse == null || iptResponse.getRoutingStatus() == null) {
							iptResponse = new IptRoutingResponse(0);
						}

						// get offline databases for failed requests due to needed change
						if ("OK_REQUEST_CHANGED".equals(iptResponse.getRoutingStatus()) || "PLAN_NOT_FOUND_REQUEST_CHANGED".equals(iptResponse.getRoutingStatus())) {
							// Both request-changed statuses schedule offline database updates,
							// even when the plan list turns out empty and an error is shown below.
							OfflineDatabasesWorker.enqueueDatabaseUpdates(context, true);
						}
						
						// process plans
						if ("OK".equals(iptResponse.getRoutingStatus())
								|| ("OK_REQUEST_CHANGED".equals(iptResponse.getRoutingStatus())
								&& iptResponse.getPlannedRoutes() != null
								&& iptResponse.getPlannedRoutes().size() > 0)) {
		                	
		            		
			                // Each new plan gets the original route's origin, destination and
			                // time; null passZones become an empty list.
			                IptMapUtils.attachRouteData(
									iptResponse,
									plannedRoutesResponse,
					                route.originPlace,
					                route.destinationPlace,
					                route.dateTime,
									route.passZones != null ? route.passZones : new ArrayList<>()
							);

							// copy blocked parking ids to the car drop-off segments of the new routes
							if (iptResponse.getPlannedRoutes() != null){
								// iterate over all routes
								for (IptRoute newRoute : iptResponse.getPlannedRoutes()){
									if (newRoute.getSegments() != null){
										for (IptRouteSegment segment : newRoute.getSegments()){
											// Only car drop-offs with parking details receive the
											// set, so each new parking stop carries the same
											// accumulated blocked ids as the segment this screen
											// started from.
											if ("DROPOFF".equals(segment.getSegmentType())
													&&
													"CAR".equals(segment.getTransportMode())
													&&
													segment.getDropOffDetails() != null
													&&
													segment.getDropOffDetails().getCarParkingDetails() != null){
												segment.setBlockedParkingIds(parkingSegment.getBlockedParkingIds());
											}
										}

									}

								}

							}

		                	String searchParamsJson = searchParams.toString();
							
							if (routingTask != null) {
								// An older task is cancelled before the new one starts; AsyncTask
								// then runs onCancelled instead of onPostExecute, so only the
								// newest result is shown.
								routingTask.cancel(false);
							}
							
							routingTask = new RoutingTask(searchParamsJson, rawResponse);
							routingTask.execute(iptResponse);
		               
		            		
		            	}
		                else{
		                	// Every other status, including that of the empty default, ends here.
		                	showError(getString(StringRes.find_alternative_error_title));
		                }
					}
				}
			});
		}
		catch (JsonSyntaxException ex) {
			AppLogger.logException(ex);
			showError(getString(StringRes.err_unknown_error));
		}
	}
	
	/**
	 * If routes are already listed they stay, and the message appears in a dialog; otherwise the
	 * error layout replaces loading and the list. Swipe-to-refresh stays enabled only while there
	 * are routes to refresh over.
	 */
	public final void showError(String message) {
		binding.swipeRefreshLayout.setRefreshing(false);
		binding.swipeRefreshLayout.setEnabled(binding.routesContainer.getChildCount() > 0);
		
		if (binding.routesContainer.getChildCount() > 0) {
			((BaseActivity)getActivity()).showAlertDialog(getString(StringRes.dialog_error), message, -1);
		} else {
			binding.loadingLayout.setVisibility(View.GONE);
			binding.routesContainer.setVisibility(View.GONE);
			binding.errorLayout.setVisibility(View.VISIBLE);
			binding.errorText.setText(message);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		final int id = item.getItemId();

		if (id == ViewIds.action_refresh) {
			// Refresh reuses the stored route, segment and request; super's result is returned
			// whatever the item.
			loadAlternatives(this.route, this.parkingSegment, this.searchParams);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final Bundle args = getArguments();
		// Disabled until routes exist; showError re-enables it only when routesContainer has
		// children.
		binding.swipeRefreshLayout.setEnabled(false);
		
		if (args != null) {
			
			try {
				this.route = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_ROUTE");
				this.parkingSegment = args.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_PARKING_SEGMENT");
				// 0 means no coordinate was given, matching create.
				double fromLat = args.getDouble("cz.pelvedex.praguepublictransport.BUNDLE_FROM_LAT", 0);
				double fromLng = args.getDouble("cz.pelvedex.praguepublictransport.BUNDLE_FROM_LNG", 0);
				loader = GeocodingManager.getInstance();
				settings = RouteBounds.getInstance();
				final String searchParamsJson = settings.searchRequestJson;

				// A missing route, segment or saved request closes the screen before any request
				// is sent.
				if (this.route == null
						|| this.parkingSegment == null
						|| searchParamsJson == null) {
					popBackStack();
					return;
				}

				final var tracker = AppState.instance;
				final Location lastLocation = tracker.location;
				
				// prepare new search parameters from the original request
				// with changed departure, origin, vehicle and blocked parking places
				searchParams = new JSONObject(searchParamsJson);
				ServerClock serverClock = ServerClock.instance;
				if (serverClock == null) {
					// ServerClock must have been initialised earlier; this exception is not caught
					// by the JSONException handler below.
					throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
				}
				Date serverTime = serverClock.now();
				Date routeDate = this.route.getStartLocation().getDateTime();
				
				// A departure in the past is replaced by the current server time with zone offset;
				// a future departure is kept.
				if (routeDate.before(serverTime)){
					searchParams.remove("departure");
					searchParams.put("departure", PragueDateUtilsKt.formatDate(serverTime, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", ""));
				}
				searchParams.remove("origin");
				JSONObject origin;
				// Origin order: both coordinates from create, else the last device location if
				// isLocationFresh accepts it with the given limits, else the parking segment's
				// start. A point lying exactly on latitude 0 or longitude 0 counts as unset.
				if (fromLat != 0 && fromLng != 0){
					origin = new JSONObject(IptMapUtils.buildGeoLocationJson(fromLat, fromLng).toString());
				} else if (lastLocation != null
					&& LocationAwareFragment.isLocationFresh(
					LocPointEx.fromLocation(lastLocation),
					60_000L,
					200.0F
				)) {
					origin = new JSONObject(
							IptMapUtils.buildGeoLocationJson(
									lastLocation.getLatitude(),
									lastLocation.getLongitude()
							).toString()
					);
				} else {
					origin = new JSONObject(IptMapUtils.buildGeoLocationJson(
							parkingSegment.getStart().getGeoLocation().getLatitude(),
							parkingSegment.getStart().getGeoLocation().getLongitude()
					).toString());
				}
				searchParams.put("origin", origin);
				searchParams.remove("originVehicle");
				JSONObject originVehicle = new JSONObject();
				originVehicle.put("transportMode", "CAR");
				searchParams.put("originVehicle", originVehicle);

				// get search settings
				JSONObject jSearchParams = searchParams.getJSONObject("searchSettings");
				// getJSONObject throws if searchSettings is absent, which sends the catch below to
				// popBackStack.
				jSearchParams.remove("maxResults");
				jSearchParams.put("maxResults", 10);
				searchParams.remove("searchSettings");
				searchParams.put("searchSettings", jSearchParams);

				// get modes settings
				JSONObject jModesParams = searchParams.getJSONObject("modesSettings");
				JSONArray jAllowedTransportModesParams = jModesParams
						.getJSONArray("allowedTransportModes");
				JSONObject jCarParams = jModesParams.getJSONObject("carSettings");
				JSONArray blockedParkingIds = new JSONArray();
				// make sure PT, WALK and CAR modes are allowed
				if (!containsString(jAllowedTransportModesParams, "PT")) {
					jAllowedTransportModesParams.put("PT");
				}
				if (!containsString(jAllowedTransportModesParams, "WALK")) {
					jAllowedTransportModesParams.put("WALK");
				}
				if (!containsString(jAllowedTransportModesParams, "CAR")) {
					jAllowedTransportModesParams.put("CAR");
				}
				jModesParams.remove("allowedTransportModes");
				jModesParams.put("allowedTransportModes", jAllowedTransportModesParams);
				jCarParams.remove("blockedParkingIds");
				HashSet<String> blockedIds = this.parkingSegment.getBlockedParkingIds();
				// The current parking's id joins the blocked set, and the set is written back to
				// the segment. Starting from blocked {A} with current parking B, the request sends
				// A and B, so each search excludes every parking already passed over; adding an id
				// already present changes nothing.
				blockedIds.add(this.parkingSegment.getDropOffDetails().getCarParkingDetails().getCarParking().getId());
				this.parkingSegment.setBlockedParkingIds(blockedIds);
				// HashSet iteration order is unspecified, so the array's order may vary between
				// runs.
				Iterator<String> it = blockedIds.iterator();
				while (it.hasNext()) {
					blockedParkingIds.put(it.next());
				}
				jCarParams.put("blockedParkingIds", blockedParkingIds);
				jModesParams.remove("carSettings");
				jModesParams.put("carSettings", jCarParams);
				searchParams.remove("modesSettings");
				searchParams.put("modesSettings", jModesParams);
				
				// prepare refresh function
				binding.swipeRefreshLayout.setOnRefreshListener(
						() -> loadAlternatives(route, parkingSegment, searchParams)
				);

				binding.swipeRefreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
				binding.routeHeader.setData(this.route, 1);
				
				// load plans
				loadAlternatives(this.route, this.parkingSegment, this.searchParams);
				
			
			} 
			catch (JSONException e) {
				// Any missing or mistyped key in the saved request, for example modesSettings or
				// carSettings, closes the screen.
				e.printStackTrace();
				popBackStack();
				return;
			}

		}
		else {
			popBackStack();
			return;
		}
	}
	
	
	/**
	 * Creates instance of this fragment
	 * @param route selected route
	 * @param parkingSegment parking segment of the route
	 * @param fromLat latitude of the new origin, 0 if not set
	 * @param fromLng longitude of the new origin, 0 if not set
	 * @return new fragment
	 */
	public static FindAlternativeFragment create(
			IptRoute route,
			IptRouteSegment parkingSegment,
			double fromLat,
			double fromLng) {

		// Keys must match those read in onViewCreated; pass 0 for both coordinates to fall back to
		// device location or the parking start.
		final Bundle args = new Bundle();
		args.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_ROUTE", route);
		args.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_PARKING_SEGMENT", parkingSegment);
		args.putDouble("cz.pelvedex.praguepublictransport.BUNDLE_FROM_LAT", fromLat);
		args.putDouble("cz.pelvedex.praguepublictransport.BUNDLE_FROM_LNG", fromLng);

		final FindAlternativeFragment fragment = new FindAlternativeFragment();
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Post-processes a routing reply off the main thread and hands it to geocoding on the main
	 * thread.
	 */
	public final class RoutingTask extends AsyncTask<IptRoutingResponse, Void, IptRoutingResponse> {

		public final String requestJson;
		public final String responseJson;
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
		 */
		public String encodedResponse;
		
		public RoutingTask(String requestJson, String responseJson){
			this.requestJson = requestJson;
			this.responseJson = responseJson;
		}
		
		@Override
		public final IptRoutingResponse doInBackground(IptRoutingResponse... response) {
			// Both databases stay write-locked while operators and parking are resolved and change
			// segments merged, and are released before compression.
			IptDatabase.lockForWrite();
			ParkingDatabase.lockForWrite();
			IptRoutingResponse iptResponse = response[0];

			IptMapUtils.resolveOperatorsAndParking(iptResponse, IptDatabase.getInstance(context), ParkingDatabase.getInstance(context));

			if (iptResponse != null && iptResponse.getPlannedRoutes() != null){
				for (IptRoute curRoute : iptResponse.getPlannedRoutes()){
					IptMapUtils.mergeRouteChangeSegments(curRoute);
				}
			}

			IptDatabase.unlockForWrite();
			ParkingDatabase.unlockForWrite();
			// Compression happens after unlocking, so the locks are not held during it.
			encodedResponse = StringCompressor.compress(responseJson);
			
			return iptResponse;
		}
		
		@Override
		public final void onPostExecute(IptRoutingResponse response){
			super.onPostExecute(response);
			
			if (isVisible()){
				// Do not process response if user already left fragment
				String encodedResponse = this.encodedResponse;
				// Earlier geocoding is cancelled so its listener cannot deliver stale routes.
				loader.cancelAll();

				if (response != null && response.getPlannedRoutes() != null && response.getPlannedRoutes().size() > 0) {

	                loader.geocodeRouteSegments(context, response.getPlannedRoutes(),
							new AlternativesGeocodedListener(FindAlternativeFragment.this, response,
									requestJson, encodedResponse));
				}
				else {
					// Views are cleared first, so showError finds no children and shows the full
					// error layout rather than a dialog.
					binding.routesContainer.removeAllViews();
					showError(getString(StringRes.find_alternative_error_title));
				}
			}
		}
	}
	
}
