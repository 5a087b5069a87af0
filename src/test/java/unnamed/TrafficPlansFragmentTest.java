package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The More tab's traffic plans list the plans, a plan opens its PDF in the document viewer, and search narrows them. */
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

    @Test
    public void searchKeepsThePlansWhoseNameHoldsTheQuery() throws Exception {
        MainActivity main = MoreTab.open();
        MoreTab.tap(main, R.id.layout_traffic_plans);
        assertNotNull(MoreTab.waitForText(main, "Linka 22"));
        TrafficPlansFragment plans = MoreTab.fragment(main.getSupportFragmentManager(), TrafficPlansFragment.class);

        // typed in the toolbar's search; the list is filtered 400 ms after the last key
        ((SearchView) plans.searchMenuItem.getActionView()).setQuery("linka 13", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("plans left", 1, plans.adapter.getItemCount());
        assertNotNull(MoreTab.waitForText(main, "Linka 135"));
    }

    /** A search of punctuation alone shows the plans again (the list stood empty under a spinner for good). */
    @Test
    public void aSearchOfPunctuationAloneShowsThePlans() throws Exception {
        MainActivity main = MoreTab.open();
        MoreTab.tap(main, R.id.layout_traffic_plans);
        assertNotNull(MoreTab.waitForText(main, "Linka 22"));
        TrafficPlansFragment plans = MoreTab.fragment(main.getSupportFragmentManager(), TrafficPlansFragment.class);
        int all = plans.adapter.getItemCount();

        ((SearchView) plans.searchMenuItem.getActionView()).setQuery("-!", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("progress", android.view.View.GONE, plans.binding.layoutProgress.getVisibility());
        assertEquals("plans shown", all, plans.adapter.getItemCount());
    }
}
