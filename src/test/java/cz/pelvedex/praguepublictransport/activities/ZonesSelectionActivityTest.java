package cz.pelvedex.praguepublictransport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.LabelBinding;
import unnamed.TicketUtils;

/** My zones: the zone picker TicketsAndPassesSettingsFragment opens with the account's zones. */
@RunWith(AppRunner.class)
public class ZonesSelectionActivityTest {

    @Test
    public void myZonesListPragueApartFromTheRegionAndReturnThePickedOnes() throws Exception {
        // the account's "P" as MainActivity keeps it: P, 0 and B belong together
        ZonesSelectionActivity zones = Robolectric.buildActivity(ZonesSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZonesSelectionActivity.class)
                        .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_ZONES", "P,0,B")).setup().get();
        for (int i = 0; i < 100 && zones.zoneSwitches == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        LabelBinding binding = (LabelBinding) zones.binding;
        for (int i = 0; i < binding.firstLayout.getChildCount(); i++) {
            assertTrue(TicketUtils.isPragueZone((String) zone(binding.firstLayout, i).getTag()));
            assertTrue(zone(binding.firstLayout, i).isChecked());
            // each row is laid out one per line (the rows after the first lay beside it, 0 px wide)
            assertTrue(binding.firstLayout.getChildAt(i).getWidth() > 0);
        }
        assertEquals("1", zone(binding.secondLayout, 0).getTag());
        for (int i = 0; i < binding.secondLayout.getChildCount(); i++) {
            assertTrue(!TicketUtils.isPragueZone((String) zone(binding.secondLayout, i).getTag()));
        }
        // unticking P unticks 0 and B with it; then zone 1 alone
        zone(binding.firstLayout, 0).performClick();
        zone(binding.secondLayout, 0).performClick();
        binding.submitButton.performClick();

        assertEquals("1", shadowOf(zones).getResultIntent()
                .getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_ZONES"));
    }

    private static SwitchCompat zone(LinearLayout list, int index) {
        return ((RopidSwitchView) list.getChildAt(index)).getActionView();
    }
}
