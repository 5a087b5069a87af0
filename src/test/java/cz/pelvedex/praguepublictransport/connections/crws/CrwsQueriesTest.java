/*
 * Runs connection, departure and trip-detail queries with the shared AppState as their context and
 * a TaskContext that never cancels. Each query builds its param from PlaceObject stops made by
 * stop, runs createResult synchronously and checks that the result is valid before reading its
 * lists. The trip-detail test chains on the departures query: it takes the first departure's train
 * data and asks for that train's route. It expects the anchor index to land on the stop the board
 * was asked for.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import cz.pelvedex.praguepublictransport.models.PlaceObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.TaskContext;
import unnamed.AppState;
import unnamed.TimeFormatter;

/**
 * The timetable queries against the CRWS stand-in, with the params built as the screens build them:
 * connection search (ConnectionsResultsFragment), departures from a stand (DeparturesFragment) and
 * the trip detail a departure opens (ClickActionListener6). ICrwsParam reads its server once per
 * sandbox; the graphics mode gives these tests a sandbox of their own, whose stand-ins AppRunner points it at
 * (CrwsClientTest runs its own server).
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrwsQueriesTest {
    /**
     * The application-wide AppState is passed as the query context, so these queries use whatever
     * configuration it holds rather than a context built per test.
     */
    private final AppState app = AppState.instance;
    /**
     * This context lets each query run to its end: it is never canceled, always has access, and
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

    private static PlaceObject stop(String name, double lat, double lon) {
        // Only the name and coordinates vary; the other constructor arguments are the same fixed
        // values for every stop these tests build.
        return new PlaceObject(name, "", 0, lat, lon, null, null, 1, 0, null);
    }

    /**
     * Each call sends the same departure query, so the trip-detail test starts from the same first
     * departure that the departures test checks.
     */
    private CrwsDepartures.CrwsSearchDepartureTableResult departures() {
        return (CrwsDepartures.CrwsSearchDepartureTableResult) new CrwsDepartures.CrwsSearchDepartureTableParam(
                stop("Anděl", 50.0706, 14.4036), 43L, TimeFormatter.EPOCH, 1).createResult(app, run);
    }

    @Test
    public void searchFindsConnectionsBetweenTwoStops() {
        CrwsConnections.CrwsSearchConnectionsResult result = (CrwsConnections.CrwsSearchConnectionsResult)
                new CrwsConnections.CrwsSearchConnectionsParam(stop("Anděl", 50.0706, 14.4036),
                        stop("Náměstí Míru", 50.0752, 14.4377), TimeFormatter.EPOCH, true, -1, -1,
                        ImmutableList.of(), 0, null).createResult(app, run);

        // The result's error is the failure message, so an invalid result shows why before the
        // connection list is read.
        assertTrue(String.valueOf(result.getError()), result.isValidResult());
        CrwsConnections.CrwsConnectionInfo first = result.connectionInfo.connectionList.connections.get(0);
        assertFalse(first.trains.isEmpty());
        assertTrue(first.getArrivalTime().isAfter(first.getDepartureTime()));
        assertEquals("Anděl", first.getFirstTrainRoute().station.name);
        assertEquals("Náměstí Míru", first.getLastTrainRoute().station.name);
    }

    @Test
    public void departuresFromAStandListTheTrainsLeavingIt() {
        CrwsDepartures.CrwsSearchDepartureTableResult result = departures();

        assertTrue(String.valueOf(result.getError()), result.isValidResult());
        CrwsDepartures.CrwsDepartureTrain first = result.tableInfo.trains.get(0);
        assertFalse(first.destination.isEmpty());
        // The first and last departures share one station, the stand the board was asked for.
        assertEquals(first.station, result.tableInfo.trains.get(result.tableInfo.trains.size() - 1).station);
    }

    @Test
    public void aDeparturesTripDetailRunsThroughItsStop() {
        CrwsDepartures.CrwsDepartureTrain departure = departures().tableInfo.trains.get(0);
        // The trip query is built only from the departure's own fields: its timetable index,
        // train, station, time and delay query.
        CrwsDepartures.CrwsGetTrainDataResult result = (CrwsDepartures.CrwsGetTrainDataResult)
                new CrwsDepartures.CrwsGetTrainDataParam(departure.trainInfo.ttIndex, departure.trainInfo.train,
                        departure.station, departure.dateTime, departure.delayQuery).createResult(app, run);

        assertTrue(String.valueOf(result.getError()), result.isValidResult());
        ImmutableList<CrwsTrains.CrwsTrainRouteInfo> routes = result.trainDataInfo.routes;
        // The route must have more than one point, so the anchor below is checked inside a real
        // route.
        assertTrue(routes.size() > 1);
        // anchorIndex must point at the stop the departure board was asked for.
        assertEquals("Anděl", routes.get(result.anchorIndex).station.name);
    }
}
