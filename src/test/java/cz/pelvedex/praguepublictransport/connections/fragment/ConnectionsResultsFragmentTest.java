package cz.pelvedex.praguepublictransport.connections.fragment;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.AppRunner;
import unnamed.MoreTab;
import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SearchFragment;

/**
 * Job 1 from the connections tab: both places typed in the whisperer, the search lists the CRWS stand-in's
 * connections between them. NATIVE graphics for the sandbox whose CRWS address is the runner's stand-in.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectionsResultsFragmentTest {
    @Test
    public void typedPlacesFindConnectionsBetweenThem() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        pick(main, search.binding.refreshButton, "andel");
        pick(main, search.binding.toField, "namesti miru");
        search.binding.retryButton.performClick();

        ConnectionsResultsFragment results = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), ConnectionsResultsFragment.class));
        CrwsConnections.CrwsConnectionInfo first = (CrwsConnections.CrwsConnectionInfo) waitFor(() -> results.adapter.items.stream()
                .filter(CrwsConnections.CrwsConnectionInfo.class::isInstance).findFirst().orElse(null));
        assertEquals("Anděl", first.getFirstTrainRoute().station.name);
        assertEquals("Náměstí Míru", first.getLastTrainRoute().station.name);
    }

    private static void pick(MainActivity main, View field, String typed) throws InterruptedException {
        field.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        WhispererActivity whisperer = Robolectric.buildActivity(WhispererActivity.class, request.intent).setup().get();
        whisperer.searchEditText.setText(typed);
        RecyclerView list = whisperer.binding.recyclerView;
        waitFor(() -> list.getChildCount() > 0 ? list : null).getChildAt(0).performClick();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(whisperer).getResultIntent());
    }
}
