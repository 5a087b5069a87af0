/*
 * Before each test, starts a stub server and sets DeviceInfo's Golemio URL and both tokens on it;
 * the server is stopped after the test. The vehicle test builds a filter without buses and
 * requests positions inside a latitude/longitude box. It checks that no bus comes back, then
 * fetches the first vehicle's detail by its id. The parking test asks for one car park's
 * measurements and its average occupancy.
 */
package cz.pelvedex.praguepublictransport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cz.pelvedex.praguepublictransport.models.StopsMapFilter;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMeasurements;
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationDetail;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationFeature;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;

import stubs.server.CityData;
import stubs.server.StubServers;
import unnamed.DeviceInfo;

/**
 * The Golemio clients as the map asks them: live vehicles of the public transport map and the
 * occupancy of the parking map's car parks, pointed by DeviceInfo.golemioUrl at the stand-in.
 */
@RunWith(AppRunner.class)
public class GolemioApiTest {
    private StubServers stubs;

    @Before
    public void start() {
        stubs = StubServers.start();
        // Set on the DeviceInfo singleton before the tests build their clients with createRetrofit
        // or createRetrofitWithZKey.
        DeviceInfo.getInstance().golemioUrl = stubs.url("golemio");
        DeviceInfo.getInstance().golemioToken = "test-token";
        DeviceInfo.getInstance().golemioZToken = "test-token";
    }

    @After
    public void stop() {
        stubs.stop();
    }

    @Test
    public void vehiclesOfTheFilteredTypesAndTheirDetail() throws Exception {
        // the stops map filter with buses switched off, and the presenter's box of the city
        StopsMapFilter filter = new StopsMapFilter();
        filter.excludeType(VehiclePositionRouteType.BUS);
        // Locale.ENGLISH keeps the decimal point; under a locale such as Czech, %f would print
        // commas that clash with the comma separators.
        String box = String.format(Locale.ENGLISH, "%f,%f,%f,%f", 49.9, 14.2, 50.2, 14.7);
        GolemioApi.VehiclePositionsApi api = GolemioApi.createRetrofitWithZKey().create(GolemioApi.VehiclePositionsApi.class);

        // getAllLines and getIncludedTypeCodes supply the line and type filters; with BUS
        // excluded, the loop below checks that no bus is returned.
        List<VehicleLocationFeature> vehicles = api.getVehiclePositions(box, filter.getAllLines(), filter.getIncludedTypeCodes()).execute().body().getFeatures();
        assertFalse(vehicles.isEmpty());
        for (VehicleLocationFeature vehicle : vehicles) {
            assertNotEquals(VehiclePositionRouteType.BUS, vehicle.getProperties().getRouteType());
        }

        String id = vehicles.get(0).getProperties().getVehicleId();
        // The detail's route short name must match the list entry's, and its stop times must not
        // be empty.
        VehicleLocationDetail detail = api.getVehicleDetail(id, Arrays.asList("info", "stop_times", "vehicle_descriptor", "shapes")).execute().body();
        assertEquals(vehicles.get(0).getProperties().getRouteShortName(), detail.getRouteShortName());
        assertFalse(detail.getStopTimes().getFeatures().isEmpty());
    }

    @Test
    public void carParkOccupancy() throws Exception {
        GolemioApi.ParkingApi api = GolemioApi.createRetrofit().create(GolemioApi.ParkingApi.class);
        List<ParkingMeasurements> measured = api.getMeasurements(List.of(CityData.PR_UUID)).execute().body();
        assertEquals(CityData.PR_UUID, measured.get(0).getParkingId());
        // A consistency check on the parsed measurement: free spots can't exceed the total.
        assertTrue(measured.get(0).getFreeSpotNumber() <= measured.get(0).getTotalSpotNumber());
        assertNotNull(api.getAverageOccupancy(CityData.PR_UUID).execute().body());
    }
}
