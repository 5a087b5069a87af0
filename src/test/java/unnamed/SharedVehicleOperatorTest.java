/*
 * Walks from a shared scooter's marker on MainActivity's map tab to its operator's detail screen,
 * then checks that screen's title, contacts and pricing link. Each step waits on state the one
 * before it produced on the looper, so the steps must run in this order.
 */
package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.MobilityOperatorDetailActivity;
import cz.pelvedex.praguepublictransport.models.mapMarker.IptVehicleMarker;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * A shared vehicle on the map's sharing tab opens its sheet, whose info button opens its operator's
 * detail with the operator's contacts. The map's own sandbox (NATIVE graphics), as MapFragmentTest's, for the same reason.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedVehicleOperatorTest {

    @Test
    public void aVehiclesInfoButtonOpensItsOperatorsDetail() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_map).performClick();
        // The map fragment and its binding appear only after the tab switch, so the test polls for
        // them before reading them.
        waitUntil(() -> main.mapFragment != null && main.mapFragment.binding != null);
        MapFragment map = main.mapFragment;
        map.onMapReady(DeviceMap.at(15f));
        // Index 3 is the sharing tab, whose vehicles load only after it is selected.
        map.binding.tabLayout.getTabAt(3).select();
        SharedVehiclesMapFragment sharing = map.sharingPresenter;
        // Vehicles arrive asynchronously. The test polls the cluster algorithm's items until
        // vehicle scooter-1 is among them, so the get() on the next line cannot find an empty
        // Optional.
        waitUntil(() -> sharing.clusterManager.getAlgorithm().getItems().stream().anyMatch(m -> m.model.getVehicleId().equals("scooter-1")));
        IptVehicleMarker scooter = sharing.clusterManager.getAlgorithm().getItems().stream()
                .filter(m -> m.model.getVehicleId().equals("scooter-1")).findFirst().get();

        // The click listener is called directly in place of a tap on the marker, and it opens the
        // vehicle's sheet.
        sharing.onClusterItemClick(scooter);
        TextView info = map.sharedVehicleSheet.findViewById(R.id.btn_info);
        // The button is clicked only once it is shown and its label names the operator, so the
        // click acts on loaded operator data.
        waitUntil(() -> info.isShown() && info.getText().toString().contains("Městské koloběžky"));
        info.performClick();
        // Robolectric records the started Intent instead of launching it. Building the detail
        // activity from that Intent gives it the same extras.
        Intent detail = shadowOf(main).getNextStartedActivity();
        MobilityOperatorDetailActivity operator = Robolectric.buildActivity(MobilityOperatorDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cityscooter", operator.mobilityOperator.id);
        assertTrue(operator.detailFragment.isVisible());
        assertEquals("Městské koloběžky", operator.getSupportActionBar().getTitle().toString());
        // the operator's contacts below its title
        assertNotNull(MoreTab.waitForText(operator, "+420 222 000 102"));
        assertNotNull(MoreTab.waitForText(operator, "info@cityscooter.example"));
        // the row titled so opens its prices
        MoreTab.touch(MoreTab.waitForText(operator, operator.getString(R.string.mobility_operator_pricing)));
        // The pricing row starts an activity whose data is exactly the operator's pricingUrl.
        assertEquals(operator.mobilityOperator.pricingUrl, shadowOf(operator).getNextStartedActivity().getDataString());
    }
}
