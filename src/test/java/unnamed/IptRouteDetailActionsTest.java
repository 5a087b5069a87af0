/*
 * Drives the intermodal results and route detail screens of a freshly built MainActivity through
 * their user actions and checks what each action opens or changes. Most tests reach a route
 * through results(), which runs a search from Anděl, and detail(), which opens the first route
 * with a map ready and its rows laid out. Started activities are read back from Robolectric's
 * shadow and built by hand from the captured intents, with results passed between them by hand as
 * well. One test feeds a hand-built planner answer in through the results' own RoutingTask.
 * pickFromMenu drives the popup menus.
 */
package unnamed;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.FeedbackActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.RoutesOrderFilterActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.api.IptApi;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoutingResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The actions on the intermodal results and a route's detail (IPT stand-in, places typed as in
 * IptResultsFragmentTest): a ride's segment detail with its stops and live vehicle (Golemio stand-in), the buy
 * button through the ticket recommendation to the purchase, feedback on the route, the sort menu,
 * the transport-mode filter menu with alternative parking for the own car and the routes order's filter screen (from the search form's advanced options),
 * and sharing a route whose tram goes on as another line.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IptRouteDetailActionsTest {
    /**
     * Opens the first ride's segment detail and checks that it belongs to the route's first
     * segment, lists stops from where the ride boards, and fills in a vehicle update time.
     */
    @Test
    public void aRideOpensItsSegmentDetailWithItsStopsAndLiveVehicle() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IptRouteDetailFragment detail = detail(main, results(main, false));
        // The boarding stop's name is read before the click, from the detail's first row, and
        // trimmed so padding does not spoil the startsWith check below.
        String boarding = ((TextView) detail.binding.rowLayoutFive.findViewById(R.id.tv_stop)).getText().toString().trim();
        detail.binding.rowLayoutFive.getChildAt(0).performClick();
        IptRouteSegmentDetailFragment segment = MoreTab.shown(main.getSupportFragmentManager(), IptRouteSegmentDetailFragment.class);
        assertEquals(detail.route.getSegments().get(0).getId(), segment.segment.getId());
        segment.onMapReady(DeviceMap.at(15f));
        // the ride's stops from boarding on, and the time of the vehicle's position that Golemio gave
        TextView first = waitFor(() -> segment.getView().findViewById(R.id.ll_segments).findViewById(R.id.tv_stop));
        assertTrue(first.getText().toString(), first.getText().toString().startsWith(boarding));
        // The update time stays empty until the vehicle's position has been loaded, so a non-empty
        // text shows that the live data arrived.
        waitFor(() -> segment.binding.updateTimeText.length() > 0 ? segment.binding.updateTimeText : null);
    }

    /**
     * Follows the buy button to TicketsRecommendationActivity, then from there to
     * TicketsBuyActivity, and checks that the product passed on is the route's recommended one.
     */
    @Test
    public void buyButtonLeadsThroughTheRecommendationToThePurchase() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IptRouteDetailFragment detail = detail(main, results(main, false));
        // The button only becomes visible once the route's ticket data is in, so the test waits
        // for it before clicking.
        View buy = waitFor(() -> detail.binding.toolbarBinding.buyTicketButton.getVisibility() == View.VISIBLE ? detail.binding.toolbarBinding.buyTicketButton : null);
        buy.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue. Clearing the queue
        // afterwards keeps an older start from being read later.
        Intent recommendation = shadowOf(main).getNextStartedActivity();
        assertEquals(TicketsRecommendationActivity.class.getName(), recommendation.getComponent().getClassName());
        shadowOf(main).clearNextStartedActivities();
        // The activity is built from the captured intent, so it receives the same extras that the
        // detail sent.
        TicketsRecommendationActivity offer = Robolectric.buildActivity(TicketsRecommendationActivity.class, recommendation).setup().get();
        offer.binding.progressView.buyButton.performClick();
        // The purchase activity starts later than the click, so the shadow is polled until it has
        // one.
        Intent purchase = waitFor(() -> shadowOf(offer).getNextStartedActivity());
        assertEquals(TicketsBuyActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(detail.route.recommendedProducts.product.getId(), ((Product) purchase.getParcelableExtra("bundle_product")).getId());
    }

    /**
     * The second card opens FeedbackActivity with the route's id in the intent. In the form that
     * opens, no topic container is shown, and after text is typed and cancelButton is clicked, the
     * test waits for thirdContainer to show.
     */
    @Test
    public void feedbackOnTheRouteIsSentWithIt() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IptRouteDetailFragment detail = detail(main, results(main, false));
        // A height above zero shows that the card was laid out and can take the click.
        assertTrue(detail.binding.secondCard.getHeight() > 0);
        detail.binding.secondCard.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(detail.route.getId(), started.getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_ROUTE_ID"));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        ActivityBinding form = (ActivityBinding) feedback.binding;
        // the route's form: no topic to pick
        assertEquals(View.GONE, form.fourthContainer.getVisibility());
        form.codeInput.setText("Přestup na Můstku nestihnu.");
        form.cancelButton.performClick();
        waitFor(() -> form.thirdContainer.getVisibility() == View.VISIBLE ? form.thirdContainer : null);
    }

    /**
     * Sorting by recommendation must put first a route whose transfer count is the lowest of all
     * routes listed before the sort, and that route must be wheelchair accessible.
     */
    @Test
    public void sortMenuPutsTheRouteWithFewestTransfersFirst() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IptResultsFragment ipt = results(main, false);
        // The minimum is taken over the items before sorting. getAsInt would throw on an empty
        // list, but results() waits for at least one row.
        int fewest = ipt.routesAdapter.items.stream().mapToInt(r -> ((IptRoute) r).getPtInterchangeCount()).min().getAsInt();
        pickFromMenu(ipt.binding.sortButton, R.id.order_by_recommended_option);
        assertEquals("RECOMMENDED", ipt.routesOrder);
        assertEquals(fewest, ((IptRoute) ipt.routesAdapter.getItem(0)).getPtInterchangeCount());
        assertTrue(((IptRoute) ipt.routesAdapter.getItem(0)).wheelchairAccessible);
    }

    /**
     * With the own car switched on, the CAR filter must keep only car routes. The first route's
     * detail then stacks its rows at full width, and its alternative parking leads to a route that
     * leaves the car elsewhere.
     */
    @Test
    public void filterMenuKeepsTheOwnCarRoutesAndTheirCarParkHasAlternatives() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IptResultsFragment ipt = results(main, true);
        // This precondition requires at least one route without CAR, so the filter has something
        // to remove.
        assertTrue(ipt.routesAdapter.items.stream().anyMatch(r -> !IptResultsFragment.hasTransportMode("CAR", (IptRoute) r)));
        pickFromMenu(ipt.binding.filterButton, R.id.own_car_option);
        assertEquals("CAR", ipt.selectedTransportMode);
        // allMatch is true on an empty list, so this non-empty check keeps the next assertion
        // meaningful.
        assertFalse(ipt.routesAdapter.items.isEmpty());
        assertTrue(ipt.routesAdapter.items.stream().allMatch(r -> IptResultsFragment.hasTransportMode("CAR", (IptRoute) r)));
        // the car park where the route leaves the car, and the routes that leave it elsewhere
        IptRouteDetailFragment detail = detail(main, ipt);
        // the route's rows (the drive, then the walk from the car park) one below the other, each as wide as the sheet
        View second = detail.binding.rowLayoutFive.getChildAt(1);
        // The second row must start at or below the first row's bottom and be exactly as wide as
        // the sheet.
        assertTrue(second.getTop() >= detail.binding.rowLayoutFive.getChildAt(0).getBottom() && second.getWidth() == detail.binding.rowLayoutFive.getWidth());
        View alternative = waitFor(() -> detail.binding.rowLayoutFive.findViewById(R.id.ll_find_alternative_parking));
        assertEquals(View.VISIBLE, alternative.getVisibility());
        alternative.performClick();
        FindAlternativeFragment others = MoreTab.shown(main.getSupportFragmentManager(), FindAlternativeFragment.class);
        // The first alternative listed is opened once the container has any rows.
        waitFor(() -> others.binding.routesContainer.getChildCount() > 0 ? others.binding.routesContainer : null).getChildAt(0).performClick();
        // The new detail is told apart from the first one by identity and by having a view, since
        // both may stay in the fragment manager.
        IptRouteDetailFragment change = waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IptRouteDetailFragment && f != detail && f.getView() != null).map(IptRouteDetailFragment.class::cast).findFirst().orElse(null));
        // The new route must leave the car at a car park that exists and differs from the first
        // route's.
        assertTrue(carPark(change.route) != null && !carPark(change.route).equals(carPark(detail.route)));
    }

    /** A car park that the planner gives only its spaces' count for (no car park object): the drop-off's detail shows them. */
    @Test
    public void aDropOffWithOnlyTheSpacesCountShowsItsDetail() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IptResultsFragment ipt = results(main, true);
        pickFromMenu(ipt.binding.filterButton, R.id.own_car_option);
        IptRouteDetailFragment detail = detail(main, ipt);
        // Uses the route's first DROPOFF segment. get() fails the test if the car route has none.
        IptRouteSegment drop = detail.route.getSegments().stream().filter(s -> "DROPOFF".equals(s.getSegmentType())).findFirst().get();
        // The segment is round-tripped through the app's own Gson, so the edited copy is parsed
        // with the same adapters the app uses.
        Gson gson = IptApi.createGson();
        JsonObject json = gson.toJsonTree(drop).getAsJsonObject();
        json.getAsJsonObject("dropOffDetails").add("carParkingDetails",
                JsonParser.parseString("{'carParkingMeasurement':{'totalSpotCount':40,'availableSpotCount':12}}".replace('\'', '"')));
        // The edited segment is navigated to directly, because no row of the detail holds it.
        detail.navigate(IptRouteSegmentDetailFragment.newInstance(detail.route, gson.fromJson(json, IptRouteSegment.class), true));
        IptRouteSegmentDetailFragment segment = MoreTab.shown(main.getSupportFragmentManager(), IptRouteSegmentDetailFragment.class);
        segment.onMapReady(DeviceMap.at(15f));
        // The text comes from availableSpotCount 12 and totalSpotCount 40.
        assertTrue(MoreTab.waitForText(main, "12 free out of 40") != null);
    }

    /**
     * Chooses the first routes order on its filter screen by way of the search form's advanced
     * options, saves it, and checks that a new search uses ARRIVAL_TIME and lists routes whose
     * arrival times never go down.
     */
    @Test
    public void routesOrderChosenOnItsFilterScreenOrdersTheResults() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        ((MainActivityBinding) search.binding).backButton.performClick();
        // Clicking the form's backButton starts AdvancedOptionsActivity, which is built here from
        // the intent it sent.
        AdvancedOptionsActivity options = Robolectric.buildActivity(AdvancedOptionsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        options.binding.routesOrderSetting.performLayoutClick();
        ShadowActivity.IntentForResult request = shadowOf(options).getNextStartedActivityForResult();
        RoutesOrderFilterActivity order = Robolectric.buildActivity(RoutesOrderFilterActivity.class, request.intent).setup().get();
        order.binding.firstSettingView.performLayoutClick();
        order.onBackPressed();
        // Activities built apart are not linked, so the order screen's result intent is handed to
        // the options screen with receiveResult.
        shadowOf(options).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(order).getResultIntent());
        options.onBackPressed();
        // Leaving the options screen brings up a MessageDialogFragment, and its positive button
        // saves the choice.
        AlertDialog save = (AlertDialog) waitFor(() -> MoreTab.fragment(options.getSupportFragmentManager(), MessageDialogFragment.class)).getDialog();
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        IptResultsFragment ipt = results(main, false);
        assertEquals("ARRIVAL_TIME", ipt.routesOrder);
        // Each route is compared with the one before it, and equal times pass. For example,
        // arrivals at 10:05, 10:05 and 10:12 are accepted.
        for (int i = 1; i < ipt.routesAdapter.getItemCount(); i++) {
            assertFalse(((IptRoute) ipt.routesAdapter.getItem(i)).getEndLocation().getDateTime()
                    .before(((IptRoute) ipt.routesAdapter.getItem(i - 1)).getEndLocation().getDateTime()));
        }
    }

    /**
     * A tram that goes on as another line at Karlovo náměstí (the planner's ride, in-vehicle route change, ride), handed
     * to the results as the planner's answer, is shared from its detail up to its last stop.
     */
    @Test
    public void aRideGoingOnAsAnotherLineIsSharedUpToItsLastStop() throws InterruptedException {
        // The main activity comes from ShareRouteDialogTest.mainWithATextApp, so sharing has an
        // app to send the text to.
        MainActivity main = ShareRouteDialogTest.mainWithATextApp();
        IptResultsFragment ipt = results(main, false);
        // The route starts an hour from now. t1 and t2 follow 6 and 12 minutes later, which
        // matches each ride's 360 s and the route's 720 s.
        long now = System.currentTimeMillis() + 3600000L;
        String t0 = time(now), t1 = time(now + 360000L), t2 = time(now + 720000L);
        String andel = "50.0706,14.4036", karlovo = "50.0755,14.4182", pavlova = "50.0753,14.4307";
        String json = "{'routingStatus':'OK','id':'changed','plannedRoutes':[{'id':'route-change','isFeasible':true,'start':" + at(andel, t0)
                + ",'end':" + at(pavlova, t2) + ",'stats':{'distanceMeters':2000,'durationSeconds':720,'uphillMeters':0},'ptInterchanges':0,'segments':["
                + ride("22", "U4Z3", "Anděl", andel, t0, "U5Z3", "Karlovo náměstí", karlovo, t1, "glrpHoe|vAs]gzA")
                + ",{'id':'p','segmentType':'PICKUP','start':" + at(karlovo, t1) + ",'end':" + at(karlovo, t1)
                + ",'transferType':'ROUTE_CHANGE_WITHIN_VEHICLE','pathwaySegments':[],'pathwayStructures':[],'walkWithBikeSegments':[]},"
                + ride("23", "U5Z3", "Karlovo náměstí", karlovo, t1, "U6Z3", "I. P. Pavlova", pavlova, t2, "{jspHw`_wAf@cmA")
                + "]}],'realTimeDataParameters':[]}";
        // The quote swap holds only while no value contains an apostrophe, and none of the names
        // here do.
        IptRoutingResponse response = IptApi.createGson().fromJson(json.replace('\'', '"'), IptRoutingResponse.class);
        // The results' own RoutingTask is given the current filter state and order along with the
        // hand-built response, so it takes the same path a planner answer would.
        ipt.new RoutingTask(ipt.filterState.searchRequestJson, ipt.filterState.responseJson, ipt.routesOrder, null).execute(new IptRoutingResponse[]{response});
        // The wait is for exactly one item and one row, so the earlier search's routes have been
        // replaced before the first row is opened.
        waitFor(() -> ipt.routesAdapter.getItemCount() == 1 && ipt.binding.recyclerView.getChildCount() == 1 ? ipt : null);
        IptRouteDetailFragment detail = detail(main, ipt);
        assertEquals("route-change", detail.route.getId());
        detail.binding.toolbarBinding.shareButton.performClick();
        ShareRouteDialog share = MoreTab.shown(detail.getChildFragmentManager(), ShareRouteDialog.class);
        waitFor(() -> share.binding.recyclerView.findViewHolderForAdapterPosition(0)).itemView.performClick();

        // The shared text must name I. P. Pavlova, the second ride's stop, which shows the share
        // ran past the change of line.
        String text = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("I. P. Pavlova"));
    }

    /**
     * Locale.US keeps the digits in ASCII. SSS adds milliseconds, and Z writes the offset as
     * +hhmm.
     */
    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(millis));
    }

    /**
     * Splits "lat,lon" at the comma. For example, "50.0706,14.4036" gives lat 50.0706 and lon
     * 14.4036, written unquoted so they are JSON numbers.
     */
    private static String at(String latLon, String time) {
        String[] p = latLon.split(",");
        return "{'geoLocation':{'lat':" + p[0] + ",'lon':" + p[1] + "},'dateTime':'" + time + "'}";
    }

    /**
     * Arrival and departure share one time with zero delays, in zone P at platform A.
     */
    private static String stopTime(String id, String name, String latLon, String time) {
        String[] p = latLon.split(",");
        return "{'stop':{'location':{'lat':" + p[0] + ",'lon':" + p[1] + "},'gtfsStopId':'" + id + "','gtfsStopName':'" + name
                + "','gtfsZoneId':'P','gtfsPlatformCode':'A','gtfsWheelchairBoarding':true},'scheduledArrival':'" + time
                + "','scheduledDeparture':'" + time + "','pickupType':'REGULAR','dropOffType':'REGULAR','arrivalDelaySeconds':0,'departureDelaySeconds':0}";
    }

    /** A tram ride between two stops, as the planner gives it. */
    private static String ride(String line, String fromId, String from, String fromAt, String dep, String toId, String to, String toAt,
                               String arr, String geometry) {
        // The line names the ids. For example, line "22" gives segment r22, route L22 and trip
        // t22. The ride gets on at stop index 0 and off at index 1, and the geometry is used both
        // as the segment's shape and as the route trajectory.
        return "{'id':'r" + line + "','segmentType':'RIDE','transportMode':'PT','start':" + at(fromAt, dep) + ",'end':" + at(toAt, arr)
                + ",'stats':{'distanceMeters':1000,'durationSeconds':360,'uphillMeters':0},'geometry':'" + geometry
                + "','rideDetails':{'ptDetails':{'stopTimes':[" + stopTime(fromId, from, fromAt, dep) + "," + stopTime(toId, to, toAt, arr)
                + "],'getOnStopIndex':0,'getOffStopIndex':1,'route':{'routeId':'L" + line + "','ptVehicle':'TRAM','routeShortName':'" + line
                + "','routeLongName':'Bílá Hora – Nádraží Hostivař','routeColor':'7A0603','routeTextColor':'FFFFFF','isNight':false,"
                + "'isRegional':false,'isSubstituteTransport':false},'trip':{'tripId':'t" + line + "','tripHeadsign':'Nádraží Hostivař',"
                + "'wheelchairAccessible':true,'bikesAllowed':false,'airConditioned':true},'alerts':[],'tripNotes':[],'routeTrajectory':'"
                + geometry + "'}},'pathwaySegments':[],'pathwayStructures':[],'walkWithBikeSegments':[],'maxWaitingTime':0}";
    }

    /**
     * The intermodal results from Anděl to Náměstí Míru, or with the own car switched on in the search form to Karlovo
     * náměstí (the car's default reach is 1.5 km).
     */
    private static IptResultsFragment results(MainActivity main, boolean car) throws InterruptedException {
        // Each call clicks the connections tab again, so it also works after another screen has
        // been opened.
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        MainActivityBinding form = (MainActivityBinding) search.binding;
        // The combined-transport switch opens the panel holding carToggle, so the car can be
        // switched on only after this click.
        form.advancedCheckBox.performClick();
        if (car) {
            form.carToggle.performClick();
        }
        // The origin goes through refreshButton and the destination through toField, by way of
        // MoreTab.pick.
        MoreTab.pick(main, form.refreshButton, "andel");
        MoreTab.pick(main, form.toField, car ? "karlovo namesti" : "namesti miru");
        form.retryButton.performClick();
        SearchResultFragment result = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchResultFragment.class));
        result.binding.tabBar.tabLayout.getTabAt(1).view.performClick();
        IptResultsFragment ipt = result.iplFragment;
        RecyclerView list = waitFor(() -> ipt.binding).recyclerView;
        // Returns only once the list shows at least one row, so callers can click child 0.
        waitFor(() -> list.getChildCount() > 0 ? list : null);
        return ipt;
    }

    /** The first route's detail, its rides laid out on the device's map. */
    private static IptRouteDetailFragment detail(MainActivity main, IptResultsFragment ipt) throws InterruptedException {
        // Child 0 is the first row on screen, which here is the first route.
        ipt.binding.recyclerView.getChildAt(0).performClick();
        IptRouteDetailFragment detail = MoreTab.shown(main.getSupportFragmentManager(), IptRouteDetailFragment.class);
        detail.onMapReady(DeviceMap.at(15f));
        // A laid-out rowLayoutFive means the route's rows have been drawn, and the callers' clicks
        // and measurements depend on that.
        waitFor(() -> detail.binding.rowLayoutFive.getHeight() > 0 ? detail.binding.rowLayoutFive : null);
        return detail;
    }

    /**
     * The item must be visible. Its listener is called directly on the latest popup, and the main
     * looper is then idled so the work the pick posts runs before any assertion.
     */
    private static void pickFromMenu(View button, int item) {
        button.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(item).isVisible());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The id of the car park where the route leaves the car. */
    private static String carPark(IptRoute route) {
        // Returns the id from the first DROPOFF segment, or null for a route with none. A drop-off
        // lacking parking details would throw in the chained getters.
        return route.getSegments().stream().filter(s -> "DROPOFF".equals(s.getSegmentType()))
                .map(s -> s.getDropOffDetails().getCarParkingDetails().getCarParking().getId()).findFirst().orElse(null);
    }
}
