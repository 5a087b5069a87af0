/*
 * Runs a Google map with a draggable bottom sheet and a child filter screen, in four modes read
 * from the arguments in onCreate: a tabbed map (0), stop picking (1), a single-operator
 * shared-vehicle map (2) and a parking map (3). onViewCreated builds the views and requests the
 * map. onMapReady picks a starting tab and calls showMapMode, which creates one of four presenters
 * (stops, sell places, parking, shared vehicles) on first use and points the map's camera, marker
 * and info-window listeners at it. Presenters call back here to show sheets, badges and refresh
 * times, and switchFragment opens or closes the filter screen and reloads the layer whose stored
 * filter changed. onScreenHidden and switchTab both go through cancelLoading, which stops the
 * tasks, calls and timers this class and the presenters hold.
 */
package unnamed;

import com.google.maps.android.clustering.ClusterManager;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.fragment.app.FragmentTransaction;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingZonesMapActivity;
import cz.pelvedex.praguepublictransport.connections.activity.ChooseStopFromMapActivity;
import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.ParkingFilter;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.SellPlacesFilter;
import cz.pelvedex.praguepublictransport.models.SharedVehiclesFilter;
import cz.pelvedex.praguepublictransport.models.Stand;
import cz.pelvedex.praguepublictransport.models.Stop;
import cz.pelvedex.praguepublictransport.models.StopsMapFilter;
import cz.pelvedex.praguepublictransport.models.WhispererIntentParams;
import cz.pelvedex.praguepublictransport.models.ipt.BaseIptResponse;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicleLocationData;
import cz.pelvedex.praguepublictransport.models.mapMarker.SellPlaceMarker;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingAverageOccupancy;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;
import cz.pelvedex.praguepublictransport.models.parking.ParkingQrCode;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerDetail;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerZone;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationsResponse;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;
import cz.pelvedex.praguepublictransport.view.bts.BaseBottomSheetMap;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapAddress;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapEntrance;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParking;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingBike;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingMachine;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingTower;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapSellPlace;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapSharedVehicle;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapStopStand;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetVehicleLocationDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * The fragment is itself the callback for the map, the location host, the message dialogs, the
 * account broadcast receiver and the bottom sheet, so each of those paths arrives as one of the
 * overridden methods below.
 */
public class MapFragment extends BaseBottomSheetFragment<MapFragmentBinding> implements OnMapReadyCallback, LocationActivity.LocationListener, PanelStateListener, DialogResultListener, DialogNegativeListener, OrderListener, FilterUpdateReceiver.FilterUpdateListener, BottomSheetCallbacks {

    /**
     * Assigned 0 in the static block, the same type value that newDefault writes into the
     * arguments.
     */
    public static final int TYPE_DEFAULT;

    /**
     * The host activity, cast in onCreate, so any host that is not a LocationActivity fails there
     * with a ClassCastException. It is used to start location updates, move the camera, attach
     * dialogs and show alerts.
     */
    public LocationActivity mapHost;
    public GoogleMap googleMap;
    /**
     * Mode from the arguments (0 to 3). It decides the title, which sheets exist, which menu items
     * are visible and which tab onMapReady starts on.
     */
    public int mapType = 0;
    /**
     * selectedTab is the last tab passed to showMapMode and is what getSelectedTab falls back to
     * when there is no binding; -1 means nothing is shown yet, so onMapReady chooses a tab from
     * mapType. pendingTab is applied once by onScreenShown in mode 0 and then reset to -1.
     */
    public int selectedTab = -1;
    public int pendingTab = -1;

    public MenuItem searchItem;
    public MenuItem filterItem;
    public TextView filterCountView;
    /**
     * Kept apart from the badge view so onPrepareOptionsMenu can restore the count after the menu
     * and its action view are rebuilt.
     */
    public int filterBadgeCount = 0;
    /**
     * The shown code never reads or sets this flag.
     */
    public boolean handled = false;

    /**
     * One presenter per tab. showMapMode creates each on first use and it then lives across tab
     * switches, so every other use checks it for null first.
     */
    public VehicleStopsMapPresenter stopsPresenter;
    public SellPlacesMapController salesPresenter;
    public ParkingMapController parkingPresenter;
    public SharedVehiclesMapFragment sharingPresenter;
    /**
     * Filled only in mode 2 from a non-empty id list, and handed to the shared-vehicles presenter
     * only in that mode.
     */
    public HashSet<String> operatorIds;

    /**
     * Last valid fix from onLocationUpdate; an invalid or null fix clears it. The camera moves and
     * the nearest-vehicle search read it.
     */
    public Location lastLocation;
    /**
     * One-shot camera targets from the arguments. onLocationUpdate clears parkingPosition after
     * using it, and showMapMode clears addressPosition after the stops presenter has been created
     * with it.
     */
    public LatLng parkingPosition;
    public LatLng addressPosition;
    /**
     * needsInitialCamera lets the first location update place the camera; pendingCameraToLocation
     * asks the next update to animate to the user's fix. Both are reset when used.
     */
    public boolean needsInitialCamera = true;
    public boolean pendingCameraToLocation = false;

    /**
     * Registered in onCreate, because AndroidX only allows registerForActivityResult before the
     * fragment is started.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ActivityResultLauncher<Intent> searchLauncher;

    public DialogFragmentHolder dialogHolder;

    public Fragment currentFragment;
    /**
     * "all" shows the four sharing mode buttons on the sharing tab; onCreate switches it to
     * "single_operator" when operator ids are passed in.
     */
    public String transportFilter = "all";

    public BottomSheetMapAddress addressSheet;
    public BottomSheetMapStopStand stopStandSheet;
    public BottomSheetMapEntrance entranceSheet;
    public BottomSheetMapSellPlace sellPlaceSheet;
    public BottomSheetMapParking parkingSheet;
    public BottomSheetMapParkingMachine parkingMachineSheet;
    public BottomSheetMapParkingBike parkingBikeSheet;
    public BottomSheetMapSharedVehicle sharedVehicleSheet;
    public BottomSheetVehicleLocationDetail vehicleDetailSheet;
    public BottomSheetMapParkingTower parkingTowerSheet;

    /**
     * Set only in mode 2. openPlace compares the two filter sets to decide whether to ask about
     * saving changed filters before it navigates.
     */
    public String operatorName = null;
    public AdvancedFilters originalFilters;
    public AdvancedFilters changedFilters;

    /**
     * Created and registered in onResume for modes 0 and 2, unregistered in onPause; it calls
     * onFilterUpdated.
     */
    public FilterUpdateReceiver accountReceiver;

    /**
     * Handles of in-flight work, each cancelled by cancelLoading.
     */
    public OperatorsTask operatorsTask;
    public Call<BaseParkingResponse<ParkingQrCode>> qrCall;
    public ParkingQrLoadTask parkingTask;

    /**
     * Navigation target held while dialog 745 is open. Each of the three handlers for that request
     * code navigates to it and then clears both fields.
     */
    public PlaceObject pendingPlace;
    public String pendingSource;
    /**
     * refreshHandler runs the refresh-time label loop started by scheduleRefresh. nextRefreshTime
     * is kept so onScreenShown can restart the loop, and hideBottomSheet clears it.
     */
    public Handler refreshHandler = null;
    public Date nextRefreshTime = null;
    /**
     * Passed to the parking presenter when it is created, then cleared by showMapMode. While set,
     * closing the parking filter screen turns on parking towers in the stored filter.
     */
    public String pendingParkingSelection = null;

    /**
     * Type key of the sheet now shown. Late results such as occupancy or tower zones are applied
     * only when it still matches.
     */
    public String sheetType;

    /**
     * Integer.MIN_VALUE means "not captured yet": onSheetChanged records each original margin or
     * padding the first time, so insets are added to the layout's own value and never stacked.
     * onDestroyView resets them all.
     */
    public int originalListBottomMargin = Integer.MIN_VALUE;
    public int originalSheetBottomMargin = Integer.MIN_VALUE;
    public int originalPanelPaddingBottom = Integer.MIN_VALUE;
    public int originalButtonPaddingBottom = Integer.MIN_VALUE;
    public int lastInsetBottom = Integer.MIN_VALUE;

    static {
        TYPE_DEFAULT = 0;
        new LatLng(50.0886116027832, 14.42138957977295);
    }

    /**
     * Builds the tabbed map (type 0) with no other arguments; onCreate also falls back to type 0
     * when the key is missing.
     */
    public static MapFragment newDefault() {
        Bundle args = new Bundle();
        args.putInt("cz.pelvedex.praguepublictransport.BUNDLE_TYPE", 0);

        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds mode 2. The ids travel as a serializable ArrayList and onCreate copies them into a
     * HashSet; a null or empty list leaves transportFilter at "all", so the sharing buttons stay
     * visible.
     */
    public static MapFragment newForOperators(ArrayList<String> operatorIds,
                                              String operatorName,
                                              AdvancedFilters originalFilters,
                                              AdvancedFilters changedFilters) {
        Bundle args = new Bundle();
        args.putInt("cz.pelvedex.praguepublictransport.BUNDLE_TYPE", 2);
        args.putSerializable("cz.pelvedex.praguepublictransport.BUNDLE_MOBILITY_OPERATORS_IDS", operatorIds);
        args.putString("cz.pelvedex.praguepublictransport.BUNDLE_MOBILITY_OPERATOR_NAME", operatorName);
        args.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_ORIG_ADVANCED_FILTERS", originalFilters);
        args.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_CHANGED_ADVANCED_FILTERS", changedFilters);

        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs the refresh-time label as a self-rescheduling loop. Callbacks already on the handler
     * are removed first, so only one loop runs; a null time resets the label and stops. Otherwise
     * each pass asks RefreshTimeViews.update for the delay until the next pass and posts itself
     * again with that delay. A pass that finds the fragment not visible returns without posting,
     * and that ends the loop until onScreenShown schedules it again.
     */
    public final void scheduleRefresh(final Date refreshTime) {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }

        if (refreshTime == null) {
            if (binding != null) {
                RefreshTimeViews.update(context, binding.bottomSheetView, null);
            }
            return;
        }

        if (refreshHandler == null) {
            refreshHandler = new Handler();
        }
        // Posting instead of calling means the first update runs on a later pass of the main loop.
        refreshHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) {
                    return;
                }

                long delayMs;
                if (binding != null) {
                    delayMs = RefreshTimeViews.update(context, binding.bottomSheetView, refreshTime);
                }
                else {
                    delayMs = 0L;
                }
                // Posting the same runnable again means removeCallbacksAndMessages(null) in
                // cancelLoading or hideBottomSheet removes the single pending pass.
                refreshHandler.postDelayed(this, delayMs);
            }
        });
    }

    /**
     * Does nothing unless the fragment is visible; otherwise it logs the navigation event and
     * hands the coordinates, label and coordinate system on to the maps navigation helper.
     */
    public final void shareLocation(final double latitude, final double longitude, String label, final String screenName, final String coordinatesSystem, final boolean showExpeditionSettings) {
        if (isVisible()) {
            AnalyticsLogger.instance.logNavigateOpen(screenName, coordinatesSystem, showExpeditionSettings);
            AppUtilsKt.openMapsNavigation(context, latitude, longitude, label, coordinatesSystem);
        }
    }

    /**
     * Opens departures for a place along one of two paths. Inside MainActivity it selects tab 0
     * with the connections fragment, creating that fragment if needed, and starts a search near
     * the place. In any other host it starts MainActivity with a navigate intent, unless mode-2
     * filters were changed, in which case a dialog asks first and its handlers do the navigation.
     */
    public final void openPlace(Activity activity, PlaceObject place, String source) {
        if (!isVisible()) {
            return;
        }
        // Places for which isCrwsStop is false are marked to be sent as latitude and longitude.
        if (!place.isCrwsStop()) {
            place.setSendAsLatLon(true);
        }
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // A finishing activity or one without a navigator is left alone, so the click is
            // dropped.
            if (!mainActivity.isFinishing() && mainActivity.fragmentNavigator != null) {
                SearchDeparturesFragment connectionsFragment = mainActivity.connectionsFragment;
                if (connectionsFragment == null) {
                    connectionsFragment = new SearchDeparturesFragment();
                    mainActivity.connectionsFragment = connectionsFragment;
                }
                mainActivity.currentFragment = connectionsFragment;
                mainActivity.selectTab(0);
                SearchDeparturesFragment shownFragment = mainActivity.connectionsFragment;
                if (shownFragment != null) {
                    shownFragment.searchNearPlace(place, source);
                }
            }
        }
        else {
            // Both filter sets must exist. Setting the target with request code 745 routes the
            // dialog's buttons to onPositiveButtonClicked, onNeutralButtonClicked and
            // onIndexChanged, which navigate to pendingPlace.
            if (originalFilters != null && changedFilters != null && changedFilters.filtersChanged(originalFilters)) {
                pendingPlace = place;
                pendingSource = source;
                MessageDialogFragment.MessageDialogBuilder b = MessageDialogFragment.newBuilder(context, getParentFragmentManager());
                b.title = getString(R.string.advanced_settings_save_dialog_title);
                b.message = getString(R.string.advanced_settings_save_dialog_msg);
                b.positiveButton = getString(R.string.advanced_settings_save_dialog_positive_btn);
                b.negativeButton = getString(R.string.advanced_settings_save_dialog_negative_btn);
                b.neutralButton = getString(R.string.advanced_settings_save_dialog_neutral_btn);
                MessageDialogFragment.MessageDialogBuilder dialog = (MessageDialogFragment.MessageDialogBuilder) b.setTarget(this, 745);
                mapHost.attachDialog(dialog);
                return;
            }
            startActivity(MainActivity.createNavigateToIntent(activity, place, source));
        }
    }

    /**
     * Stops this fragment's own work first (operator task, QR call, parking task, refresh loop),
     * then each presenter that exists. AsyncTasks are cancelled with false, so work already
     * running in the background is not interrupted, but AsyncTask then skips onPostExecute.
     */
    public final void cancelLoading() {
        if (operatorsTask != null) {
            operatorsTask.cancel(false);
        }
        if (qrCall != null) {
            qrCall.cancel();
        }
        if (parkingTask != null) {
            parkingTask.cancel(false);
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if (stopsPresenter != null) {
            // The stops presenter holds a task for stops and one for entrances, a vehicle list
            // refresher, a vehicle positions call and a vehicle detail timer. Each is stopped so
            // none of them can redraw the map after the layer is left.
            AsyncTask stopsTask = stopsPresenter.stopsLoadTask;
            if (stopsTask != null) {
                stopsTask.cancel(false);
            }
            stopsPresenter.cancelStopsLoad();
            AsyncTask vehiclesTask = stopsPresenter.entrancesLoadTask;
            if (vehiclesTask != null) {
                vehiclesTask.cancel(false);
            }
            stopsPresenter.cancelEntrancesLoad();
            Handler handler = stopsPresenter.refreshHandler;
            if (handler != null) {
                handler.removeCallbacks(stopsPresenter.vehicleListRefresher);
            }
            Call<VehicleLocationsResponse> call = stopsPresenter.vehiclePositionsCall;
            if (call != null) {
                call.cancel();
            }
            stopsPresenter.cancelVehicleDetailLoad();
            stopsPresenter.stopVehicleDetailRefreshTimer();
        }
        if (salesPresenter != null) {
            salesPresenter.cancelLoadTask();
        }
        if (parkingPresenter != null) {
            parkingPresenter.cancelAllRequests();
        }
        if (sharingPresenter != null) {
            AsyncTask vehiclesTask = sharingPresenter.locationsTask;
            if (vehiclesTask != null) {
                vehiclesTask.cancel(false);
            }
            Call<BaseIptResponse<IptVehicleLocationData>> vehiclesCall = sharingPresenter.locationsCall;
            if (vehiclesCall != null) {
                vehiclesCall.cancel();
            }
            // Unlike the other layers, the shared-vehicle markers are also removed from the
            // cluster manager here.
            sharingPresenter.clusterManager.clearItems();
        }
    }

    /**
     * A mode button is selected when the current filter holds the mode, and enabled only when the
     * initial advanced filters publish it. For example, scooters in the filter but not in the
     * published set give a disabled grey button, because styleModeButton checks enabled before
     * selected.
     */
    public final void updateSharingButtons(SharedVehiclesFilter filter) {
        HashSet<String> initialTransportModesPublishData = AppPreferences.instance.getInitialAdvancedFilters().getInitialTransportModesPublishData();
        styleModeButton(binding.scooterCard, binding.scooterIcon, R.drawable.ic_scooter, filter.getTransportModes().contains("SHARED_SCOOTER"), initialTransportModesPublishData.contains("SHARED_SCOOTER"));
        styleModeButton(binding.bikeCard, binding.bikeIcon, R.drawable.ic_bike, filter.getTransportModes().contains("SHARED_BIKE"), initialTransportModesPublishData.contains("SHARED_BIKE"));
        styleModeButton(binding.mopedCard, binding.mopedIcon, R.drawable.ic_motorcycle, filter.getTransportModes().contains("SHARED_MOPED"), initialTransportModesPublishData.contains("SHARED_MOPED"));
        styleModeButton(binding.carCard, binding.carIcon, R.drawable.ic_shared_cars, filter.getTransportModes().contains("SHARED_CAR"), initialTransportModesPublishData.contains("SHARED_CAR"));
    }

    /**
     * Stop type buttons are always enabled; only their selected state follows the filter.
     */
    public final void updateStopTypeButtons(final StopsMapFilter filter) {
        styleModeButton(binding.metroCard, binding.metroIcon, R.drawable.ic_metro_a_v, filter.isTypeEnabled(VehiclePositionRouteType.METRO), true);
        styleModeButton(binding.tramCard, binding.tramIcon, R.drawable.ic_tram_v, filter.isTypeEnabled(VehiclePositionRouteType.TRAM), true);
        styleModeButton(binding.busCard, binding.busIcon, R.drawable.ic_bus_v, filter.isTypeEnabled(VehiclePositionRouteType.BUS), true);
        styleModeButton(binding.trolleyCard, binding.trolleyIcon, R.drawable.ic_trol_v, filter.isTypeEnabled(VehiclePositionRouteType.TROLLEYBUS), true);
        styleModeButton(binding.trainCard, binding.trainIcon, R.drawable.ic_esko_v, filter.isTypeEnabled(VehiclePositionRouteType.TRAIN), true);
        styleModeButton(binding.ferryCard, binding.ferryIcon, R.drawable.ic_ferry_v, filter.isTypeEnabled(VehiclePositionRouteType.FERRY), true);
    }

    /**
     * true sets the rounded-top drawable; false clears the drawable before setting plain white,
     * since setBackgroundColor alone would keep the rounded shape's background replaced only
     * partly by color semantics of the view.
     */
    public final void setSheetBackground(LinearLayout sheet, final boolean top) {
        if (top) {
            sheet.setBackground(ContextCompat.getDrawable(context, R.drawable.background_rounded_corners_big_top));
        }
        else {
            sheet.setBackground(null);
            sheet.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAppWhite));
        }
    }

    /**
     * Modes 2 and 3 count as connection detail for the base class.
     */
    @Override
    public final boolean isConnectionDetail() {
        return mapType == 2 || mapType == 3;
    }

    /**
     * The count is stored even when there is no badge view yet. Any count above zero is shown
     * formatted with the default locale; zero or less hides the badge.
     */
    public final void setFilterCount(int count) {
        filterBadgeCount = count;
        if (filterCountView != null) {
            if (count > 0) {
                filterCountView.setVisibility(View.VISIBLE);
                filterCountView.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(count)));
                return;
            }
            filterCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes onScreenShown: clears screen tracking and unregisters this fragment from the host's
     * mapFragment field before cancelling loading. onPause and onDestroy also run it.
     */
    @Override
    public final void onScreenHidden() {
        ScreenTracker.Companion.getInstance().clearScreen();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).mapFragment = null;
        }
        if (getActivity() instanceof ParkingZonesMapActivity) {
            ((ParkingZonesMapActivity) getActivity()).mapFragment = null;
        }
        cancelLoading();
    }

    /**
     * Three looks: disabled (tertiary icon on light grey) wins over selected, so selected with
     * enabled false still looks disabled; enabled and selected is white on the primary color;
     * enabled and unselected is dark grey on white. The card's enabled state is set even if the
     * drawable fails to load.
     */
    public final void styleModeButton(CardView card, ImageView icon, int iconRes, boolean selected, boolean enabled) {
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        card.setEnabled(enabled);
        if (drawable != null) {
            if (enabled) {
                if (selected) {
                    drawable.setColorFilter(ContextCompat.getColor(context, R.color.colorAppWhite), PorterDuff.Mode.SRC_IN);
                    card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.litacka_primary));
                }
                else {
                    drawable.setColorFilter(ContextCompat.getColor(context, R.color.grey_6_dark), PorterDuff.Mode.SRC_IN);
                    card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorAppWhite));
                }
            }
            else {
                drawable.setColorFilter(ContextCompat.getColor(context, R.color.label_light_tertiary), PorterDuff.Mode.SRC_IN);
                card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey_5_light));
            }
            icon.setImageDrawable(drawable);
        }
    }

    /**
     * Does nothing unless the map is the active screen. It restarts location updates once the map
     * exists, registers this fragment on the host and, in mode 0, tracks the screen, applies a
     * pending tab and redraws the current layer. A refresh loop that was running before the screen
     * was hidden is restarted.
     */
    @Override
    public final void onScreenShown() {
        super.onScreenShown();
        if (isMapTabActive()) {
            if (operatorName != null) {
                setActionBarTitle(operatorName);
            }
            if (googleMap != null) {
                if (mapHost != null) {
                    mapHost.startGettingLocation(this, false);
                }
            }
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).mapFragment = this;
            }
            if (getActivity() instanceof ParkingZonesMapActivity) {
                ((ParkingZonesMapActivity) getActivity()).mapFragment = this;
            }
            if (mapType == 0) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ScreenTracker.Companion.getInstance().setScreen(activity, ScreenTracker.Screen.MAP);
                }
                if (pendingTab != -1) {
                    // If getTabAt returns null the pending tab is still dropped.
                    TabLayout.Tab tab = binding.tabLayout.getTabAt(pendingTab);
                    if (tab != null) {
                        tab.select();
                        selectedTab = pendingTab;
                        switchTab(selectedTab);
                    }
                    pendingTab = -1;
                }
                // With googleMap still null this only sets menu visibility, and onMapReady draws
                // the layer later.
                showMapMode(googleMap, getSelectedTab());
                // The parking tab reloads its markers a second time after showMapMode.
                if (getSelectedTab() == 2) {
                    if (parkingPresenter != null) {
                        parkingPresenter.reloadMarkers();
                    }
                }
            }
            if (nextRefreshTime != null) {
                scheduleRefresh(nextRefreshTime);
            }
        }
    }

    /**
     * Applies a late occupancy result only if the parking sheet is still the open sheet, then adds
     * a one-shot global layout listener on the panel that runs after the next layout pass of the
     * changed content.
     */
    public final void showParkingOccupancy(ParkingAverageOccupancy occupancy, boolean animate) {
        if ("bts_type_parking".equals(sheetType) && !isBottomSheetHidden()) {
            parkingSheet.setAverageOccupancy(occupancy, animate, true);
            ViewUtilsKt.addOneShotGlobalLayoutListener(binding.bottomPanel, new FragmentLayoutListener(this));
        }
    }

    /**
     * While the sell-places filter screen is open, the badge comes from the filter stored in that
     * screen's settings and is set through its map fragment, and the argument is ignored.
     * Otherwise the badge uses the argument, and a null filter clears it.
     */
    public final void applySellPlacesFilter(final SellPlacesFilter filter) {
        if (currentFragment instanceof SellPlacesFilterFragment) {
            Listener<?> fragment = (SellPlacesFilterFragment) currentFragment;
            SellPlacesFilter f = fragment.settings.getSellPlacesFilter();
            if (fragment.getMapFragment() != null) {
                fragment.getMapFragment().setFilterCount(f.totalCount());
            }
            return;
        }
        if (filter != null) {
            setFilterCount(filter.totalCount());
        }
        else {
            setFilterCount(0);
        }
    }

    /**
     * Only mode 0 has the stops badge. While the stops filter screen is visible, the badge reads
     * the count of its adapter's working filter, which holds the edits not yet saved; otherwise it
     * reads the given filter and also restyles the quick type buttons.
     */
    public final void updateStopsBadge(StopsMapFilter filter) {
        AppLogger.logger.log("updateStopsBadge", new Object[0]);
        if (mapType != 0) {
            return;
        }

        Fragment settingsFragment = currentFragment;

        if (settingsFragment instanceof StopsMapFilterFragment && settingsFragment.isVisible()) {
            StopsMapFilterFragment fragment = (StopsMapFilterFragment) currentFragment;
            if (fragment.getMapFragment() != null) {
                StopsFilterAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    fragment.getMapFragment().setFilterCount(adapter.filter.getFilterCount());
                }
            }
        }
        else {
            setFilterCount(filter.getFilterCount());
            updateStopTypeButtons(filter);
        }
    }

    /**
     * The base sheet uses the swipe-refresh container height as the peek height and the panel
     * height as the current height.
     */
    @Override
    public final float getPeekHeight() {
        return binding.swipeRefresh.getHeight();
    }

    @Override
    public final int getCurrentHeight() {
        return binding.bottomPanel.getHeight();
    }

    /**
     * Map padding is reset so the map controls are no longer lifted above the sheet. Clearing
     * nextRefreshTime keeps onScreenShown from restarting the refresh loop for a sheet that is
     * gone.
     */
    @Override
    public final void hideBottomSheet() {
        if (googleMap != null) {
            googleMap.setPadding(0, 0, 0, 0);
        }

        nextRefreshTime = null;

        binding.bottomSheetView.setVisibility(View.GONE);

        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }

        AppLogger.logger.log("hideBottomSheet", new Object[0]);
        super.hideBottomSheet();
    }

    /**
     * Fits the handle and the bottom controls to window insets. The handle gets the top safeArea
     * inset as its height unless the activity's status bar scrim, lying outside this fragment's
     * container, already covers that area. With the keyboard open its inset is used for both the
     * button margins and the filter container padding. Example: keyboard 0 and safeArea bottom 48
     * give a search margin of original+48, and the filter container gets +0 while it is visible or
     * +48 while it is hidden. The panel padding adds only the keyboard inset.
     */
    @Override
    public final void onSheetChanged(WindowInsetsCompat insets, Insets safeArea) {
        if (binding == null) {
            return;
        }
        View scrim = null;
        if (getActivity() != null) {
            scrim = getActivity().findViewById(R.id.status_bar_scrim);
        }
        View handle = binding.sheetHandle;
        View parent = getView() != null && getView().getParent() instanceof View ? (View) getView().getParent() : null;
        // the scrim covers the status bar unless it is the handle itself or lies inside this fragment's container
        boolean statusOver = scrim != null && scrim != handle && (parent == null || !isDescendant(parent, scrim));
        if (handle != null) {
            if (statusOver) {
                handle.setVisibility(View.GONE);
            }
            else {
                ViewGroup.LayoutParams params = handle.getLayoutParams();
                params.height = safeArea.top;
                handle.setLayoutParams(params);
                handle.setVisibility(View.VISIBLE);
            }
        }
        int systemBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        int safeBottom = safeArea.bottom;
        int sheetBottom = systemBottom > 0 ? systemBottom : safeBottom;
        boolean sheetVisible = binding.filterContainer.getVisibility() == View.VISIBLE;
        int buttonsBottom = systemBottom > 0 ? systemBottom : (sheetVisible ? 0 : safeBottom);
        // Margins and panel padding are recomputed only when the bottom inset changes; the first
        // call always runs because lastInsetBottom starts at Integer.MIN_VALUE.
        if (lastInsetBottom != sheetBottom) {
            lastInsetBottom = sheetBottom;
            ViewGroup.MarginLayoutParams searchParams = (ViewGroup.MarginLayoutParams) binding.searchButton.getLayoutParams();
            // The original is captured once. With an original of 16 and an inset of 48 the margin
            // becomes 64, and a later call with 48 still gives 64, not 112.
            if (originalListBottomMargin == Integer.MIN_VALUE) {
                originalListBottomMargin = searchParams.bottomMargin;
            }
            int searchBottom = originalListBottomMargin + sheetBottom;
            if (searchParams.bottomMargin != searchBottom) {
                searchParams.bottomMargin = searchBottom;
                binding.searchButton.setLayoutParams(searchParams);
            }
            ViewGroup.MarginLayoutParams filterParams = (ViewGroup.MarginLayoutParams) binding.filterButton.getLayoutParams();
            if (originalSheetBottomMargin == Integer.MIN_VALUE) {
                originalSheetBottomMargin = filterParams.bottomMargin;
            }
            int filterBottom = originalSheetBottomMargin + sheetBottom;
            if (filterParams.bottomMargin != filterBottom) {
                filterParams.bottomMargin = filterBottom;
                binding.filterButton.setLayoutParams(filterParams);
            }
            if (originalPanelPaddingBottom == Integer.MIN_VALUE) {
                originalPanelPaddingBottom = binding.bottomPanel.getPaddingBottom();
            }
            int panelPaddingBottom = originalPanelPaddingBottom + systemBottom;
            if (binding.bottomPanel.getPaddingBottom() != panelPaddingBottom) {
                binding.bottomPanel.setPadding(binding.bottomPanel.getPaddingLeft(), binding.bottomPanel.getPaddingTop(), binding.bottomPanel.getPaddingRight(), panelPaddingBottom);
            }
        }
        // Computed on every call because buttonsBottom also depends on the filter container's
        // visibility, which switchFragment toggles just before it requests insets again.
        if (originalButtonPaddingBottom == Integer.MIN_VALUE) {
            originalButtonPaddingBottom = binding.filterContainer.getPaddingBottom();
        }
        int buttonPaddingBottom = originalButtonPaddingBottom + buttonsBottom;
        if (binding.filterContainer.getPaddingBottom() != buttonPaddingBottom) {
            binding.filterContainer.setPadding(binding.filterContainer.getPaddingLeft(), binding.filterContainer.getPaddingTop(), binding.filterContainer.getPaddingRight(), buttonPaddingBottom);
        }
    }

    /**
     * Walks up the parent chain starting at the view's parent, so a view is not its own
     * descendant. The walk ends when a parent is not a View, as at the root.
     */
    private static boolean isDescendant(View ancestor, View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent == ancestor) {
                return true;
            }
            parent = ((View) parent).getParent();
        }
        return false;
    }

    /**
     * "Save": clears the session-only override, stores the changed filters in preferences, then
     * navigates to the held place.
     */
    @Override
    public final void onPositiveButtonClicked(int requestCode) {
        if (requestCode == 745) {
            AnalyticsLogger.instance.logAdvancedFiltersDialog("save");
            AppState state = AppState.instance;
            state.advancedFilters = null;
            AppPreferences.instance.setAdvancedFilters(changedFilters);
            if (pendingPlace != null) {
                startActivity(MainActivity.createNavigateToIntent(context, pendingPlace, pendingSource));
            }
            pendingPlace = null;
            pendingSource = null;
        }
    }

    /**
     * Opens or closes the child filter screen. It always hides the sheet and keyboard first.
     * Opening replaces content_frame and shows the filter container. Closing removes the fragment
     * and hides the container, then checks which screen was closed and reloads that layer when its
     * stored filter differs from the presenter's. Either way it requests insets so onSheetChanged
     * pads the buttons for the new visibility. Commits allow state loss, and a failing transaction
     * is logged while the view changes still run.
     */
    public final void switchFragment(Fragment fragment, boolean remove) {
        hideBottomSheet();
        AppUtilsKt.hideKeyboard(getActivity());
        if (remove) {
            Fragment previousFragment = currentFragment;
            boolean stopsFilterShown = previousFragment instanceof StopsMapFilterFragment;
            if (stopsFilterShown) {
                StopsMapFilterFragment stopsFilterFragment = (StopsMapFilterFragment) previousFragment;
                StopsFilterAdapter adapter = stopsFilterFragment.adapter;
                if (adapter != null) {
                    StopsMapFilter filter = adapter.filter;
                    // Empty types are dropped before the stops filter is saved as JSON under
                    // "stops_filter", so the comparison below reads the saved form.
                    filter.excludeEmptyTypes();
                    stopsFilterFragment.settings.edit().putString("stops_filter", AppPreferences.getGson().toJson(filter)).apply();
                }
            }
            currentFragment = null;
            try {
                FragmentManager childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                AppLogger.error(e);
            }
            if (binding != null) {
                binding.filterContainer.setVisibility(View.GONE);
                binding.filterContainer.setClickable(false);
                binding.filterContainer.setFocusable(false);
                ViewCompat.requestApplyInsets(binding.getRoot());
            }
            if (stopsFilterShown) {
                if (stopsPresenter != null) {
                    StopsMapFilter filter = stopsPresenter.preferences.getStopsMapFilter();
                    StopsMapFilter current = stopsPresenter.stopsFilter;
                    // Reloads when the presenter had no filter but one is stored, or when the two
                    // differ; a null stored filter with a null presenter filter leaves the map as
                    // it is.
                    if (current == null && filter != null || current != null && current.differsFrom(filter)) {
                        stopsPresenter.stopsFilter = filter;
                        MapFragment mapFragment = stopsPresenter.bottomPanel;
                        if (mapFragment != null) {
                            mapFragment.updateStopsBadge(filter);
                        }
                        stopsPresenter.reloadMapData();
                    }
                }
            }
            else if (previousFragment instanceof SellPlacesFilterFragment) {
                if (salesPresenter != null) {
                    MapFragment mapFragment = salesPresenter.bottomSheet;
                    SellPlacesFilter filter = salesPresenter.preferences.getSellPlacesFilter();
                    SellPlacesFilter current = salesPresenter.filter;
                    // On change the sheet is hidden, the badge follows the new filter and sell
                    // places are loaded again.
                    if (current == null && filter != null || current != null && current.differsFrom(filter)) {
                        salesPresenter.filter = filter;
                        mapFragment.hideBottomSheet();
                        mapFragment.applySellPlacesFilter(salesPresenter.filter);
                        salesPresenter.loadSellPlaces();
                    }
                }
            }
            else if (previousFragment instanceof BindingHolder) {
                // A pending parking selection switches the stored parking filter into selection
                // mode before the reload. The parking layer reloads with the stored filter when
                // it changed.
                if (!TextUtils.isEmpty(pendingParkingSelection)) {
                    ParkingFilter filter = AppPreferences.instance.getParkingFilter();
                    filter.setShowParkingTowers(true);
                    AppPreferences.instance.setParkingFilter(filter);
                }
                if (parkingPresenter != null) {
                    parkingPresenter.onFilterChanged();
                }
            }
            else if (previousFragment instanceof SharedVehiclesFilterFragment) {
                if (sharingPresenter != null) {
                    SharedVehiclesFilter filter = sharingPresenter.preferences.getSharedVehiclesFilter();
                    SharedVehiclesFilter current = sharingPresenter.filter;
                    // Markers are cleared before the new load, so vehicles the new filter excludes
                    // do not linger.
                    if (current == null && filter != null || current != null && current.filtersChanged(filter)) {
                        AppLogger.logger.log("filter changed", new Object[0]);
                        sharingPresenter.filter = filter;
                        sharingPresenter.clearMarkers(true);
                        sharingPresenter.loadData();
                    }
                    else {
                        AppLogger.logger.log("filter unchanged", new Object[0]);
                    }
                }
            }
        }
        else {
            currentFragment = fragment;
            try {
                FragmentManager childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                AppLogger.error(e);
            }
            if (binding != null) {
                binding.filterContainer.setVisibility(View.VISIBLE);
                binding.filterContainer.setClickable(true);
                binding.filterContainer.setFocusable(true);
                binding.filterContainer.bringToFront();
                ViewCompat.requestApplyInsets(binding.getRoot());
            }
        }
    }

    /**
     * The buttons under the sheet become accessible again and the sheet takes its flat background.
     * The stops layer reloads in mode 1 or on tab 0.
     */
    @Override
    public final void onCollapsed(int peekHeight) {
        binding.searchButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        binding.filterButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setSheetBackground(binding.bottomSheetLayout, false);
        if ((mapType == 1 || getSelectedTab() == 0) && stopsPresenter != null) {
            stopsPresenter.reloadMapData();
        }
    }

    /**
     * Request 727 opens this app's details page in system settings through settingsLauncher.
     * Request 745, "use only once", puts the changed filters into session state without storing
     * them in preferences, then navigates.
     */
    @Override
    public final void onNeutralButtonClicked(int requestCode) {
        if (requestCode == 727) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            settingsLauncher.launch(intent);
            return;
        }
        if (requestCode == 745) {
            AnalyticsLogger.instance.logAdvancedFiltersDialog("use_only_once");
            AppState state = AppState.instance;
            state.advancedFilters = changedFilters;
            if (pendingPlace != null) {
                startActivity(MainActivity.createNavigateToIntent(context, pendingPlace, pendingSource));
            }
            pendingPlace = null;
            pendingSource = null;
        }
    }

    /**
     * Only while visible. The listener, built with this fragment and the manager, is added before
     * the clip is set, so the change made here reaches it.
     */
    public final void copyToClipboard(final String label, final String text) {
        if (isVisible()) {
            final ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null) {
                final ClipData clip = ClipData.newPlainText(label, text);
                manager.addPrimaryClipChangedListener(new ClipboardChangedListener(this, manager));
                manager.setPrimaryClip(clip);
            }
        }
    }

    /**
     * Status 0 leaves lastLocation as it was; otherwise a valid fix replaces it and an invalid one
     * clears it. The camera then follows the first target that applies: the parking position (used
     * once), the address position, an explicit request to show the user's fix, and finally the
     * first-time camera. The first-time camera zooms to the user only if the session location lies
     * in the Prague box, and falls back to zoomToPrague otherwise or with no fix.
     */
    @Override
    public final void onLocationUpdate(Location location, int status, boolean invalid) {
        if (status != 0) {
            if (!invalid && location != null) {
                lastLocation = location;
            }
            else {
                lastLocation = null;
            }
        }
        if (googleMap != null) {
            try {
                // Without the location permission this throws SecurityException, which is ignored;
                // it is tried on each update, so the location layer appears once permission
                // exists.
                googleMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
            }
            if (parkingPosition != null) {
                if (mapHost != null) {
                    // 16.5 is a closer zoom than the 15 used for the user's own position.
                    mapHost.moveCameraWithZoom(googleMap, parkingPosition, 16.5F);
                }
                parkingPosition = null;
            }
            else if (addressPosition != null) {
                if (mapHost != null) {
                    mapHost.moveCameraWithZoom(googleMap, addressPosition, 16.5F);
                }
            }
            else if (pendingCameraToLocation) {
                pendingCameraToLocation = false;
                if (lastLocation != null) {
                    LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    if (googleMap != null) {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
                    }
                }
            }
            else if (needsInitialCamera) {
                needsInitialCamera = false;
                if (lastLocation != null) {
                    // The box test reads AppState's session location, but the camera moves to
                    // lastLocation. For example, a session location of 50.08, 14.42 passes and the
                    // camera animates to lastLocation at zoom 15.
                    Location sessionLocation = AppState.instance.location;
                    // only zoom to the user when the known location lies within the Prague area
                    if (sessionLocation != null && sessionLocation.getLatitude() > 49.96042 && sessionLocation.getLatitude() < 50.16574
                            && sessionLocation.getLongitude() > 14.22684 && sessionLocation.getLongitude() < 14.71246) {
                        if (lastLocation != null) {
                            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                            if (googleMap != null) {
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
                            }
                        }
                        return;
                    }
                }
                LocationActivity.zoomToPrague(googleMap);
            }
        }
    }

    /**
     * Only mode 0 has a label: tab 0 to 3 give stops, sales, parking and sharing. Any other mode
     * or tab gives null.
     */
    public final String getAnalyticsMapType() {
        if (mapType == 0) {
            int tab = getSelectedTab();
            if (tab == 0) {
                return "stops";
            }
            if (tab == 1) {
                return "sales";
            }
            if (tab == 2) {
                return "parking";
            }
            if (tab == 3) {
                return "sharing";
            }
        }
        return null;
    }

    /**
     * A sheet swiped away is closed as hideBottomSheet closes it, and the buttons under it are
     * accessible again.
     */
    @Override
    public final void onHidden() {
        binding.searchButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        binding.filterButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        hideBottomSheet();
    }

    /**
     * While the sheet is expanded the search and filter buttons, together with their children, are
     * hidden from accessibility, and the sheet takes its rounded-top background.
     */
    @Override
    public final void onExpanded(int height, boolean halfExpanded) {
        binding.searchButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        binding.filterButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        setSheetBackground(binding.bottomSheetLayout, true);
    }

    /**
     * Reads the tab layout while the binding exists, and the stored selectedTab once the view is
     * gone.
     */
    public final int getSelectedTab() {
        return binding != null && binding.tabLayout != null ? binding.tabLayout.getSelectedTabPosition() : selectedTab;
    }

    /**
     * Each stop-type card gets a new listener built with this fragment. showMapMode calls this
     * again each time tab 0 is shown in mode 0.
     */
    public final void bindFilterButtons() {
        binding.metroCard.setOnClickListener(new ActionClickListener9(1, this));
        binding.tramCard.setOnClickListener(new ActionClickListener10(1, this));
        binding.busCard.setOnClickListener(new BusFilterClickListener(0, this));
        binding.trolleyCard.setOnClickListener(new TrolleybusFilterClickListener(0, this));
        binding.trainCard.setOnClickListener(new TrainFilterClickListener(3, this));
        binding.ferryCard.setOnClickListener(new ClickHandler5(3, this));
    }

    /**
     * Driven by the account settings broadcast. It acts only on a visible sharing tab: it restyles
     * the mode buttons from the stored filter and reloads vehicles.
     */
    @Override
    public final void onFilterUpdated() {
        if (isMapTabActive() && getSelectedTab() == 3 && sharingPresenter != null) {
            updateSharingButtons(AppPreferences.instance.getSharedVehiclesFilter());
            sharingPresenter.loadVehicles(true);
        }
    }

    /**
     * Hosts other than MainActivity always count as active. In MainActivity the navigator's
     * current fragment must be a MapFragment.
     */
    public final boolean isMapTabActive() {
        return !(getActivity() instanceof MainActivity) || ((MainActivity) getActivity()).fragmentNavigator.getCurrentFragment() instanceof MapFragment;
    }

    /**
     * "Don't save": drops the session override so defaults apply, and still navigates to the held
     * place.
     */
    @Override
    public final void onIndexChanged(int requestCode) {
        if (requestCode == 745) {
            AnalyticsLogger.instance.logAdvancedFiltersDialog("dont_save");
            AppState state = AppState.instance;
            state.advancedFilters = null;
            if (pendingPlace != null) {
                startActivity(MainActivity.createNavigateToIntent(context, pendingPlace, pendingSource));
            }
            pendingPlace = null;
            pendingSource = null;
        }
    }

    /**
     * Reads the mode and its extras: mode 2 takes the operator name, both filter sets and the ids;
     * mode 3 takes the parking position; any other mode takes an address position when the key
     * exists. Missing arguments leave mode 0 and every extra null.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        mapHost = (LocationActivity) getActivity();
        if (arguments != null) {
            int type = arguments.getInt("cz.pelvedex.praguepublictransport.BUNDLE_TYPE", 0);
            mapType = type;
            if (type == 2) {
                operatorName = arguments.getString("cz.pelvedex.praguepublictransport.BUNDLE_MOBILITY_OPERATOR_NAME", null);
                originalFilters = (AdvancedFilters) arguments.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_ORIG_ADVANCED_FILTERS");
                changedFilters = (AdvancedFilters) arguments.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_CHANGED_ADVANCED_FILTERS");
                ArrayList ids = (ArrayList) arguments.getSerializable("cz.pelvedex.praguepublictransport.BUNDLE_MOBILITY_OPERATORS_IDS");
                if (ids != null && !ids.isEmpty()) {
                    transportFilter = "single_operator";
                    operatorIds = new HashSet<>();
                    operatorIds.addAll(ids);
                }
            }
            else if (type == 3) {
                parkingPosition = (LatLng) arguments.getParcelable("cz.pelvedex.praguepublictransport.EXTRA_PARKING_POSITION");
            }
            else if (arguments.containsKey("cz.pelvedex.praguepublictransport.EXTRA_ADDRESS_POSITION")) {
                addressPosition = (LatLng) arguments.getParcelable("cz.pelvedex.praguepublictransport.EXTRA_ADDRESS_POSITION");
            }
        }
        // All three launchers are registered here, before the fragment starts.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionsResultCallback(this));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionCallbacks(this));
        searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher2(1, this));
    }

    @Override
    public final void onDestroy() {
        // Repeats the onScreenHidden cleanup before the fragment is destroyed.
        onScreenHidden();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // The next view comes with fresh layout params, so every captured original and the last
        // inset return to Integer.MIN_VALUE; otherwise values from the old view would be treated
        // as originals.
        super.onDestroyView();
        originalListBottomMargin = Integer.MIN_VALUE;
        originalSheetBottomMargin = Integer.MIN_VALUE;
        originalPanelPaddingBottom = Integer.MIN_VALUE;
        originalButtonPaddingBottom = Integer.MIN_VALUE;
        lastInsetBottom = Integer.MIN_VALUE;
    }

    /**
     * The filter item toggles the filter screen for the current tab, or in mode 3 the parking
     * filter in selection mode, where the title changes too. Opening in mode 0 logs
     * "filter_map_open" with the tab's type ("stops" for tab 0 by default), while closing sets the
     * type to null and logs nothing. The search item chooses a search source by mode and tab and
     * opens the search activity. Both paths fall through to the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        String placeType = "stops";
        List<IptVehicle> vehicles = null;
        if (item.getItemId() == R.id.action_filter) {
            if (mapType == 0) {
                int selectedTab = getSelectedTab();
                if (selectedTab == 0) {
                    final Fragment currentFragment = this.currentFragment;
                    if (!(currentFragment instanceof StopsMapFilterFragment)) {
                        switchFragment(new StopsMapFilterFragment(), false);
                    } else {
                        switchFragment(currentFragment, true);
                        placeType = null;
                    }
                } else if (selectedTab == 1) {
                    final Fragment currentFragment = this.currentFragment;
                    if (!(currentFragment instanceof SellPlacesFilterFragment)) {
                        switchFragment(new SellPlacesFilterFragment(), false);
                        placeType = "sales";
                    } else {
                        switchFragment(currentFragment, true);
                        placeType = null;
                    }
                } else if (selectedTab == 2) {
                    final Fragment currentFragment = this.currentFragment;
                    // The normal parking filter opens with the selection flag false; mode 3 opens
                    // the same screen with it true.
                    if (!(currentFragment instanceof BindingHolder)) {
                        final Bundle args = new Bundle();
                        args.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IS_PARKING_SELECTION", false);
                        Fragment fragment = new BindingHolder();
                        fragment.setArguments(args);
                        switchFragment(fragment, false);
                        placeType = "parking";
                    } else {
                        switchFragment(currentFragment, true);
                        placeType = null;
                    }
                } else if (selectedTab == 3) {
                    final Fragment currentFragment = this.currentFragment;
                    if (!(currentFragment instanceof SharedVehiclesFilterFragment)) {
                        switchFragment(new SharedVehiclesFilterFragment(), false);
                        placeType = "sharing";
                    } else {
                        switchFragment(currentFragment, true);
                        placeType = null;
                    }
                } else {
                    placeType = null;
                }
                if (placeType != null) {
                    AnalyticsLogger.instance.logMapEvent("filter_map_open", placeType);
                }
            }
            else if (mapType == 3) {
                if (currentFragment instanceof BindingHolder) {
                    setActionBarTitle(context.getString(R.string.map_title));
                    switchFragment(currentFragment, true);
                }
                else {
                    setActionBarTitle(context.getString(R.string.parking_map_filter_title));
                    final Bundle args = new Bundle();
                    args.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_IS_PARKING_SELECTION", true);
                    final Fragment fragment = new BindingHolder();
                    fragment.setArguments(args);
                    switchFragment(fragment, false);
                }
            }
        } else if (item.getItemId() == R.id.action_search) {
            AppUtilsKt.hideKeyboard(getActivity());
            // Example: mode 0 on tab 2 gives source 9 and logs "parking"; tab 0 keeps "stops" and
            // source 7.
            int searchSource;
            if (mapType == 3) {
                AnalyticsLogger.instance.logMapEvent("map_search", "parking");
                searchSource = 10;
            }
            else if (mapType == 0) {
                int selectedTab = getSelectedTab();
                if (selectedTab == 1) {
                    placeType = "sales";
                    searchSource = 8;
                }
                else if (selectedTab == 2) {
                    placeType = "parking";
                    searchSource = 9;
                }
                else if (selectedTab == 3) {
                    if (sharingPresenter != null) {
                        // Only the sharing tab passes nearby vehicles to the search, found from
                        // the last fix.
                        vehicles = sharingPresenter.findNearestVehicles(lastLocation);
                    }
                    placeType = "sharing";
                    searchSource = 11;
                }
                else {
                    searchSource = 7;
                }
                AnalyticsLogger.instance.logMapEvent("map_search", placeType);
            }
            else {
                // Modes 1 and 2 search with source 7 and log nothing.
                searchSource = 7;
            }

            final WhispererIntentParams.Builder builder = new WhispererIntentParams.Builder(searchSource);
            builder.includeStops = true;
            builder.vehicles = vehicles;
            // Stops are always included in the search results.
            final WhispererIntentParams params = builder.build();
            searchLauncher.launch(WhispererActivity.createIntent(context, params));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        onScreenHidden();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that case is logged and the pause goes on.
        if (getActivity() != null && accountReceiver != null) {
            try {
                getActivity().unregisterReceiver(accountReceiver);
            } catch (IllegalArgumentException e) {
                AppLogger.error(e);
            }
        }
        super.onPause();
    }

    /**
     * Caches the menu items and the badge view inside the filter action view, which then needs its
     * own click listener. Search and filter appear only in modes 0 and 3, and the stored badge
     * count is shown again.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        searchItem = menu.findItem(R.id.action_search);
        filterItem = menu.findItem(R.id.action_filter);
        View actionView = filterItem.getActionView();
        filterCountView = (TextView) actionView.findViewById(R.id.tv_filter_count);
        actionView.setOnClickListener(new ClickDispatcher3(3, this));
        if (filterItem != null) {
            filterItem.setVisible(mapType == 3 || mapType == 0);
        }
        if (searchItem != null) {
            searchItem.setVisible(mapType == 3 || mapType == 0);
        }
        setFilterCount(filterBadgeCount);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mapType == 0 || mapType == 3) {
            // The badge starts from the stored parking filter's active-filter count, counted for
            // selection mode when mapType is 3.
            setFilterCount(AppPreferences.instance.getParkingFilter().countActiveFilters(mapType == 3));
        }
        if (mapType == 0 || mapType == 2) {
            if (accountReceiver == null) {
                accountReceiver = new FilterUpdateReceiver();
                accountReceiver.listener = this;
            }
            if (getActivity() != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("cz.pelvedex.praguepublictransport.ACTION_ACCOUNT_SETTINGS_UPDATE");
                // Registered as exported for the account settings action, and removed again in
                // onPause.
                ContextCompat.registerReceiver(getActivity(), accountReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
            }
        }
        onScreenShown();
    }

    /**
     * Sets the title and tabs for the mode. The swipe-refresh layout serves only as a progress
     * indicator: it spins with swiping disabled until showMapMode stops it. Each mode creates only
     * the sheets it can show, and the rest stay null. The map is requested here, so onMapReady
     * runs later.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (mapType == 0) {
            setActionBarTitle(getString(R.string.map_title));
            setTabLayoutVisible(true);
            binding.tabLayout.addOnTabSelectedListener(new MapTabSelectedListener(this));
            bindFilterButtons();
            updateStopTypeButtons(AppPreferences.instance.getStopsMapFilter());
        }
        else if (mapType == 1) {
            setActionBarTitle(getString(R.string.stop_from_map_title));
            binding.sheetTabs.setVisibility(View.GONE);
        }
        else if (mapType == 2) {
            setActionBarTitle(operatorName);
            setTabLayoutVisible(false);
        }
        else if (mapType == 3) {
            setActionBarTitle(getString(R.string.map_title));
            setTabLayoutVisible(false);
        }
        // showMapMode stops this spinner once the map is ready.
        binding.swipeRefresh.setRefreshing(true);
        binding.swipeRefresh.setEnabled(false);
        binding.swipeRefresh.setColorSchemeResources(ColorResources.getSwipeRefreshColors());
        dialogHolder = (DialogFragmentHolder) getParentFragmentManager().findFragmentByTag("be2");
        loadMapTypeIcon(binding.mapTypeButton, R.drawable.ic_map_type_satellite);
        binding.searchButton.setOnClickListener(new ClickDispatcher10(1, this));
        binding.filterButton.setOnClickListener(new ActionClickListener8(1, this));
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map)).getMapAsync(this);
        setupBottomSheet(binding.bottomSheetLayout, this);
        if (mapType == 0) {
            addressSheet = new BottomSheetMapAddress(context);
            stopStandSheet = new BottomSheetMapStopStand(context);
            entranceSheet = new BottomSheetMapEntrance(context);
            sellPlaceSheet = new BottomSheetMapSellPlace(context);
            parkingSheet = new BottomSheetMapParking(context);
            parkingMachineSheet = new BottomSheetMapParkingMachine(context);
            parkingBikeSheet = new BottomSheetMapParkingBike(context);
            parkingTowerSheet = new BottomSheetMapParkingTower(context);
            sharedVehicleSheet = new BottomSheetMapSharedVehicle(context);
            vehicleDetailSheet = new BottomSheetVehicleLocationDetail(context);
        }
        else if (mapType == 1) {
            addressSheet = new BottomSheetMapAddress(context);
            stopStandSheet = new BottomSheetMapStopStand(context);
        }
        else if (mapType == 2) {
            sharedVehicleSheet = new BottomSheetMapSharedVehicle(context);
        }
        else if (mapType == 3) {
            addressSheet = new BottomSheetMapAddress(context);
            parkingSheet = new BottomSheetMapParking(context);
            parkingMachineSheet = new BottomSheetMapParkingMachine(context);
            parkingBikeSheet = new BottomSheetMapParkingBike(context);
            parkingTowerSheet = new BottomSheetMapParkingTower(context);
        }
    }

    /**
     * Turns off the map toolbar and compass, applies the style and tries to enable the location
     * layer. On the first call (tab -1) the tab depends on the mode: stops for 0 and 1, sharing
     * for 2, parking for 3; later calls keep the last tab. The camera starts on Prague, and the
     * location updates started last may move it.
     */
    @Override
    public final void onMapReady(GoogleMap map) {
        googleMap = map;
        int tab = selectedTab;
        map.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        MapStyler.applyStyle(context, googleMap);
        try {
            googleMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
        }
        if (selectedTab == -1) {
            if (mapType == 0 || mapType == 1) {
                tab = 0;
            }
            else if (mapType == 2) {
                tab = 3;
            }
            else if (mapType == 3) {
                tab = 2;
            }
        }
        LocationActivity.zoomToPrague(googleMap);
        showMapMode(googleMap, tab);
        if (mapHost != null) {
            mapHost.startGettingLocation(this, false);
        }
    }

    /**
     * A Stop becomes a PlaceObject: action 0 picks it for search, which matters only when choosing
     * a stop from the map, and any other action opens its departures. Any other point is cast to
     * Stand and its route markers are rebuilt.
     */
    public final void onStopOrStandClicked(BaseModel point, int action) {
        if (point instanceof Stop) {
            PlaceObject place = new PlaceObject((Stop) point);
            if (action == 0) {
                selectPlaceForSearch(place, "map_stop");
                return;
            }
            openPlace(mapHost, place, "map_stop");
            return;
        }
        if (stopsPresenter != null) {
            stopsPresenter.rebuildMarkerRoute(action, ((Stand) point).stopId);
        }
    }

    /**
     * Flips one type in the stops presenter's filter. Example: if TRAM is enabled it is excluded
     * and logged as "deactivate". The vehicle selection and sheet are cleared first, the filter is
     * saved as JSON under "stops_filter", and the badge and buttons follow before the map reloads.
     */
    public final void toggleRouteType(VehiclePositionRouteType type) {
        if (stopsPresenter != null) {
            String typeName = AnalyticsLogger.formatType(type.value);
            stopsPresenter.selectedVehicleId = null;
            stopsPresenter.clearVehicleSelection();
            MapFragment mapFragment = stopsPresenter.bottomPanel;
            if (mapFragment != null) {
                mapFragment.hideBottomSheet();
            }
            boolean enabled = stopsPresenter.stopsFilter.isTypeEnabled(type);
            StopsMapFilter filter = stopsPresenter.stopsFilter;
            String action;
            if (enabled) {
                filter.excludeType(type);
                action = "deactivate";
            }
            else {
                filter.includeType(type);
                action = "activate";
            }
            Bundle bundle = new Bundle();
            bundle.putString("map", "stops");
            bundle.putString("type", typeName);
            bundle.putString("action", action);
            AnalyticsLogger.instance.logEvent("fast_filter_map", bundle);
            stopsPresenter.preferences.edit().putString("stops_filter", AppPreferences.getGson().toJson(stopsPresenter.stopsFilter)).apply();
            if (mapFragment != null) {
                mapFragment.updateStopsBadge(stopsPresenter.stopsFilter);
            }
            stopsPresenter.reloadMapData();
        }
    }

    /**
     * When a filter screen is open, back closes it and is consumed; mode 3 also restores the map
     * title.
     */
    public final boolean handleBackPressed() {
        Fragment fragment = currentFragment;
        if (fragment != null) {
            switchFragment(fragment, true);
            if (mapType == 3) {
                setActionBarTitle(context.getString(R.string.map_title));
            }
            return true;
        }
        return false;
    }

    /**
     * Hides the sheet and closes any filter screen, which may reload the old layer, then cancels
     * loading. Each existing presenter clears its markers before the new tab's layer is drawn.
     */
    public final void switchTab(int tab) {
        hideBottomSheet();
        if (currentFragment != null) {
            switchFragment(currentFragment, true);
        }
        cancelLoading();
        if (stopsPresenter != null) {
            stopsPresenter.clearMap(true);
        }
        if (salesPresenter != null) {
            salesPresenter.deselectMarker();
            ClusterManager<SellPlaceMarker> clusterManager = salesPresenter.clusterManager;
            if (clusterManager != null) {
                clusterManager.clearItems();
                clusterManager.cluster();
            }
        }
        if (parkingPresenter != null) {
            parkingPresenter.resetMap();
        }
        if (sharingPresenter != null) {
            sharingPresenter.clearMarkers(true);
        }
        showMapMode(googleMap, tab);
    }

    /**
     * Hides the buttons under the sheet from accessibility; the updating flag picks the rounded or
     * the flat background.
     */
    @Override
    public final void onPanelStateChanged(int state, boolean updating) {
        binding.searchButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        binding.filterButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        setSheetBackground(binding.bottomSheetLayout, updating);
    }

    /**
     * Has an effect only in ChooseStopFromMapActivity. Request types other than 4, 5 and 6 return
     * the place with flag false. Types 4, 5 and 6 return it with flag true.
     */
    public final void selectPlaceForSearch(PlaceObject place, String source) {
        if (mapHost instanceof ChooseStopFromMapActivity) {
            ChooseStopFromMapActivity activity = (ChooseStopFromMapActivity) mapHost;
            int requestType = activity.source;
            if (requestType != 4 && requestType != 5 && requestType != 6) {
                AnalyticsLogger.instance.logOriginEvent("search_fill", source);
                ActivityResultParcels.setResultParcelable(activity, new ChooseStopFromMapActivity.ChooseStopFromMapActivityResult(place, source, false));
                activity.finish();
                return;
            }
            ActivityResultParcels.setResultParcelable(activity, new ChooseStopFromMapActivity.ChooseStopFromMapActivityResult(place, source, true));
            activity.finish();
        }
    }

    /**
     * Fills the tower sheet only if it is still the open sheet, then re-lays the panel as
     * showParkingOccupancy does.
     */
    public final void showTowerZones(ParkingTowerDetail detail, List<ParkingTowerZone> zones) {
        if ("bts_type_parking_tower".equals(sheetType) && !isBottomSheetHidden()) {
            parkingTowerSheet.bindDetail(detail, zones);
            ViewUtilsKt.addOneShotGlobalLayoutListener(binding.bottomPanel, new FragmentLayoutListener(this));
        }
    }

    /**
     * Draws one layer on the map. It records the tab, stops the spinner, creates the tab's
     * presenter if missing and points the map's listeners at it, because the map keeps only one
     * listener of each kind. Then it starts the load. Tabs 1 to 3 send camera-idle events to the
     * presenter's cluster manager; only parking also takes info-window clicks. With a null map
     * only the menu visibility is set.
     */
    public final void showMapMode(GoogleMap map, int tab) {
        if (map != null) {
            selectedTab = tab;
            setRefreshing(false);
            if (tab == 0) {
                if (mapType == 0) {
                    // Stop-type buttons show only in mode 0 and only while no sheet covers them.
                    binding.floatingButtons.setVisibility(isBottomSheetHidden() ? View.VISIBLE : View.GONE);
                    bindFilterButtons();
                }
                else {
                    binding.floatingButtons.setVisibility(View.GONE);
                }
                binding.sharingButtons.setVisibility(View.GONE);
                binding.swipeRefresh.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(R.dimen.swipe_refresh_layout_map_height));
                if (stopsPresenter == null) {
                    stopsPresenter = new VehicleStopsMapPresenter(context, mapHost, this, googleMap, AppPreferences.instance, addressPosition, mapType == 1, this);
                }
                map.setOnCameraMoveListener(stopsPresenter);
                map.setOnMarkerClickListener(stopsPresenter);
                map.setOnCameraIdleListener(stopsPresenter);
                map.setOnInfoWindowClickListener(null);
                stopsPresenter.reloadMapData();
            }
            else if (tab == 1) {
                binding.floatingButtons.setVisibility(View.GONE);
                binding.sharingButtons.setVisibility(View.GONE);
                binding.swipeRefresh.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(R.dimen.padding_huger));
                if (salesPresenter == null) {
                    salesPresenter = new SellPlacesMapController(context, mapHost, this, googleMap, AppPreferences.instance, this);
                }
                map.setOnCameraMoveListener(salesPresenter);
                map.setOnMarkerClickListener(salesPresenter);
                map.setOnCameraIdleListener(salesPresenter.clusterManager);
                map.setOnInfoWindowClickListener(null);
                salesPresenter.loadSellPlaces();
            }
            else if (tab == 2) {
                binding.floatingButtons.setVisibility(View.GONE);
                binding.sharingButtons.setVisibility(View.GONE);
                binding.swipeRefresh.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(R.dimen.padding_huger));
                if (parkingPresenter == null) {
                    parkingPresenter = new ParkingMapController(context, mapHost, this, googleMap, AppPreferences.instance, pendingParkingSelection, mapType == 3, this);
                }
                // Cleared even when the presenter already existed, so a selection reaches only a
                // newly created parking presenter.
                pendingParkingSelection = null;
                map.setOnCameraMoveListener(parkingPresenter);
                map.setOnMarkerClickListener(parkingPresenter);
                map.setOnCameraIdleListener(parkingPresenter.clusterManager);
                map.setOnInfoWindowClickListener(parkingPresenter.clusterManager);
                parkingPresenter.reloadMarkers();
            }
            else if (tab == 3) {
                binding.floatingButtons.setVisibility(View.GONE);
                binding.swipeRefresh.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(R.dimen.swipe_refresh_layout_map_height));
                // The four mode buttons appear only in "all"; a single-operator map hides them.
                if ("all".equals(transportFilter)) {
                    binding.sharingButtons.setVisibility(View.VISIBLE);
                    binding.scooterCard.setOnClickListener(new ActionClickListener11(5, this));
                    binding.bikeCard.setOnClickListener(new BikeFilterClickListener(3, this));
                    binding.mopedCard.setOnClickListener(new AccountClickListenerFour(4, this));
                    binding.carCard.setOnClickListener(new ActionClickListener13(5, this));
                }
                else {
                    binding.sharingButtons.setVisibility(View.GONE);
                }
                if (sharingPresenter == null) {
                    sharingPresenter = new SharedVehiclesMapFragment(context, mapHost, this, googleMap, AppPreferences.instance, transportFilter, mapType == 2 ? operatorIds : null, this);
                }
                map.setOnCameraMoveListener(sharingPresenter);
                map.setOnMarkerClickListener(sharingPresenter);
                map.setOnCameraIdleListener(sharingPresenter.clusterManager);
                map.setOnInfoWindowClickListener(null);
                sharingPresenter.loadData();
            }
            // The stops presenter received this position when it was created, so it is dropped
            // after the first draw.
            addressPosition = null;
        }
        if (filterItem != null) {
            filterItem.setVisible(mapType == 3 || mapType == 0);
        }
        if (searchItem != null) {
            searchItem.setVisible(mapType == 3 || mapType == 0);
        }
    }

    /**
     * Loads the drawable through Picasso, resized to the action dimensions, centre-cropped and
     * with corners rounded by the small padding.
     */
    public final void loadMapTypeIcon(ImageView view, int drawableRes) {
        RequestCreator request = Picasso.get().load(drawableRes);
        request.transform(new RoundedCornersTransformation(getResources().getDimensionPixelSize(R.dimen.padding_small), 0));
        request.resizeDimen(R.dimen.parking_zones_map_action_width, R.dimen.parking_zones_map_action_height);
        request.centerCrop();
        request.into(view, null);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_map;
    }

    /**
     * Only the stops tab has these floating buttons.
     */
    public final void setFilterVisible(boolean visible) {
        if (getSelectedTab() == 0) {
            binding.floatingButtons.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setRefreshing(boolean refreshing) {
        binding.swipeRefresh.setRefreshing(refreshing);
    }

    @Override
    public final Integer getOptionsMenuId() {
        return R.menu.menu_map;
    }

    /**
     * On a hidden sheet: binds the close button, reads the header height, installs the callbacks,
     * lets the sheet collapse, swaps the panel content for the new view and sets the sheet state
     * from the header height, then adds a one-shot layout listener. On a sheet already shown it
     * only adds a different layout listener, with the caller's callbacks, and sets the background:
     * rounded when collapsed, otherwise rounded only when half expanded.
     */
    public final void showBottomSheet(BaseBottomSheetMap sheetView, BottomSheetCallbacks listener) {
        if (isBottomSheetHidden()) {

            bindCloseButton(sheetView.getHeaderView());

            int headerViewHeight = sheetView.getHeaderHeight();

            if (binding != null) {
                setBtsCallbacks(listener);
                BottomSheetBehavior behavior = bottomSheet;
                if (behavior != null) {
                    behavior.setSkipCollapsed(false);
                }

                setSheetBackground(binding.bottomSheetLayout, false);

                binding.bottomPanel.removeAllViews();

                binding.bottomPanel.addView(sheetView);

                binding.bottomPanel.requestLayout();
                binding.bottomSheetLayout.requestLayout();

                setSheetState(headerViewHeight);
            }

            ViewUtilsKt.addOneShotGlobalLayoutListener(sheetView, new BottomSheetLayoutListener(this, sheetView, this));
            return;
        }

        ViewUtilsKt.addOneShotGlobalLayoutListener(sheetView, new SheetLayoutListener(this, sheetView, listener));

        if (isCollapsed()) {
            setSheetBackground(binding.bottomSheetLayout, true);
            return;
        }
        setSheetBackground(binding.bottomSheetLayout, isHalfExpanded());
    }

    @Override
    public final Integer getTitleResId() {
        // Mode 1 has the stop-picking title; every other mode shows the map title.
        return mapType == 1 ? R.string.stop_from_map_title : R.string.map_title;
    }

    public final void showNotFoundToast() {
        Toast.makeText(context, getString(R.string.toast_map_searched_item_not_found), Toast.LENGTH_LONG).show();
    }

    /**
     * Marker type; onPostExecute casts it to SharedVehiclesFilterCallback to reach the filter
     * screen.
     */
    public interface OperatorsCallback {
    }

    /**
     * Loads the mobility operators for the four shared modes with both databases locked for write.
     * On the main thread it fills the operator switches of the filter screen, if that screen is
     * visible, and updates the badge with the number of excluded operators while the sharing tab
     * is shown.
     */
    public final class OperatorsTask extends AsyncTask<Void, Void, HashMap<String, List<IptMobilityOperator>>> {
        public final OperatorsCallback callback;

        public OperatorsTask(OperatorsCallback callback) {
            this.callback = callback;
        }

        /**
         * A null result is stored as an empty list, so each of the four mode keys always has a
         * list.
         */
        private void fetchOperators(IptDatabase iptDatabase, IptSettingsDatabase iptSettingsDatabase, String mobilityType, HashMap<String, List<IptMobilityOperator>> map) {
            List<IptMobilityOperator> mobilityOperatorsList = IptMapUtils.getMobilityOperators(iptDatabase, iptSettingsDatabase, mobilityType, false, false);
            if (mobilityOperatorsList != null) {
                map.put(mobilityType, mobilityOperatorsList);
            } else {
                map.put(mobilityType, new ArrayList<>());
            }
        }

        @Override
        public final HashMap<String, List<IptMobilityOperator>> doInBackground(Void... voids) {
            HashMap<String, List<IptMobilityOperator>> result = new HashMap<>();

            IptDatabase.lockForWrite();
            IptSettingsDatabase.lockForWrite();

            final IptDatabase iptDatabase = IptDatabase.getInstance(CustomApplication.instance.getApplicationContext());
            final IptSettingsDatabase iptSettingsDatabase = IptSettingsDatabase.getInstance(CustomApplication.instance.getApplicationContext());

            fetchOperators(iptDatabase, iptSettingsDatabase, "SHARED_BIKE", result);
            fetchOperators(iptDatabase, iptSettingsDatabase, "SHARED_SCOOTER", result);
            fetchOperators(iptDatabase, iptSettingsDatabase, "SHARED_MOPED", result);
            fetchOperators(iptDatabase, iptSettingsDatabase, "SHARED_CAR", result);

            IptDatabase.unlockForWrite();
            IptSettingsDatabase.unlockForWrite();

            return result;
        }

        @Override
        public final void onPostExecute(HashMap<String, List<IptMobilityOperator>> result) {
            super.onPostExecute(result);

            if (callback != null) {
                SharedVehiclesFilterFragment fragment = (SharedVehiclesFilterFragment) ((SharedVehiclesFilterCallback) callback).fragment;
                if (fragment.isVisible()) {
                    fragment.operatorsByMode = result;
                    HashSet<String> initialTransportModesPublishData = fragment.initialFilters.getInitialTransportModesPublishData();
                    HashSet<String> initialOperatorsPublishDataSharedBike = fragment.initialFilters.getInitialOperatorsPublishDataSharedBike();
                    HashSet<String> initialOperatorsPublishDataSharedScooter = fragment.initialFilters.getInitialOperatorsPublishDataSharedScooter();
                    HashSet<String> initialOperatorsPublishDataSharedCar = fragment.initialFilters.getInitialOperatorsPublishDataSharedCar();
                    HashSet<String> initialOperatorsPublishDataSharedMoped = fragment.initialFilters.getInitialOperatorsPublishDataSharedMoped();
                    // Each group's switches are enabled only while its mode switch is checked and
                    // the initial filters publish that mode.
                    fragment.fillOperatorSwitches(fragment.binding.bikeProviders, result.get("SHARED_BIKE"), initialOperatorsPublishDataSharedBike,
                            "SHARED_BIKE",
                            fragment.binding.switchSharedBike.switchView.isChecked() && initialTransportModesPublishData.contains("SHARED_BIKE"));
                    fragment.fillOperatorSwitches(fragment.binding.scooterProviders, result.get("SHARED_SCOOTER"), initialOperatorsPublishDataSharedScooter,
                            "SHARED_SCOOTER",
                            fragment.binding.switchSharedScooter.switchView.isChecked() && initialTransportModesPublishData.contains("SHARED_SCOOTER"));
                    fragment.fillOperatorSwitches(fragment.binding.mopedProviders, result.get("SHARED_MOPED"), initialOperatorsPublishDataSharedMoped,
                            "SHARED_MOPED",
                            fragment.binding.switchSharedMoped.switchView.isChecked() && initialTransportModesPublishData.contains("SHARED_MOPED"));
                    fragment.fillOperatorSwitches(fragment.binding.carProviders, result.get("SHARED_CAR"), initialOperatorsPublishDataSharedCar,
                            "SHARED_CAR",
                            fragment.binding.switchSharedCar.switchView.isChecked() && initialTransportModesPublishData.contains("SHARED_CAR"));
                }
            }

            // Runs even without a callback, so the badge follows the loaded operators.
            if (isMapTabActive() && getSelectedTab() == 3) {
                setFilterCount(IptMapUtils.getExcludedOperatorCount(AppPreferences.instance.getSharedVehiclesFilter(), result));
            }
        }
    }

    /**
     * Takes a parking name as its single parameter. The background part finds the parking valid at
     * server time and attaches its opening hours, tariffs (an empty list when it has no tariff id)
     * and holiday names. The main-thread part opens the purchase screen with source "qr", or shows
     * a not-found alert.
     */
    public final class ParkingQrLoadTask extends AsyncTask<String, Void, Parking> {
        @Override
        public final Parking doInBackground(String... params) {
            ParkingDatabase.lockForWrite();

            final ParkingDatabase parkingDatabase = ParkingDatabase.getInstance(MapFragment.this.context);

            // Without an initialised ServerClock nothing is looked up and null is returned, which
            // onPostExecute shows as parking not found.
            ServerClock serverClock = ServerClock.instance;
            if (serverClock != null) {
                Date serverNow = serverClock.now();
                Parking parking = parkingDatabase.getParkingDao().findParkingByNameAt(params[0], serverNow);

                if (parking != null) {
                    List<String> holidays = parkingDatabase.getParkingNamesSource().getAll();
                    List<ParkingOpeningHour> list = parkingDatabase.getParkingOpeningHoursSource().getOpeningHours(parking.getId(), serverNow);
                    List tariffPeriods = new ArrayList<>();

                    if (parking.getTariffId() != null) {
                        tariffPeriods = parkingDatabase.getParkingTariffDao().getPriceTariffs(parking.getTariffId().intValue(), serverNow);
                    }

                    parking.setOpeningHours(list);
                    parking.setPriceTariffs(tariffPeriods);
                    parking.setHolidays(holidays);
                }
                // The write lock is released on both return paths.
                ParkingDatabase.unlockForWrite();

                return parking;
            }
            Logger2.warn("ServerTime not initialized. Call init(context) first.");
            ParkingDatabase.unlockForWrite();
            return null;
        }

        @Override
        public final void onPostExecute(Parking parking) {
            // A result that arrives after the fragment stopped being visible is dropped.
            if (!isVisible()) {
                return;
            }

            if (parking != null) {
                startActivity(ParkingPurchaseActivity.createIntent(context, parking, null, null, "qr", parking.getName(), parking.getParkingPolicy(), parking.getFilter()));
            }
            else {
                mapHost.showAlertDialog(getString(R.string.dialog_error), getString(R.string.parking_not_found_error), -1);
            }
        }
    }
}
