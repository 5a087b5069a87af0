/*
 * Tests the parking tower client against local servers that StubServers starts for each test.
 * Setup points the shared DeviceInfo at the globdata address and clears the cached Retrofit, so
 * getRetrofit builds a new client for that address. The single test first lists the towers. It
 * then sends a price request whose QR code joins the tower id and an entry minute, and checks that
 * the answer's effective entry time is that same minute.
 */
package cz.pelvedex.praguepublictransport.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerCalculatePrice;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;

import stubs.server.StubServers;
import unnamed.DeviceInfo;

/**
 * The bike tower client, pointed by DeviceInfo.globdataUrl at the stand-in: the towers of the map
 * and the price of a ticket as the tower purchase screen asks for it.
 */
@RunWith(AppRunner.class)
public class ParkingGlobdataApiTest {
    private StubServers stubs;

    @Before
    public void start() {
        stubs = StubServers.start();
        DeviceInfo.getInstance().globdataUrl = stubs.url("globdata");
        DeviceInfo.getInstance().apiKey = "test-key";
        // getRetrofit is only rebuilt when this static is null, so clearing it here and in stop
        // keeps a client built for an earlier server's port out of this test.
        ParkingGlobdataApi.retrofit = null;
    }

    @After
    public void stop() {
        ParkingGlobdataApi.retrofit = null;
        stubs.stop();
    }

    @Test
    public void towersAndTheTicketPrice() throws Exception {
        ParkingGlobdataApi.ParkingTowersApi api = ParkingGlobdataApi.getRetrofit().create(ParkingGlobdataApi.ParkingTowersApi.class);

        List<ParkingTowerDetail> towers = api.getParkingTowers().execute().body();
        assertEquals(1, towers.get(0).getParkingId());

        // the gate's ticket names the tower and the entry minute
        SimpleDateFormat qr = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        qr.setTimeZone(TimeZone.getTimeZone("Europe/Prague"));
        // Formatting and then parsing in the same zone drops the seconds and milliseconds. For
        // example, 14:37:52.310 becomes 14:37:00.000, which makes the expected Date equal to the
        // minute the server can read from the code.
        Date entry = qr.parse(qr.format(new Date(System.currentTimeMillis() - 2 * 3600_000L)));
        JsonObject body = new JsonObject();
        body.addProperty("parkingId", 1);
        body.addProperty("qrCode", "1-" + qr.format(entry));
        body.addProperty("identifierId", "test@example.com");

        ParkingTowerCalculatePrice price = api.calculatePrice(body).execute().body();
        assertEquals(entry, price.getEffectiveEntryTime());
    }
}
