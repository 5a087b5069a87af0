package cz.pelvedex.praguepublictransport.connections.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;

import java.util.function.Supplier;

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
        SearchFragment search = waitFor(() -> find(main.getSupportFragmentManager(), SearchFragment.class));
        pick(main, search.binding.refreshButton, "andel");
        pick(main, search.binding.toField, "namesti miru");
        search.binding.retryButton.performClick();

        ConnectionsResultsFragment results = waitFor(() -> find(main.getSupportFragmentManager(), ConnectionsResultsFragment.class));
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

    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 100 && found.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        T result = found.get();
        assertTrue(result != null);
        return result;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = type.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }
}
