/*
 * Tests the CRWS timetable client against a JDK HttpServer on the loopback interface, started once
 * and reused by every test in the class. Each param's createResult runs with a CrwsContext that
 * supplies the application, English, a name and a TaskResultCache, and with a TaskContext that
 * never cancels. The server records each request's path and query and answers by route: a point
 * lookup, a search for Andel, a search for Nowhere that fails with an exception body, and 404 for
 * anything else. The tests check the sent query, the parsed objects, parcel round trips, error
 * mapping and caching.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import com.sun.net.httpserver.HttpServer;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SessionStore;
import unnamed.TaskContext;
import unnamed.TaskResultCache;

/**
 * The timetable client against a server on this machine: the request its params build, the answer
 * parsed into the app's classes, server errors and the one-minute result cache.
 */
@RunWith(AppRunner.class)
public class CrwsClientTest {
    /** Requests the server saw, as "path?query". */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * This is static so it outlives each test instance, since JUnit makes a new instance per test
     * method. startServer only creates it while this is null.
     */
    private static HttpServer server;

    /**
     * Each test instance gets a new cache, so cached answers never carry over between tests.
     * Within one test, the shared cache is what lets a repeated search be answered without a
     * request.
     */
    private final TaskResultCache cache = new TaskResultCache();
    private final CrwsBase.CrwsContext app = new CrwsBase.CrwsContext() {
        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public String getLanguage() {
            return "en";
        }

        @Override
        public String getName() {
            return "test";
        }

        @Override
        public TaskResultCache getResultCache() {
            return cache;
        }
    };
    /**
     * This context lets every task run to its end: it is never canceled, always has access, and
     * its progress reports are ignored.
     */
    private final TaskContext run = new TaskContext() {
        private final Bundle extras = new Bundle();

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public boolean isAccessGranted() {
            return true;
        }

        @Override
        public Bundle getExtras() {
            return extras;
        }

        @Override
        public void reportProgress(int progress) {
        }
    };

    @Before
    public void startServer() throws IOException {
        // The list is cleared before the early return, so each test counts only its own requests
        // even though the server is shared.
        requests.clear();
        if (server != null) {
            return;
        }
        // Port 0 makes the system choose a free port, which is read back from getAddress when the
        // base URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // The raw query keeps the text as it was sent, so the matches below compare encoded
            // text. A request without a query is recorded as path?null.
            requests.add(exchange.getRequestURI().getPath() + "?" + query);
            int code = 200;
            String body;
            if (exchange.getRequestURI().getPath().endsWith("/pointToGlobalListItem")) {
                // a place only at Anděl's point; elsewhere a valid answer without data
                body = query.contains("coorX=50.070700") ? "{\"data\":{\"listId\":8,\"item\":1204,\"name\":\"Anděl\",\"coorX\":50.0707,\"coorY\":14.4035}}" : "{}";
            } else if (query.contains("mask=Andel")) {
                body = "{\"data\":[{\"item\":{\"listId\":8,\"item\":1204,\"name\":\"Anděl\",\"coorX\":50.0707,\"coorY\":14.4035},"
                        + "\"lines\":\"4, 5, 12\",\"trTypeId\":[2,5],\"coorX\":50.0707,\"coorY\":14.4035,\"state\":\"CZ\"}]}";
            } else if (query.contains("mask=Nowhere")) {
                // A 500 with an exception body is expected to parse into a CrwsError rather than a
                // generic failure, as serverErrorsBecomeTheResultsError checks.
                code = 500;
                body = "{\"exceptionCode\":\"1001\",\"exceptionMessage\":\"<b>Nowhere</b> is not a stop\"}";
            } else {
                // Every other route gets a body that is not JSON, and the client reports it as
                // INVALID_RESPONSE, as the Lost search shows.
                code = 404;
                body = "not here";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length is the UTF-8 byte count, not the string length, because Anděl takes more
            // bytes than characters.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The client takes its base address from SessionStore, so this must be set before any
        // request is built. The /crws suffix is why recorded paths start with /crws/.
        SessionStore.getInstance().serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/crws";
    }

    private CrwsAutocomplete.CrwsSearchTimetableObjectResult search(String mask) {
        // The first argument 8 appears in the path after timetableObjects. 128, 4097 and 10 come
        // back as searchMode, ttInfoDetails and maxCount; for example, search("Andel") sends
        // /crws/timetableObjects/8?...mask=Andel...searchMode=128.
        return (CrwsAutocomplete.CrwsSearchTimetableObjectResult)
                new CrwsAutocomplete.CrwsSearchTimetableObjectParam(8, mask, 128, 4097, 10).createResult(app, run);
    }

    @Test
    public void searchSendsTheParamsAndParsesTheAnswer() {
        CrwsAutocomplete.CrwsSearchTimetableObjectResult result = search("Andel");

        assertTrue(result.isValidResult());
        // Exactly one recorded request shows that this test's new cache did not answer the search.
        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("/crws/timetableObjects/8?"));
        for (String expected : new String[]{"mask=Andel", "searchMode=128", "ttInfoDetails=4097", "maxCount=10", "lang=1", "userDesc="}) {
            assertTrue(request + " lacks " + expected, request.contains(expected));
        }
        CrwsPlaces.CrwsTimetableObjectInfo stop = result.getItems().get(0);
        assertEquals("Anděl", stop.getStop().getName());
        assertEquals(1204, stop.getStop().getId());
        assertEquals(50.0707, stop.getLat(), 1e-9);
        assertEquals(Arrays.asList("4", "5", "12"), stop.getLines());
        // The type 2 is one of the trTypeId values [2,5] the server sent for this stop.
        assertEquals(2, CrwsPlaces.CrwsTimetableObjectInfo.getType(stop));
    }

    /** A point's place, or none near it (a valid answer without data), is kept through a parcel as it came. */
    @Test
    public void aPointsPlaceOrItsAbsenceSurvivesAParcel() {
        // 50.0707 is sent as coorX=50.070700, the only point the server answers with a place; 50.2
        // gets the empty {} body, which must still count as a valid result.
        for (double x : new double[]{50.0707, 50.2}) {
            CrwsAutocomplete.CrwsPointToGlobalListItemResult result = (CrwsAutocomplete.CrwsPointToGlobalListItemResult)
                    new CrwsAutocomplete.CrwsPointToGlobalListItemParam(0, x, 14.4035).createResult(app, run);
            assertTrue(result.isValidResult());
            Parcel parcel = Parcel.obtain();
            result.writeToParcel(parcel, 0);
            // The read position must go back to 0 before createFromParcel, or reading would start
            // at the end of the written data.
            parcel.setDataPosition(0);
            CrwsAutocomplete.CrwsPointToGlobalListItemResult restored = CrwsAutocomplete.CrwsPointToGlobalListItemResult.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            // The exact double comparison holds because x is taken from the same literal as the
            // array element.
            String place = x == 50.0707 ? "Anděl" : null;
            assertEquals(place, result.getItem() == null ? null : result.getItem().getName());
            assertTrue(restored.isValidResult());
            assertEquals(place, restored.getItem() == null ? null : restored.getItem().getName());
        }
    }

    /** A 500 with an exception still parses into a CrwsError; any other failure is the task's own error. */
    @Test
    public void serverErrorsBecomeTheResultsError() {
        CrwsAutocomplete.CrwsSearchTimetableObjectResult refused = search("Nowhere");
        assertFalse(refused.isValidResult());
        assertEquals("1001", ((CrwsBase.CrwsError) refused.getError()).exceptionCode);
        // The server's message has <b> tags, and the displayed message must come out as plain text
        // without them.
        assertEquals("Nowhere is not a stop", refused.getError().getErrorMessage(app).toString());

        CrwsAutocomplete.CrwsSearchTimetableObjectResult missing = search("Lost");
        assertSame(TaskErrors.BaseError.INVALID_RESPONSE, missing.getError());
    }

    /** An equal request within the minute is answered from the cache; an error is asked for again. */
    @Test
    public void onlySuccessfulAnswersAreCached() {
        CrwsAutocomplete.CrwsSearchTimetableObjectResult first = search("Andel");
        // assertSame requires the second call to return the very same result object from the
        // cache; the request count confirms the server was asked only once.
        assertSame(first, search("Andel"));
        assertEquals(1, requests.size());

        search("Nowhere");
        search("Nowhere");
        // The count goes 1, 2, 3: each failing Nowhere search reaches the server because its error
        // result is not served from the cache.
        assertEquals(3, requests.size());
    }
}
