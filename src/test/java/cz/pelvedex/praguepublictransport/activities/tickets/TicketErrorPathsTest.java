/*
 * Covers two failure paths. In the first, ticket product 1 is bought from the offer screen, the
 * pay button opens the gateway, and the order link returns without the payment being approved. The
 * test then checks for the cancelled dialog, a cleared pending order and no further activity. In
 * the second, three wrong congress codes each show the server's error text, and a fourth attempt,
 * even with another code, shows the downtime dialog instead. The shownMessage helper reads the
 * message argument of whichever MessageDialogFragment the activity shows.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import static cz.pelvedex.praguepublictransport.AppRunner.waitFor;
import static cz.pelvedex.praguepublictransport.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.congress.RedeemCodeActivity;
import cz.pelvedex.praguepublictransport.models.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.MessageDialogFragment;
import unnamed.MoreTab;
import unnamed.RedeemDowntimeDialog;
import unnamed.TicketListAdapter;

/** Tickets' error paths: an order the gateway leaves unpaid, and wrong congress codes up to the lockout. */
@RunWith(AppRunner.class)
public class TicketErrorPathsTest {

    /**
     * Waits for a MessageDialogFragment and reads its "message" argument; String.valueOf turns an
     * absent message into "null", so a missing message fails the comparison rather than throwing
     * here.
     */
    private static String shownMessage(FragmentActivity activity) throws InterruptedException {
        MessageDialogFragment dialog = waitFor(() -> MoreTab.fragment(activity.getSupportFragmentManager(), MessageDialogFragment.class));
        return String.valueOf(dialog.getArguments().getCharSequence("message"));
    }

    @Test
    public void anUnpaidOrderIsShownCancelledAndOpensNoTicket() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        TicketsOfferActivity offer = Robolectric.buildActivity(TicketsOfferActivity.class,
                TicketsOfferActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        // The adapter may still be null before the Prague page binds, so that case just keeps
        // waiting; items that are not a Product are skipped.
        Product product = waitFor(() -> {
            TicketListAdapter adapter = offer.pragueFragment.adapter;
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof Product && ((Product) adapter.getItem(i)).getId() == 1) return (Product) adapter.getItem(i);
            }
            return null;
        });
        // The adapter's action listener is called directly with the product and action 1, and the
        // test expects it to start the buy activity taken next.
        offer.pragueFragment.adapter.itemActionListener.onAction(product, 1);
        ActivityController<TicketsBuyActivity> controller = Robolectric.buildActivity(TicketsBuyActivity.class, shadowOf(offer).getNextStartedActivity()).setup();
        TicketsBuyActivity buy = controller.get();
        // The pay button is clicked only once it is enabled, after the buy screen has finished
        // loading.
        waitUntil(() -> buy.binding.actionButton.isEnabled());
        buy.binding.actionButton.performClick();
        // (waitFor asks twice: a started intent is taken off the queue once)
        Intent[] gateway = new Intent[1];
        // Nothing in this test approves the payment, so the order stays unpaid when the link
        // returns.
        waitUntil(() -> gateway[0] != null || (gateway[0] = shadowOf(buy).getNextStartedActivity()) != null);

        // back from the gateway without paying: the stand-in's order is cancelled
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pid-litacka://order/" + buy.pendingOrderId)));
        // The cancelled-payment title identifies which dialog appeared.
        MessageDialogFragment dialog = waitFor(() -> MoreTab.fragment(buy.getSupportFragmentManager(), MessageDialogFragment.class));
        assertEquals(buy.getString(cz.pelvedex.praguepublictransport.R.string.tickets_buy_pay_cancelled_title), dialog.getArguments().getCharSequence("title"));
        // The pending order id is cleared, so the same order is not handled again.
        assertNull(buy.pendingOrderId);
        // An unpaid order opens no ticket screen.
        assertNull(shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void threeWrongCongressCodesLockTheRedeemScreen() throws Exception {
        // Built without an intent; the screen needs no extras.
        RedeemCodeActivity activity = Robolectric.buildActivity(RedeemCodeActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            activity.codeField.setText("SPATNY" + i);
            activity.redeemButton.performClick();
            // The re-enabled button marks the server's answer as handled, so the dialog can be
            // read.
            waitUntil(() -> activity.redeemButton.isEnabled());
            // the server's own error text is shown
            assertEquals("Neplatný kód.", shownMessage(activity));
        }
        // even a good code is not sent while the lock lasts
        activity.codeField.setText("KONGRES24");
        // This fourth attempt, after three refusals, is answered by the downtime dialog rather
        // than a request.
        activity.redeemButton.performClick();
        waitFor(() -> MoreTab.fragment(activity.getSupportFragmentManager(), RedeemDowntimeDialog.class));
        // The button stays enabled while the lock is shown.
        assertTrue(activity.redeemButton.isEnabled());
        // No activity is started while the lock lasts.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
