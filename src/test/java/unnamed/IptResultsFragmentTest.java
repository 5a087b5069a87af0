package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * An intermodal search from the connections tab: the intermodal switch on, both places typed in the whisperer, the search's
 * second tab lists the IPT stand-in's routes; the first one tapped opens its detail: its rides and the ticket to buy.
 * Back on the results, their reload check runs through.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IptResultsFragmentTest {
    @Test
    public void intermodalRoutesListedAndOneOpens() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        MainActivityBinding form = (MainActivityBinding) search.binding;
        // the modes sit in the panel that the combined-transport switch opens
        assertFalse(form.carToggle.isShown());
        form.advancedCheckBox.performClick();
        assertTrue(form.carToggle.isShown());
        MoreTab.pick(main, form.refreshButton, "andel");
        MoreTab.pick(main, form.toField, "namesti miru");
        form.retryButton.performClick();

        SearchResultFragment result = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchResultFragment.class));
        result.binding.tabBar.tabLayout.getTabAt(1).view.performClick();
        IptResultsFragment ipt = result.iplFragment;
        RecyclerView list = waitFor(() -> ipt.binding).recyclerView;
        waitFor(() -> list.getChildCount() > 0 ? list : null).getChildAt(0).performClick();
        IptRouteDetailFragment detail = MoreTab.shown(main.getSupportFragmentManager(), IptRouteDetailFragment.class);
        assertEquals(ipt.routesAdapter.getItem(0).getId(), detail.route.getId());
        detail.onMapReady(DeviceMap.at(15f));
        // the route's rides, laid out in the sheet, with the ticket the user has yet to buy
        LinearLayout segments = waitFor(() -> detail.binding.rowLayoutFive.getHeight() > 0 ? detail.binding.rowLayoutFive : null);
        assertTrue(((TextView) segments.findViewById(R.id.tv_stop)).getText().toString().startsWith("Anděl"));
        assertEquals(detail.getString(R.string.ipt_route_detail_ticket_info_purchase), ((TextView) segments.findViewById(R.id.tv_ticket_info)).getText().toString());

        main.getOnBackPressedDispatcher().onBackPressed();
        assertSame(result, main.fragmentNavigator.getCurrentFragment());
        IptResultsFragment.ReloadCheckTask check = waitFor(() -> ipt.reloadCheckTask);
        AppRunner.waitUntil(() -> check.getStatus() == AsyncTask.Status.FINISHED);
        // a check that threw ends cancelled
        assertFalse(check.isCancelled());
    }

    /** Anděl to Černošice: no ticket covers zones P and 1, so the stand-in's routes come without a price; they are listed and one opens. */
    @Test
    public void routesWithoutAPriceListedAndOneOpens() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        MainActivityBinding form = (MainActivityBinding) search.binding;
        form.advancedCheckBox.performClick();
        MoreTab.pick(main, form.refreshButton, "andel");
        MoreTab.pick(main, form.toField, "cernosice");
        form.retryButton.performClick();

        SearchResultFragment result = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchResultFragment.class));
        result.binding.tabBar.tabLayout.getTabAt(1).view.performClick();
        IptResultsFragment ipt = result.iplFragment;
        RecyclerView list = waitFor(() -> ipt.binding).recyclerView;
        waitFor(() -> list.getChildCount() > 0 ? list : null).getChildAt(0).performClick();
        IptRouteDetailFragment detail = MoreTab.shown(main.getSupportFragmentManager(), IptRouteDetailFragment.class);
        assertNull(detail.route.getStats().getPriceAndPayment());
        detail.onMapReady(DeviceMap.at(15f));
        waitFor(() -> detail.binding.rowLayoutFive.getHeight() > 0 ? detail.binding.rowLayoutFive : null);
    }
}
