/*
 * Tests the geocoder client against local servers that are started for each test. Setup points
 * SessionStore's photon address at them, sets an access token on DeviceInfo and drops the cached
 * Retrofit, so getRetrofit rebuilds the client for that address. The test looks up the same
 * coordinates twice, once by address and once by street, and compares the parsed feature
 * properties.
 */
package cz.pelvedex.praguepublictransport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.pelvedex.praguepublictransport.models.ipt.IptSearchFeatureProperties;
import cz.pelvedex.praguepublictransport.models.ipt.IptSearchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import stubs.server.StubServers;
import unnamed.DeviceInfo;
import unnamed.SessionStore;

/**
 * The geocoder client, pointed by SessionStore.photonBaseUrl at the stand-in: the reverse look-ups
 * GeocodingManager makes, parsed into the app's search response.
 */
@RunWith(AppRunner.class)
public class PhotonApiTest {
    private StubServers stubs;

    @Before
    public void start() {
        stubs = StubServers.start();
        SessionStore.getInstance().photonBaseUrl = stubs.url("photon");
        DeviceInfo.getInstance().accessToken = "test-token";
        // The static client is reset here and again in stop because getRetrofit reuses any
        // instance already held, which would still aim at the previous test's port.
        PhotonApi.retrofit = null;
    }

    @After
    public void stop() {
        PhotonApi.retrofit = null;
        stubs.stop();
    }

    @Test
    public void reverseLookupFindsTheHouseAndTheStreet() throws Exception {
        PhotonApi.GeocodingApi api = PhotonApi.getRetrofit(RuntimeEnvironment.getApplication()).create(PhotonApi.GeocodingApi.class);

        Response<IptSearchResponse> house = api.geocodeAddress(50.08011, 14.42291).execute();
        assertTrue(house.isSuccessful());
        IptSearchFeatureProperties address = house.body().getFeatures().get(0).getProperties();
        assertEquals("Vodičkova", address.getStreet());
        assertEquals("36", address.getHouseNumber());
        assertEquals("Praha", address.getCity());

        // the street filter answers the street at the same spot, not the house
        IptSearchFeatureProperties street = api.geocodeStreet(50.08011, 14.42291).execute().body().getFeatures().get(0).getProperties();
        assertEquals("Vodičkova", street.getStreet());
        // The null house number is what tells the street answer apart from the house answer for
        // the same coordinates.
        assertNull(street.getHouseNumber());
    }
}
