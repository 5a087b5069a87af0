package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * A connection with the on-demand line H1 (CRWS stand-in) is ordered from its result row's button through
 * the info sheet, its "don't show again" ticked; then from the connection's detail, straight away. Each time the
 * PID Halo stand-in takes the order for H1 from Černošice and its chat page opens. NATIVE graphics for the sandbox
 * whose CRWS address is the runner's stand-in.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PidHaloOrderTest {
    @Test
    public void anOnDemandRideIsOrderedFromItsRowAndFromItsDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        search.setFromPlace(new PlaceObject("Černošice", "", 0, 49.9609, 14.3198, null, null, 1, 0, null), search.activeColor, 17f);
        search.setToPlace(new PlaceObject("Smíchovské nádraží", "", 0, 50.0606, 14.409, null, null, 1, 0, null), search.activeColor, 17f);
        // H1 runs by day: the search is for tomorrow 10:00, as picked in the date dialog.
        search.onDateTimeSelected(false, new DateTime(DateTimeZone.forID("Europe/Prague")).plusDays(1).withTime(10, 0, 0, 0), true);
        search.binding.retryButton.performClick();

        ConnectionsResultsFragment results = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), ConnectionsResultsFragment.class));
        Object onDemand = waitFor(() -> results.adapter.items.stream().filter(i -> i instanceof CrwsConnections.CrwsConnectionInfo
                && ((CrwsConnections.CrwsConnectionInfo) i).hasFlaggedTrain()).findFirst().orElse(null));
        android.view.View row = waitFor(() -> results.binding.connections.findViewHolderForAdapterPosition(results.adapter.items.indexOf(onDemand))).itemView;
        row.findViewById(R.id.btn_pid_halo_order).performClick();
        PidHaloInfoBottomDialogFragment info = waitFor(() -> MoreTab.fragment(results.getChildFragmentManager(), PidHaloInfoBottomDialogFragment.class));
        info.binding.dontShowAgain.performClick();
        info.binding.orderButton.performClick();
        assertTrue(chatOpened(main).contains("Linka H1, Černošice"));

        row.performClick();
        ConnectionDetailFragment detail = MoreTab.shown(main.getSupportFragmentManager(), ConnectionDetailFragment.class);
        detail.onMapReady(DeviceMap.at(15f));
        waitFor(() -> detail.connectionInfo);
        detail.getView().findViewById(R.id.btn_pid_halo_order).performClick();
        assertTrue(chatOpened(main).contains("Linka H1, Černošice"));
        assertNull(MoreTab.fragment(detail.getChildFragmentManager(), PidHaloInfoBottomDialogFragment.class));
    }

    /** The page of the chat the app opened last (the stand-in's order), taken off the started activities. */
    private static String chatOpened(MainActivity main) throws Exception {
        Intent chat = waitFor(() -> {
            Intent started = shadowOf(main).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
        });
        shadowOf(main).clearNextStartedActivities();
        assertTrue(chat.getDataString(), chat.getDataString().startsWith(AppRunner.stubs().url("pidHalo") + "chat/"));
        try (InputStream in = new URL(chat.getDataString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
