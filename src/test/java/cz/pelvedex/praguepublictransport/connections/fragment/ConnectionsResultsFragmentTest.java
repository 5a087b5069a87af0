package cz.pelvedex.praguepublictransport.connections.fragment;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.AppRunner;
import unnamed.MoreTab;
import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.RoutesOrderFilterActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.models.Product;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.text.NumberFormat;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import unnamed.DateTimeDialogFragment;
import unnamed.DeviceMap;
import unnamed.MessageDialogFragment;
import unnamed.SearchFragment;
import unnamed.TicketUtils;

/**
 * A connection search from the connections tab: both places typed in the whisperer, the search lists the CRWS stand-in's
 * connections between them, or says that it found none. NATIVE graphics for the sandbox whose CRWS address is the runner's stand-in.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectionsResultsFragmentTest {
    @Test
    public void typedPlacesFindConnectionsBetweenThem() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = places(main, "andel", "namesti miru");
        search.binding.retryButton.performClick();

        ConnectionsResultsFragment results = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), ConnectionsResultsFragment.class));
        CrwsConnections.CrwsConnectionInfo first = (CrwsConnections.CrwsConnectionInfo) waitFor(() -> results.adapter.items.stream()
                .filter(CrwsConnections.CrwsConnectionInfo.class::isInstance).findFirst().orElse(null));
        assertEquals("Anděl", first.getFirstTrainRoute().station.name);
        assertEquals("Náměstí Míru", first.getLastTrainRoute().station.name);
        // its row's header, at the row's top, holds the departure and the arrival (they sat below the row's buttons)
        TextView times = waitFor(() -> results.binding.connections.findViewHolderForAdapterPosition(results.adapter.items.indexOf(first))).itemView.findViewById(R.id.txt_header_left);
        assertTrue(times.getText().toString().matches("\\d+:\\d\\d – \\d+:\\d\\d"));
        // sellable, its hidden reason's frame leaves no blank space under its rides (the reason's text stood outside the frame)
        assertFalse(((View) times.getParent()).findViewById(R.id.tv_cant_sell_ticket_reason).isShown());
        // the results' filter opens the search options with the search's filters
        results.binding.filter.performClick();
        Intent options = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AdvancedOptionsActivity.class.getName(), options.getComponent().getClassName());
        assertNotNull(options.getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_FILTERS"));
    }

    /**
     * Each shown connection's recommended ticket is asked for; its row's "Buy ticket" opens "Recommended
     * ticket" with the product, and its detail offers "Buy ticket for …" on its first load.
     */
    @Test
    public void aFoundConnectionOffersItsRecommendedTicket() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        places(main, "andel", "namesti miru").binding.retryButton.performClick();
        ConnectionsResultsFragment results = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), ConnectionsResultsFragment.class));
        CrwsConnections.CrwsConnectionInfo first = (CrwsConnections.CrwsConnectionInfo) waitFor(() -> results.adapter.items.stream()
                .filter(CrwsConnections.CrwsConnectionInfo.class::isInstance).findFirst().orElse(null));
        View row = waitFor(() -> {
            RecyclerView.ViewHolder holder = results.binding.connections.findViewHolderForAdapterPosition(results.adapter.items.indexOf(first));
            return holder != null && holder.itemView.findViewById(R.id.btn_buy_ticket).isShown() ? holder.itemView : null;
        });
        Product product = first.recommendedProducts.product;
        row.findViewById(R.id.btn_buy_ticket).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TicketsRecommendationActivity.class.getName(), started.getComponent().getClassName());
        TicketsRecommendationActivity offer = Robolectric.buildActivity(TicketsRecommendationActivity.class, started).setup().get();
        assertEquals(main.getString(R.string.ticket_recommendation_title), offer.binding.toolbar.getTitle().toString());
        assertEquals(TicketUtils.formatDoubleTwoDecimals(product.getPrice()), offer.binding.progressView.priceText.getText().toString());
        assertTrue(offer.binding.progressView.buyButton.isShown());

        row.performClick();
        ConnectionDetailFragment detail = MoreTab.shown(main.getSupportFragmentManager(), ConnectionDetailFragment.class);
        detail.onMapReady(DeviceMap.at(15f));
        waitFor(() -> detail.connectionInfo);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.binding.actionButtons.buyTicketButton.isShown());
        assertEquals(main.getString(R.string.detail_buy_ticket_suggested_product, NumberFormat.getInstance().format(product.getPrice())),
                detail.binding.actionButtons.buyTicketButton.getText().toString());
    }

    /**
     * The first row opened as soon as it shows, while the rows' recommended tickets are on their way (covered,
     * the results cancel them); back, the rows get their "Buy ticket".
     */
    @Test
    public void rowsOpenedBeforeTheirTicketsCameGetThemBack() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        places(main, "andel", "florenc").binding.retryButton.performClick();
        ConnectionsResultsFragment results = MoreTab.shown(main.getSupportFragmentManager(), ConnectionsResultsFragment.class);
        // a slow device: the rows' requests wait on the AsyncTask queue, behind the search's own task, until the row is open
        CompletableFuture<Void> slow = new CompletableFuture<>();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> slow.completeOnTimeout(null, 10, TimeUnit.SECONDS).join());
        waitFor(() -> results.binding.connections.findViewHolderForAdapterPosition(0)).itemView.performClick();
        MoreTab.shown(main.getSupportFragmentManager(), ConnectionDetailFragment.class);
        slow.complete(null);
        main.getOnBackPressedDispatcher().onBackPressed();
        RecyclerView list = results.binding.connections;
        AppRunner.waitUntil(() -> list.getChildCount() > 0 && IntStream.range(0, list.getChildCount())
                .mapToObj(i -> list.getChildAt(i).<View>findViewById(R.id.btn_buy_ticket)).allMatch(b -> b != null && b.isShown()));
    }

    /**
     * Turned, the screen builds the results again from their saved state, and their new view registers for the minute's
     * ticks; when the screen goes, the results let the ticks go (they stayed registered with the activity).
     */
    @Test
    public void resultsBuiltAgainAfterATurnLetTheMinutesTicksGoWithTheScreen() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        places(controller.get(), "andel", "florenc").binding.retryButton.performClick();
        MoreTab.shown(controller.get().getSupportFragmentManager(), ConnectionsResultsFragment.class);
        MainActivity main = controller.recreate().get();
        ConnectionsResultsFragment results = MoreTab.shown(main.getSupportFragmentManager(), ConnectionsResultsFragment.class);
        AppRunner.waitUntil(() -> results.refreshTask.registered);
        controller.pause().stop().destroy();
        assertFalse(results.refreshTask.registered);
        assertTrue(shadowOf(main.getApplication()).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver == results.refreshTask));
    }

    /** Arriving at Florenc by 3:00 tomorrow: no line reaches it before the first day trains, the search shows so. */
    @Test
    public void anArrivalBeforeTheFirstTrainsFindsNoConnection() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = places(main, "andel", "florenc");
        search.binding.dateTimeText.performClick();
        DateTimeDialogFragment picker = waitFor(() -> MoreTab.fragment(search.getChildFragmentManager(), DateTimeDialogFragment.class));
        shadowOf(Looper.getMainLooper()).idle();
        // the date scrolled to tomorrow, as a user scrolls it (the picker then offers the hours before 4:00)
        picker.vDate.setValue(1);
        shadowOf(picker.vDate).getOnValueChangeListener().onValueChange(picker.vDate, 0, 1);
        picker.vHour.setValue(3);
        picker.vMinute.setValue(0);
        picker.getDialog().findViewById(R.id.rb_arrival).performClick();
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search.binding.retryButton.performClick();

        assertNotNull(MoreTab.waitForText(main, main.getString(R.string.search_err_not_found)));
    }

    /** Nothing picked: the places are hints, so the search asks for the origin and sends nothing. */
    @Test
    public void anEmptyFormAsksForTheOrigin() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        search.binding.retryButton.performClick();

        AlertDialog alert = (AlertDialog) waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), MessageDialogFragment.class)).getDialog();
        assertEquals(main.getString(R.string.search_empty_from), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertNull(MoreTab.fragment(main.getSupportFragmentManager(), ConnectionsResultsFragment.class));
    }

    /** Filters changed from the results (the routes' order): the search runs again and its connections replace the shown ones. */
    @Test
    public void changedFiltersSearchAgainAndReplaceTheConnections() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        places(main, "andel", "namesti miru").binding.retryButton.performClick();
        ConnectionsResultsFragment results = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), ConnectionsResultsFragment.class));
        RecyclerView list = results.binding.connections;
        waitFor(() -> list.getChildCount() > 0 ? list : null);

        results.binding.filter.performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        AdvancedOptionsActivity options = Robolectric.buildActivity(AdvancedOptionsActivity.class, request).setup().get();
        options.binding.routesOrderSetting.performLayoutClick();
        ShadowActivity.IntentForResult order = shadowOf(options).getNextStartedActivityForResult();
        RoutesOrderFilterActivity orders = Robolectric.buildActivity(RoutesOrderFilterActivity.class, order.intent).setup().get();
        orders.binding.firstSettingView.performLayoutClick();
        orders.onBackPressed();
        shadowOf(options).receiveResult(order.intent, Activity.RESULT_OK, shadowOf(orders).getResultIntent());
        options.onBackPressed();
        AlertDialog save = (AlertDialog) waitFor(() -> MoreTab.fragment(options.getSupportFragmentManager(), MessageDialogFragment.class)).getDialog();
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        controller.pause().resume();
        assertEquals(View.VISIBLE, results.binding.progress.getVisibility());

        AppRunner.waitUntil(() -> results.binding.progress.getVisibility() == View.GONE);
        // laid out with the new connections in place of the old rows
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() > 0);
    }

    /** The connections tab with both places picked in the whisperer. */
    private static SearchFragment places(MainActivity main, String from, String to) throws InterruptedException {
        main.findViewById(R.id.navigation_connections).performClick();
        SearchFragment search = waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), SearchFragment.class));
        MoreTab.pick(main, search.binding.refreshButton, from);
        MoreTab.pick(main, search.binding.toField, to);
        return search;
    }
}
