/*
 * Orders an on-demand ride for a connection read from the server at AppRunner.stubs().url("crws")
 * through PidHaloClient, then checks the listener's result. order() posts a search and parses the
 * reply's connInfo into the first CrwsConnectionInfo, after rewriting the line name in the raw
 * JSON. It then starts the call with a listener that stores onSuccess into answer and onError into
 * error. Finally it polls until one of them is set, so each test asserts on whichever field the
 * listener filled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.pidHalo.PidHaloResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StubServers;

/**
 * Ordering an on-demand ride (line H1) of a connection the timetable stand-in found, through
 * PidHaloClient, answered by the PID Halo stand-in with a chat, or refused with its message.
 */
@RunWith(AppRunner.class)
public class PidHaloClientTest {
    /**
     * Written only by the listener callbacks; JUnit makes a new instance per test, so both start
     * null in each test.
     */
    private PidHaloResponse answer;
    private ApiError error;

    @Test
    public void orderingTheOnDemandTrainOpensAChat() throws Exception {
        order("H1");

        assertNull(error);
        assertNotNull(answer);
        assertNotNull(answer.conversationId);
        // The first argument is the failure message, so a wrong chatUrl shows up in the report.
        assertTrue(answer.chatUrl, answer.chatUrl.startsWith(AppRunner.stubs().url("pidHalo") + "chat/"));
    }

    /** A refused order (400 with the server's message) reaches the listener's onError with that message. */
    @Test
    public void aLineTheServerDoesNotOrderGivesItsMessage() throws Exception {
        // The server's reply is rewritten so that its connection carries H9 instead of H1.
        order("H9");

        assertNull(answer);
        assertEquals("Linka H9 nejezdí na objednávku.", error.getMessage());
    }

    /** Orders the first connection the timetable stand-in finds by bus, its on-demand line named line. */
    private void order(String line) throws Exception {
        StubServers stubs = AppRunner.stubs();
        // The search goes straight to the server over HttpURLConnection; the connection under test
        // is built from its reply, not from app code.
        HttpURLConnection search = (HttpURLConnection) new URL(stubs.url("crws") + "connections").openConnection();
        search.setRequestMethod("POST");
        search.setDoOutput(true);
        try (OutputStream out = search.getOutputStream()) {
            out.write("{\"from\":[{\"name\":\"Černošice\"}],\"to\":[{\"name\":\"Smíchovské nádraží\"}],\"connParms\":{\"trTypeId\":[2]}}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = search.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Every quoted "H1" in the raw text is swapped before parsing, so order("H9") turns
        // "\"H1\"" into "\"H9\"", while order("H1") leaves the body as it was.
        CrwsConnections.CrwsConnectionInfo connection =
                new CrwsConnections.CrwsConnectionListInfo(new JSONObject(body.replace("\"H1\"", "\"" + line + "\"")).getJSONObject("connInfo")).connections.get(0);

        new PidHaloClient().startPidHaloCall(connection, "results", new PidHaloClient.PidHaloListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiError e) {
                error = e;
            }

            @Override
            public void onSuccess(PidHaloResponse response) {
                answer = response;
            }
        });
        // At most 100 rounds of 50 ms, about 5 s; each round idles the main looper so callbacks
        // posted to it run. If neither callback fires, both fields stay null and the asserts fail.
        for (int i = 0; i < 100 && answer == null && error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
