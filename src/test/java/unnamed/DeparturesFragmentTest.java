package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;
import cz.pelvedex.praguepublictransport.connections.view.TripStopView;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.StopsMapFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The connections tab's departures page: a stop typed in the whisperer lists each of its stands'
 * departures from the CRWS stand-in, and a departure opens its trip; the map's stops filter searches
 * its lines once per typed text. The device's map is DeviceMap. NATIVE
 * graphics for the sandbox whose CRWS address is the runner's stand-in.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeparturesFragmentTest {
    @Test
    public void aTypedStopListsTheDeparturesOfEachOfItsStands() throws InterruptedException {
        DeparturesFragment departures = departuresOf(Robolectric.buildActivity(MainActivity.class).setup().get(), "andel");

        assertEquals("Anděl", departures.binding.stopNameText.getText().toString());
        // tram 22 leaves the tram stand for Náměstí Míru, metro B the metro stand for Florenc
        View tram = waitFor(() -> row(departures, "Náměstí Míru"));
        assertTrue(tram.isShown());
        assertTrue(row(departures, "Florenc").isShown());
        // a space between the line and its destination ("22Náměstí Míru" before)
        assertTrue(tram.findViewById(R.id.tv_destination).getLeft() > tram.findViewById(R.id.tv_veh_name).getRight());
    }

    @Test
    public void aDepartureOpensItsTripFromTheStop() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeparturesFragment departures = departuresOf(main, "andel");
        waitFor(() -> row(departures, "Náměstí Míru")).performClick();

        TrainFragment trip = MoreTab.shown(main.getSupportFragmentManager(), TrainFragment.class);
        trip.onMapReady(DeviceMap.at(15f));
        ViewGroup stops = trip.binding.stopsLayout;
        waitFor(() -> stops.getChildCount() > 0 ? stops : null);
        assertEquals(4, stops.getChildCount());
        assertEquals("Anděl Zone P", ((TripStopView) stops.getChildAt(0)).stopText.getText().toString());
        assertEquals("Náměstí Míru Zone P", ((TripStopView) stops.getChildAt(3)).stopText.getText().toString());
        assertTrue(stops.isShown() && stops.getHeight() > 0);
    }

    /** The stops filter's line search: after a tap on "all lines" redraws the list, one typed text is one search. */
    @Test
    public void theStopsFilterSearchesOnceAfterItsListIsRedrawn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> searches = new ArrayList<>();
        StopsFilterAdapter adapter = new StopsFilterAdapter(main, new StopsMapFilter(), new StopsFilterAdapter.IFilterListener() {
            @Override
            public void onSearch(String query) {
                searches.add(query);
            }
        });
        ListItem switches = new ListItem();
        switches.setViewType(0);
        adapter.addItem(switches);
        ListItem allLines = new ListItem();
        allLines.setViewType(10);
        adapter.addItem(allLines);
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((StopsFilterAdapter.RouteTypeViewHolder) list.findViewHolderForAdapterPosition(0)).binding.editText.setText("22");

        assertEquals(List.of("22"), searches);
    }

    /** MainActivity's connections tab, its departures page, the stop picked from what the user typed. */
    private static DeparturesFragment departuresOf(MainActivity main, String typed) throws InterruptedException {
        main.findViewById(R.id.navigation_connections).performClick();
        SearchDeparturesFragment tab = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchDeparturesFragment.class));
        tab.binding.layoutToolbar.tabLayout.getTabAt(1).view.performClick();
        DeparturesFragment departures = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), DeparturesFragment.class));
        departures.onMapReady(DeviceMap.at(15f));

        MoreTab.pick(main, departures.binding.stopButton, typed);
        return departures;
    }

    /** The departure row that shows this destination. */
    private static View row(DeparturesFragment departures, String destination) {
        ViewGroup rows = departures.binding.departuresContainer;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView shown = rows.getChildAt(i).findViewById(R.id.tv_destination);
            if (shown != null && shown.getText().toString().equals(destination)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
