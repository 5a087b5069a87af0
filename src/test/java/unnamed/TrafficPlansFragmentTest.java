package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 37: the More tab's traffic plans list the plans, and a plan opens its PDF in the document viewer. */
@RunWith(AppRunner.class)
public class TrafficPlansFragmentTest {
    @Test
    public void plansListedAndOneOpensInTheViewer() throws Exception {
        MainActivity main = MoreTab.open();
        MoreTab.tap(main, R.id.layout_traffic_plans);

        TextView plan = MoreTab.waitForText(main, "Linka 22");
        assertNotNull("plan shown", plan);
        MoreTab.tapRow(plan);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertTrue(String.valueOf(viewer), String.valueOf(viewer.getData()).contains("plans%2F22.pdf"));
    }
}
