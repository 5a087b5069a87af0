package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static cz.pelvedex.praguepublictransport.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.models.Stand;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMarker;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;
import cz.pelvedex.praguepublictransport.view.ParkingExpandableInfo;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;
import cz.pelvedex.praguepublictransport.api.GolemioApi;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.StopTimeFeature;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.StopTimeFeatureProperties;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationDetail;


import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The map tab's layers as the app joins them, once the device's map is ready (DeviceMap stands in for it).
 * NATIVE graphics for a sandbox apart from the default one: there, earlier tests' app starts leave the static
 * AsyncTask pool or database locks busy, and the layers' tasks never run.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapFragmentTest {

    private static MapFragment openMapTab(float zoom) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_map).performClick();
        waitUntil(() -> main.mapFragment != null && main.mapFragment.binding != null);
        main.mapFragment.onMapReady(DeviceMap.at(zoom));
        return main.mapFragment;
    }

    /** Stops from the stops database and live vehicles from Golemio; a vehicle tapped first opens its sheet, and a stop after the sheet is closed, whose Departures button shows its board, as a stand's does, and whose Search fills the route search with its stop. */
    @Test
    public void stopsAndVehiclesShowAndAStopOpensItsSheet() throws InterruptedException {
        MapFragment map = openMapTab(15f);
        VehicleStopsMapPresenter stops = map.stopsPresenter;
        waitUntil(() -> stops.stopMarkers != null && !stops.stopMarkers.isEmpty());
        waitUntil(() -> stops.vehicleMarkers != null && !stops.vehicleMarkers.isEmpty());
        stops.onMarkerClick(stops.vehicleMarkers.values().iterator().next());
        waitUntil(() -> "bts_type_vehicle_location".equals(map.sheetType) && map.vehicleDetailSheet.isShown());
        // half-expanded once laid out (a hide of the hidden sheet ran after the layout and took it down again)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, map.bottomSheet.getState());
        // a tap on the map closes it
        stops.onMapClick(stops.vehicleMarkers.values().iterator().next().getPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Marker stop = stops.stopMarkers.values().iterator().next();
        stops.onMarkerClick(stop);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("bts_type_stop", map.sheetType);
        assertTrue(map.stopStandSheet.isShown());
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, map.bottomSheet.getState());
        // its Departures button shows the stop's board on the connections tab (it opened a route search to the stop)
        assertEquals(((BaseModel) stop.getTag()).getName(), departuresOf(map).binding.stopNameText.getText().toString());
        // a stand's sheet at the closest zoom shows its stop's board too (the stand had no list id: "Departures could not be loaded")
        MapFragment closest = openMapTab(18f);
        Marker stand = waitFor(() -> closest.stopsPresenter.stopMarkers == null ? null : closest.stopsPresenter.stopMarkers.values()
                .stream().filter(m -> m.getTag() instanceof Stand).findFirst().orElse(null));
        closest.stopsPresenter.onMarkerClick(stand);
        assertEquals(((Stand) stand.getTag()).stopName, departuresOf(closest).binding.stopNameText.getText().toString());
        // back on the map, its Search button fills the connections search with the stand's stop (it looked the stand's own id up as a stop)
        MainActivity main = (MainActivity) closest.requireActivity();
        main.findViewById(R.id.navigation_map).performClick();
        closest.stopStandSheet.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> ((Stand) stand.getTag()).stopName.equals(((MainActivityBinding) main.connectionsFragment.searchFragment.binding).toField.getText().toString()));
    }

    /** The stop sheet's Departures button; the departures page it shows, once its board has rows (DeviceMap for the page's map). */
    private static DeparturesFragment departuresOf(MapFragment map) throws InterruptedException {
        map.stopStandSheet.findViewById(R.id.btn_departures).performClick();
        DeparturesFragment board = MoreTab.shown(map.requireActivity().getSupportFragmentManager(), DeparturesFragment.class);
        board.onMapReady(DeviceMap.at(15f));
        waitUntil(() -> board.binding.departuresContainer.getChildCount() > 0);
        return board;
    }

    /** Points of sale from the points-of-sale database; a tapped one opens its sheet. */
    @Test
    public void pointsOfSaleShowAndOneOpensItsSheet() throws InterruptedException {
        MapFragment map = openMapTab(15f);
        map.binding.tabLayout.getTabAt(1).select();
        SellPlacesMapController sales = map.salesPresenter;
        waitUntil(() -> sales != null && !sales.clusterManager.getAlgorithm().getItems().isEmpty());
        sales.onClusterItemClick(sales.clusterManager.getAlgorithm().getItems().iterator().next());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bts_type_sell_place", map.sheetType);
        assertTrue(map.sellPlaceSheet.isShown());
    }

    /** Car parks of the parking database with Golemio's occupancy; the filter opens the parking filter, and bike towers turned off there leave the map as it closes. */
    @Test
    public void parkingLayerLoadsOccupancyAndOpensItsFilter() throws InterruptedException {
        MapFragment map = openMapTab(17f);
        map.binding.tabLayout.getTabAt(2).select();
        ParkingMapController parking = map.parkingPresenter;
        waitUntil(() -> !parking.measurementsByUuid.isEmpty());
        waitUntil(() -> parking.markerCollection.getMarkers().stream().anyMatch(m -> m.getTag() instanceof ParkingTower));
        map.filterItem.getActionView().performClick();
        waitUntil(() -> map.currentFragment instanceof BindingHolder && map.currentFragment.getView() != null);
        // bike towers off: closing the filter drops their markers (the map reloaded with the filter it held)
        ((RopidSwitchView) map.currentFragment.getView().findViewById(R.id.chb_parking_towers)).switchView.performClick();
        map.filterItem.getActionView().performClick();
        waitUntil(() -> parking.markerCollection.getMarkers().stream().noneMatch(m -> m.getTag() instanceof ParkingTower));
    }

    /** The parking sub-tab's first pick shows the car parks; the P+R opens its sheet with its opening hours and navigation. */
    @Test
    public void carParksShowOnFirstPickAndTheParkAndRideShowsItsHours() throws InterruptedException {
        MapFragment map = openMapTab(17f);
        map.binding.tabLayout.getTabAt(2).select();
        ParkingMapController parking = map.parkingPresenter;
        ParkingMarker parkAndRide = waitFor(() -> {
            for (ParkingMarker marker : parking.clusterManager.getAlgorithm().getItems()) {
                if (marker.model instanceof Parking && "pr-smichov".equals(((Parking) marker.model).getUuid())) return marker;
            }
            return null;
        });
        parking.onClusterItemClick(parkAndRide);
        waitUntil(() -> "bts_type_parking".equals(map.sheetType) && map.parkingSheet.isShown());
        ParkingExpandableInfo hours = map.parkingSheet.findViewById(R.id.layout_opening_hours);
        // drawn in the sheet, which scrolls to it (the sheet's rows had taken all its height)
        waitUntil(() -> hours.isShown() && hours.getHeight() > 0);
        // the sheet starts with its header, the name beside the icon (the provider's name stood above, the icon above the name)
        cz.pelvedex.praguepublictransport.view.VehicleInfoLayout header = map.parkingSheet.findViewById(R.id.v_vehicle_info);
        assertTrue(header.getTop() == 0 && header.nameText.getLeft() >= header.icon.getRight());
        // the spaces row (its title from the layout) shows the P+R's free spaces out of its capacity
        TextView spaces = map.parkingSheet.findViewById(R.id.layout_spot_count).findViewById(R.id.tv_value);
        assertTrue(spaces.getText().toString(), spaces.isShown() && spaces.getText().toString().contains("300"));
        TableLayout week = (TableLayout) hours.tabViews.get(0);
        assertTrue(((TextView) week.getChildAt(0).findViewById(R.id.tv_hours)).getText().toString().startsWith("00:00-23:59"));
        // its Navigate button opens the directions to it
        map.parkingSheet.findViewById(R.id.btn_navigate).performClick();
        assertTrue(shadowOf(map.requireActivity()).getNextStartedActivity().getDataString().contains("maps/dir/"));
    }

    /**
     * Shared vehicles from the IPT planner joined with their operators; the quick scooter button leaves the scooters
     * out, and a bike's sheet shows no range; with the bike button off too no vehicle shows; the filter opens, its scooter row with
     * the scooter operator.
     */
    @Test
    public void sharedVehiclesShowAndTheirFilterOpens() throws InterruptedException {
        MapFragment map = openMapTab(15f);
        map.binding.tabLayout.getTabAt(3).select();
        SharedVehiclesMapFragment sharing = map.sharingPresenter;
        waitUntil(() -> sharing.vehicles != null && !sharing.vehicles.isEmpty());
        java.util.ArrayList shown = sharing.vehicles;
        map.binding.scooterCard.performClick();
        waitUntil(() -> sharing.vehicles != shown && !sharing.vehicles.isEmpty() && sharing.vehicles.stream()
                .allMatch(v -> "citybike".equals(((cz.pelvedex.praguepublictransport.models.ipt.IptVehicle) v).getProviderId())));
        // a pedalled bike has no range (its sheet read "Range approx. 0 m")
        sharing.onClusterItemClick(waitFor(() -> sharing.clusterManager.getAlgorithm().getItems().stream()
                .filter(m -> m.model.getVehicleId().startsWith("bike-")).findFirst().orElse(null)));
        waitUntil(() -> MoreTab.find(map.sharedVehicleSheet, "Městská kola") != null);
        assertNull(MoreTab.find(map.sharedVehicleSheet, map.getString(R.string.shared_vehicles_map_range_title)));
        java.util.ArrayList bikesOnly = sharing.vehicles;
        map.binding.bikeCard.performClick();
        waitUntil(() -> sharing.vehicles != bikesOnly && sharing.vehicles.isEmpty());
        // bikes on again, for the filter's bike rows
        map.binding.bikeCard.performClick();
        map.filterItem.getActionView().performClick();
        waitUntil(() -> map.currentFragment instanceof SharedVehiclesFilterFragment && map.currentFragment.getView() != null);
        // the operators' switches, one row each under their vehicle type
        android.view.ViewGroup bikes = map.currentFragment.getView().findViewById(R.id.ll_bikes_providers);
        waitUntil(() -> bikes.getChildCount() > 0 && bikes.getWidth() > 0);
        assertEquals(bikes.getWidth(), bikes.getChildAt(bikes.getChildCount() - 1).getWidth());
        // the scooter row switches the scooters back on and lists their operator (the scooter and car rows were swapped)
        android.view.View filter = map.currentFragment.getView();
        ((RopidSwitchView) filter.findViewById(R.id.chb_show_scooters)).switchView.performClick();
        waitUntil(() -> MoreTab.find(filter.findViewById(R.id.ll_scooters_providers), "Městské koloběžky") != null);
    }

    /** A live vehicle's sheet lists its route's stops with their times (the time column stood empty). */
    @Test
    public void aVehicleSheetListsItsStopsWithTheirTimes() throws InterruptedException {
        MapFragment map = openMapTab(15f);
        VehicleStopsMapPresenter stops = map.stopsPresenter;
        waitUntil(() -> stops.vehicleMarkers != null && !stops.vehicleMarkers.isEmpty());
        stops.onMarkerClick(stops.vehicleMarkers.values().iterator().next());
        android.widget.LinearLayout route = map.vehicleDetailSheet.getLayoutBinding().stopsContainer;
        waitUntil(() -> map.vehicleDetailSheet.isShown() && route.getChildCount() > 0);
        for (int i = 0; i < route.getChildCount(); i++) {
            TextView time = ((cz.pelvedex.praguepublictransport.connections.view.TripStopView) route.getChildAt(i)).timeLeftTop;
            assertTrue(time.getText().toString(), time.isShown() && time.getText().toString().matches("\\d{1,2}:\\d\\d"));
        }
    }

    /** A live vehicle whose feed gives one stop no shape distance: its sheet still lists all the route's stops (binding it threw). */
    @Test
    public void aVehicleSheetShowsAStopWithoutItsShapeDistance() throws Exception {
        MapFragment map = openMapTab(15f);
        VehicleStopsMapPresenter stops = map.stopsPresenter;
        waitUntil(() -> stops.vehicleMarkers != null && !stops.vehicleMarkers.isEmpty());
        VehicleLocationDetail detail = GolemioApi.createRetrofitWithZKey().create(GolemioApi.VehiclePositionsApi.class)
                .getVehicleDetail(stops.vehicleMarkers.keySet().iterator().next(), Arrays.asList("info", "stop_times", "vehicle_descriptor", "shapes")).execute().body();
        List<StopTimeFeature> features = detail.getStopTimes().getFeatures();
        Field distance = StopTimeFeatureProperties.class.getDeclaredField("shapeDistTraveled");
        distance.setAccessible(true);
        distance.set(features.get(features.size() - 1).getProperties(), null);

        map.vehicleDetailSheet.setData(detail, false, v -> { });
        assertEquals(features.size(), map.vehicleDetailSheet.getLayoutBinding().stopsContainer.getChildCount());
    }

    /** A tap on the map that closes a vehicle's sheet leaves the live vehicles refreshing (their timer went with the selection). */
    @Test
    public void vehiclesKeepRefreshingAfterAVehicleSheetIsClosed() throws InterruptedException {
        MapFragment map = openMapTab(15f);
        VehicleStopsMapPresenter stops = map.stopsPresenter;
        waitUntil(() -> stops.vehicleMarkers != null && !stops.vehicleMarkers.isEmpty());
        stops.onMarkerClick(stops.vehicleMarkers.values().iterator().next());
        waitUntil(() -> map.vehicleDetailSheet.isShown());
        stops.onMapClick(stops.vehicleMarkers.values().iterator().next().getPosition());
        Marker shown = stops.vehicleMarkers.values().iterator().next();
        // the list refreshes every 15 s with the vehicles' numbers shown, every 45 s without
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        waitUntil(() -> !stops.vehicleMarkers.isEmpty() && !stops.vehicleMarkers.containsValue(shown));
    }
}
