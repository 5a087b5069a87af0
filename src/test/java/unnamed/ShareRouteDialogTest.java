/*
 * Shares a found connection as plain text and checks the intent that is sent. mainWithATextApp
 * registers one ACTION_SEND text/plain handler with the shadow package manager. The test then
 * searches from Anděl to Náměstí Míru, waits for the first CrwsConnectionInfo row and opens its
 * detail. It calls onMapReady itself, waits for connectionInfo, presses share and taps the first
 * entry in ShareRouteDialog's list. The last started activity must be an ACTION_SEND aimed at the
 * registered component, with both stop names in EXTRA_TEXT.
 */
package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;


import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;
import cz.pelvedex.praguepublictransport.models.PlaceObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * A connection found on the connections tab (CRWS stand-in) is shared from its detail (loaded once the
 * device's map, DeviceMap, is ready) to the device's one text app, with the route's stops in the text. NATIVE graphics for the sandbox whose CRWS address is the
 * runner's stand-in (CrwsBase reads it once per sandbox; CrwsClientTest sets its own in the default one).
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareRouteDialogTest {
    /** MainActivity started on a device with one text app to share to. */
    static MainActivity mainWithATextApp() {
        // The packageName and class name set here become the component of the share intent that
        // the test asserts on; nonLocalizedLabel gives the entry a label without any resources.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.notes";
        app.activityInfo.name = "org.example.notes.Share";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "org.example.notes";
        app.nonLocalizedLabel = "Notes";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Any package-manager query for an intent with ACTION_SEND and type text/plain now returns
        // this one entry. This is done on the activity after setup.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        return main;
    }

    @Test
    public void aFoundConnectionIsSharedAsTextWithItsStops() throws InterruptedException {
        MainActivity main = mainWithATextApp();
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        search.setFromPlace(new PlaceObject("Anděl", "", 0, 50.0706, 14.4036, null, null, 1, 0, null), search.activeColor, 17f);
        search.setToPlace(new PlaceObject("Náměstí Míru", "", 0, 50.0752, 14.4377, null, null, 1, 0, null), search.activeColor, 17f);
        // The retry button starts the search with the places set above.
        search.binding.retryButton.performClick();

        ConnectionsResultsFragment results = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), ConnectionsResultsFragment.class));
        // waitFor keeps polling until the lambda returns non-null, that is, until the first
        // CrwsConnectionInfo appears among the adapter's items.
        Object connection = waitFor(() -> {
            return results.adapter.items.stream().filter(CrwsConnections.CrwsConnectionInfo.class::isInstance).findFirst().orElse(null);
        });
        // The row's view holder can be null until the list is laid out, so it is awaited too.
        // indexOf gives the connection's position in the adapter.
        waitFor(() -> results.binding.connections.findViewHolderForAdapterPosition(results.adapter.items.indexOf(connection))).itemView.performClick();
        ConnectionDetailFragment detail = MoreTab.shown(main.getSupportFragmentManager(), ConnectionDetailFragment.class);
        // onMapReady is invoked directly with DeviceMap.at(15f); connectionInfo is then awaited,
        // since the share button acts on it.
        detail.onMapReady(DeviceMap.at(15f));
        waitFor(() -> detail.connectionInfo);
        detail.binding.actionButtons.shareButton.performClick();
        ShareRouteDialog share = MoreTab.shown(detail.getChildFragmentManager(), ShareRouteDialog.class);
        // Position 0 is the first entry in the dialog's list; the assertions on the started intent
        // check that it is the registered Notes app.
        waitFor(() -> share.binding.recyclerView.findViewHolderForAdapterPosition(0)).itemView.performClick();

        // getNextStartedActivity returns the next started intent and removes it; if nothing was
        // started it returns null, and the next line fails.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.example.notes.Share", sent.getComponent().getClassName());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The full text is the failure message, so a missing stop name shows what was shared.
        assertTrue(text, text.contains("Anděl") && text.contains("Náměstí Míru"));
    }
}
