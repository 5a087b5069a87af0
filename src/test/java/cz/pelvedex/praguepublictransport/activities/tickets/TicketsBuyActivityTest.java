package cz.pelvedex.praguepublictransport.activities.tickets;

import static cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.models.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Payments;
import unnamed.TicketListAdapter;
import unnamed.TicketsFragment;
import unnamed.TicketsFragmentTest;
import unnamed.ViewIds;

/** Job 9: the tickets tab's buy button, the offer's 30-minute ticket, an order that stays unpaid at the gateway until its payment is approved. */
@RunWith(AppRunner.class)
public class TicketsBuyActivityTest {
    @Test
    public void aTicketFromTheOfferIsBoughtOnceItsPaymentIsApproved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<BottomNavigationView>findViewById(ViewIds.bottom_nav_view).setSelectedItemId(ViewIds.navigation_tickets);
        TicketsFragment tickets = await(() -> TicketsFragmentTest.find(main.getSupportFragmentManager()));
        await(() -> tickets.binding.mContainer.getVisibility() == View.VISIBLE ? true : null);
        tickets.binding.mActionButton.performClick();
        TicketsOfferActivity offer = Robolectric.buildActivity(TicketsOfferActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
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

        ActivityController<TicketsBuyActivity> controller = Robolectric.buildActivity(TicketsBuyActivity.class, shadowOf(offer).getNextStartedActivity()).setup();
        TicketsBuyActivity buy = controller.get();
        await(() -> buy.binding.actionButton.isEnabled() ? true : null);
        // the pay button is drawn on screen and the count row is laid out in the scrolled form, not pushed below it
        assertTrue(buy.binding.actionButton.getGlobalVisibleRect(new Rect()) && buy.binding.seekBar.getHeight() > 0);
        buy.binding.actionButton.performClick();
        Intent gateway = await(() -> shadowOf(buy).getNextStartedActivity());
        Payments payments = AppRunner.stubs().payments();
        String payment = gateway.getData().getLastPathSegment();
        assertTrue(payments.pending().contains(payment));

        payments.approve(payment);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pid-litacka://order/" + buy.pendingOrderId)));
        Intent opened = await(() -> shadowOf(buy).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
