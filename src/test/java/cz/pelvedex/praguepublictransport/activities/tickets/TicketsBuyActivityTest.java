/*
 * Drives a ticket purchase through the app's screens under Robolectric and checks the result
 * against the stub payment server. buyScreen walks from MainActivity's tickets tab through the
 * offer list to the buy screen. payApproved then clicks pay, approves the payment that the gateway
 * intent names, and hands the order's return link back to the buy screen. Each next activity is
 * built from the intent the previous one started, so these steps must run in order. Every wait
 * goes through await, which idles the main looper until a value appears.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import static cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Product;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Payments;
import unnamed.PreferencesProvider;
import unnamed.TicketListAdapter;
import unnamed.TicketsFragment;
import unnamed.TicketsFragmentTest;
import unnamed.TicketsManager;
import unnamed.ViewIds;

/** The tickets tab's buy button, the offer's 30-minute ticket, an order that stays unpaid at the gateway until its payment is approved. */
@RunWith(AppRunner.class)
public class TicketsBuyActivityTest {
    /** The tickets tab's buy button, then the offer's 30-minute ticket: its buy screen, ready to pay. */
    private static ActivityController<TicketsBuyActivity> buyScreen() throws Exception {
        // Granted before MainActivity is built, so the activity already holds the notification
        // permission when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<BottomNavigationView>findViewById(ViewIds.bottom_nav_view).setSelectedItemId(ViewIds.navigation_tickets);
        // await returns null once its 10 s budget runs out, so a fragment that never appears fails
        // as a NullPointerException on the next line rather than as an assertion.
        TicketsFragment tickets = await(() -> TicketsFragmentTest.find(main.getSupportFragmentManager()));
        // The ternary turns false into null, because await keeps polling only while its supplier
        // returns null.
        await(() -> tickets.binding.mContainer.getVisibility() == View.VISIBLE ? true : null);
        tickets.binding.mActionButton.performClick();
        // getNextStartedActivity pops the intent the buy button started; building the offer from
        // it carries over that intent's extras.
        TicketsOfferActivity offer = Robolectric.buildActivity(TicketsOfferActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Polls until the adapter exists and lists the Product with id 1; items of other types are
        // skipped by the instanceof check.
        Product product = await(() -> {
            TicketListAdapter adapter = offer.pragueFragment.adapter;
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof Product && ((Product) adapter.getItem(i)).getId() == 1) {
                    return (Product) adapter.getItem(i);
                }
            }
            return null;
        });
        offer.pragueFragment.adapter.itemActionListener.onAction(product, 1);

        // The buy screen is built from the intent the listener call above made the offer start.
        ActivityController<TicketsBuyActivity> controller = Robolectric.buildActivity(TicketsBuyActivity.class, shadowOf(offer).getNextStartedActivity()).setup();
        // Returns only once the pay button is enabled, so callers can click it at once; the
        // controller is returned so payApproved can deliver a new intent to it.
        await(() -> controller.get().binding.actionButton.isEnabled() ? true : null);
        return controller;
    }

    /** Pays at the gateway (approved there), and the order's return link opens the tickets. */
    private static void payApproved(ActivityController<TicketsBuyActivity> controller) throws Exception {
        TicketsBuyActivity buy = controller.get();
        // the pay button is drawn on screen and the count row is laid out in the scrolled form, not pushed below it;
        // the ticket's card lays out its type's name (its column had no width)
        assertTrue(buy.binding.actionButton.getGlobalVisibleRect(new Rect()) && buy.binding.seekBar.getHeight() > 0
                && buy.binding.errorState.typeNameText.getWidth() > 0);
        // The click starts the gateway; the payment id is the last path segment of that intent's
        // data URI, and it must be pending at the stub before approval.
        buy.binding.actionButton.performClick();
        Intent gateway = await(() -> shadowOf(buy).getNextStartedActivity());
        Payments payments = AppRunner.stubs().payments();
        String payment = gateway.getData().getLastPathSegment();
        assertTrue(payments.pending().contains(payment));

        payments.approve(payment);
        // The return link carries pendingOrderId and is delivered through newIntent to the same
        // buy screen, which then starts MainActivity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pid-litacka://order/" + buy.pendingOrderId)));
        Intent opened = await(() -> shadowOf(buy).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aTicketFromTheOfferIsBoughtOnceItsPaymentIsApproved() throws Exception {
        payApproved(buyScreen());
    }

    @Test
    public void aCardSavedWithAPurchaseIsOfferedOnTheNext() throws Exception {
        // Signs in before buying; switchControl is clicked on the first buy screen so that payment
        // saves the card, which the second buy screen must then preselect.
        AppRunner.signIn();
        ActivityController<TicketsBuyActivity> first = buyScreen();
        first.get().binding.switchControl.performClick();
        payApproved(first);

        TicketsBuyActivity next = buyScreen().get();
        // selectedCard is polled with await; the price text must then show the card's view name.
        assertNotNull(await(() -> next.selectedCard));
        assertEquals(next.selectedCard.getNameForView(), next.binding.priceText.getText().toString());
        // Deletes the saved card on the backend afterwards, so later purchases start without it.
        BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.PaymentCardsApi.class)
                .deletePaymentCard(next.selectedCard.getId()).execute();
    }

    @Test
    public void aSecondFavoriteProductIsSavedToo() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int product : new int[] {1, 2}) {
            TicketsManager.instance.toggleFavorite(product, null);
            // Flushes SharedPreferences' pending apply() writes through Android's hidden
            // QueuedWork class, called by reflection, so the file read below holds both toggles.
            Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        }
        File saved = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/" + PreferencesProvider.FILE_NAME + ".xml");
        // Reads the raw XML on disk rather than the preferences API, so the check covers what was
        // actually written; product 2 appears as a string element.
        assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("<string>2</string>"));
    }
}
