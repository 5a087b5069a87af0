package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter;
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;
import cz.pelvedex.praguepublictransport.connections.view.TripStopView;
import cz.pelvedex.praguepublictransport.models.TripStop;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * From a found connection, its detail's ride opens the trip of that ride (CRWS stand-in's connection leg);
 * back leaves the screens pushed inside the tabs.
 * In this package for DeviceMap, the device's map; NATIVE graphics for the sandbox whose CRWS address is the runner's stand-in.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainFragmentTest {
    @Test
    public void aConnectionsRideOpensItsTrip() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        search.setFromPlace(new PlaceObject("Anděl", "", 0, 50.0706, 14.4036, null, null, 1, 0, null), search.activeColor, 17f);
        search.setToPlace(new PlaceObject("Náměstí Míru", "", 0, 50.0752, 14.4377, null, null, 1, 0, null), search.activeColor, 17f);
        search.binding.retryButton.performClick();
        ConnectionsResultsFragment results = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), ConnectionsResultsFragment.class));
        Object connection = waitFor(() -> results.adapter.items.stream().filter(CrwsConnections.CrwsConnectionInfo.class::isInstance).findFirst().orElse(null));
        waitFor(() -> results.binding.connections.findViewHolderForAdapterPosition(results.adapter.items.indexOf(connection))).itemView.performClick();
        ConnectionDetailFragment detail = MoreTab.shown(main.getSupportFragmentManager(), ConnectionDetailFragment.class);
        detail.onMapReady(DeviceMap.at(15f));
        ViewGroup rides = detail.binding.tripsContainer;
        View ride = waitFor(() -> rides.findViewById(R.id.v_vehicle));
        ((View) ride.getParent()).performClick();

        TrainFragment trip = MoreTab.shown(main.getSupportFragmentManager(), TrainFragment.class);
        trip.onMapReady(DeviceMap.at(15f));
        ViewGroup stops = trip.binding.stopsLayout;
        waitFor(() -> stops.getChildCount() > 0 ? stops : null);
        // the ride's line runs from Anděl (tram 22 or metro B, by the time of day; each stop with its fare zone) through
        // the stop the ride leaves it at
        assertEquals("Anděl Zone P", ((TripStopView) stops.getChildAt(0)).stopText.getText().toString());
        String alighting = ((TripStopView) ((View) ride.getParent()).findViewById(R.id.v_arr)).stopText.getText().toString();
        boolean listed = false;
        for (int i = 1; i < stops.getChildCount(); i++) {
            listed |= ((TripStopView) stops.getChildAt(i)).stopText.getText().toString().equals(alighting);
        }
        assertTrue(alighting, listed);
        assertTrue(stops.isShown() && stops.getHeight() > 0);

        // back leaves a screen pushed inside a tab: the trip for the connection's detail; on the More tab the
        // news toolbar's arrow for the tab's list
        main.getOnBackPressedDispatcher().onBackPressed();
        assertSame(detail, main.fragmentNavigator.getCurrentFragment());
        main.binding.bottomNavigation.setSelectedItemId(R.id.navigation_more);
        MoreTab.touch(MoreTab.waitForText(main, main.getString(R.string.news_title)));
        MoreTab.touch(MoreTab.first(MoreTab.shown(main.getSupportFragmentManager(), NewsFragment.class).toolbar, ImageButton.class));
        assertTrue(main.fragmentNavigator.getCurrentFragment() instanceof MoreFragment);
    }

    /** A trip's remark whose font tag names no colour reads as its text (formatting it threw). */
    @Test
    public void aRemarkWithAnEmptyFontColourIsShown() {
        assertEquals("Stops on request", HtmlFormatter.fromHtml(RuntimeEnvironment.getApplication(),
                "Stops <font color=\"\">on request</font>").toString());
    }

    /** A stop row shown again for a plain stop drops the platform's and the highlight's spacing of the stop before. */
    @Test
    public void aStopRowShownAgainKeepsNoSpacingOfTheStopBefore() {
        TripStopView row = (TripStopView) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.view_trip_detail_stop, null);
        TripStop.TripStopBuilder stop = new TripStop.TripStopBuilder();
        stop.stationName = "Anděl";
        stop.departureTime = "8:10";
        stop.highlighted = true;
        stop.pathView = new TrainPathSegmentView.SegmentState(0, 0);
        row.setStop(new TripStop(stop));
        stop.showPlatform = false;
        stop.highlighted = false;
        row.setStop(new TripStop(stop));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) row.stopLayout.getLayoutParams();
        assertEquals(0, params.topMargin);
        assertEquals(-1, params.gravity);
        assertEquals(0, row.timeLeftLayout.getPaddingTop());
        assertEquals(0, row.timeRightLayout.getPaddingTop());
    }
}
