/*
 * Before each test, points RetrofitInfo at a fresh stub server and saves a verified account in
 * AppPreferences, and only then builds the client in start() so it uses both. The card test
 * follows a bank card's registration. createIdentifier returns a gateway URL whose last segment is
 * the registration id, and the registration keeps answering that URL until the stub's payments
 * approve it. The card is then listed, offered tariffs, renamed and deleted. The phone test
 * registers the app as an identifier and fetches time keys.
 */
package cz.pelvedex.praguepublictransport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.GetTokenTariffs;
import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServers;
import unnamed.AppPreferences;
import unnamed.RetrofitInfo;

/**
 * The identifiers through the backend client as BaseAccountFragment and SharedClickListener build it,
 * signed in by the saved account: a bank card registers once its payment is made and then stands
 * among the identifiers, where it is renamed and deleted; the phone registers as an identifier and gets its time keys (TimeKeysWorker's call).
 */
@RunWith(AppRunner.class)
public class IdentifiersApiTest {
    private StubServers stubs;
    private BackendApi.IdentifiersApi api;

    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        stubs = StubServers.start();
        // RetrofitInfo must point at the stub before createRetrofit below builds the client.
        RetrofitInfo.getInstance().backendUrl = stubs.url("backend");
        RetrofitInfo.getInstance().apiKey = "test";
        Account account = new Account();
        account.setEmail("test@example.com");
        account.setPassword("Test1234");
        account.setVerified(true);
        AppPreferences.instance.saveAccount(account);
        api = BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.IdentifiersApi.class);
    }

    @After
    public void stop() {
        stubs.stop();
    }

    @Test
    public void bankCardRegistersOnceItsPaymentIsMade() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("type", "bpk");
        String gateway = api.createIdentifier(body).execute().body().getGtwUrl();
        // The registration id is everything after the URL's last slash; the same id is the payment
        // approved below.
        String registration = gateway.substring(gateway.lastIndexOf('/') + 1);
        // Before approval the check answers the same gateway URL and no identifier is listed yet.
        assertEquals(gateway, api.checkIdentifierRegistration(registration).execute().body().getGtwUrl());
        assertTrue(api.getIdentifiers(null).execute().body().isEmpty());

        stubs.payments().approve(registration);
        // After approval the gateway URL is null and the card is the first listed identifier.
        assertNull(api.checkIdentifierRegistration(registration).execute().body().getGtwUrl());
        Identifier card = api.getIdentifiers(null).execute().body().get(0);
        assertEquals("bpk", card.getType());

        // buying a pass, first step: PassesBuyActivity.loadTariffs offers the card its passes' tariffs
        BackendApi.PassesApi passes = BackendApi.buildRetrofit(RuntimeEnvironment.getApplication(), null, "", "", true, false, false, true)
                .create(BackendApi.PassesApi.class);
        // Tariffs are requested for the card's id and the current date; the coupon tariffs must
        // not be empty.
        assertFalse(passes.getTokenTariffs(new GetTokenTariffs(card.getId(), new Date())).execute().body().getCouponTariffs().isEmpty());

        // PassesFragment renames it (only the fields sent change), then deletes it
        JsonObject rename = new JsonObject();
        rename.addProperty("name", "Moje karta");
        // The rename response must carry the new name.
        assertEquals("Moje karta", api.renameBlockPersonalizeIdentifier(card.getId(), rename).execute().body().getName());
        assertTrue(api.deleteIdentifier(card.getId()).execute().isSuccessful());
        // After deletion the list is empty again, as it was before the registration.
        assertTrue(api.getIdentifiers(null).execute().body().isEmpty());
    }

    @Test
    public void phoneRegistersAndGetsItsTimeKeys() throws Exception {
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", "robolectric-device");
        device.addProperty("deviceModel", "Robolectric");
        device.addProperty("transferPasses", false);
        Identifier phone = api.registerAppAsIdentifier(device).execute().body();
        assertNotNull(phone);
        List<String> keys = api.getTimeKeys(1_700_000_000L, 3600).execute().body();
        // The stub must answer twelve keys for these arguments, the first 32 characters long.
        assertEquals(12, keys.size());
        assertEquals(32, keys.get(0).length());
    }
}
