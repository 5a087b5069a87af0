/*
 * Before each test, starts a stub server, points DeviceInfo.iptUrl at it and clears IptApi's
 * static retrofit. The planning test sends a JSON plan request between two places and converts the
 * raw response body into an IptRoutingResponse with the client's own converter. The shared
 * vehicles test asks for one operator's vehicles within the map's bounds and checks where they
 * lie.
 */
package cz.pelvedex.praguepublictransport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoutingResponse;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicleLocationData;

import java.lang.annotation.Annotation;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;

import retrofit2.Retrofit;
import stubs.server.StubServers;
import unnamed.DeviceInfo;
import unnamed.SharedVehiclesMapFragment;

/**
 * The intermodal planner client, pointed by DeviceInfo.iptUrl at the stand-in: a plan request as
 * IptResultsFragment builds it, its answer read by the converter RoutingResponseCallback uses.
 */
@RunWith(AppRunner.class)
public class IptApiTest {
    private StubServers stubs;

    @Before
    public void start() {
        stubs = StubServers.start();
        DeviceInfo.getInstance().iptUrl = stubs.url("ipt");
        // Clearing the static field lets getRetrofit build its client against the URL just set,
        // not one left from an earlier test's server.
        IptApi.retrofit = null;
    }

    @After
    public void stop() {
        stubs.stop();
    }

    @Test
    public void planBetweenTwoPlacesAnswersRoutes() throws Exception {
        JsonObject request = new JsonObject();
        request.add("origin", new PlaceObject("Anděl", 50.0706, 14.4036).createIptJson());
        request.add("destination", new PlaceObject("Náměstí Míru", 50.0752, 14.4377).createIptJson());
        request.addProperty("searchTimeDirection", "FORWARD_TIME");
        JsonObject settings = new JsonObject();
        // maxResults caps the number of plans requested at 3.
        settings.addProperty("maxResults", 3);
        request.add("searchSettings", settings);

        Retrofit retrofit = IptApi.getRetrofit();
        // getPlans gives a raw body, so it is passed through the responseBodyConverter the same
        // Retrofit instance supplies for IptRoutingResponse.
        IptRoutingResponse response = retrofit.<IptRoutingResponse>responseBodyConverter(
                IptRoutingResponse.class, new Annotation[0]).convert(
                retrofit.create(IptApi.IntermodalRoutingApi.class).getPlans(request).execute().body());

        assertEquals("OK", response.getRoutingStatus());
        assertFalse(response.getPlannedRoutes().isEmpty());
    }

    /** The shared vehicles map asks for one operator's free-floating vehicles in its bounds. */
    @Test
    public void sharedVehiclesOfTheChosenOperator() throws Exception {
        IptApi.VehicleLocationsApi api = IptApi.getRetrofit().create(IptApi.VehicleLocationsApi.class);
        List<IptVehicleLocationData> data = api.getSharedVehiclesLocations(SharedVehiclesMapFragment.BOUNDS, "cityscooter").execute().body().getData();
        // Asking for one provider id must return exactly one data entry, and it must belong to
        // that provider.
        assertEquals(1, data.size());
        assertEquals("cityscooter", data.get(0).getProviderId());
        List<IptVehicle> vehicles = data.get(0).getVehicles();
        assertFalse(vehicles.isEmpty());
        for (IptVehicle vehicle : vehicles) {
            // Every vehicle's latitude must lie strictly between these two values.
            assertTrue(vehicle.getLat() > 49.087932 && vehicle.getLat() < 51.024106);
        }
    }
}
