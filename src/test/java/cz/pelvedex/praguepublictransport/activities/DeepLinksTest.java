/*
 * Tests how external links and payment returns reach screens. `link` resolves each URI against the
 * manifest's intent filters the way Android does, requiring one match, and turns it into an
 * explicit intent. The tests check each host's target screen, that MainActivity forwards a ticket
 * link to TicketsBuyActivity still flagged as a deep link, and that a paid order's return link
 * leads to MainActivity opening the tickets. `nextScreen` reads the started-activity queue while
 * skipping implicit intents.
 */
package cz.pelvedex.praguepublictransport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.congress.RedeemCodeActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Order;
import cz.pelvedex.praguepublictransport.models.Product;
import unnamed.AppPreferences;

/** Links and payment returns from outside the app, resolved through the manifest as Android does. */
@RunWith(AppRunner.class)
public class DeepLinksTest {

    /** The link as the browser or the payment gateway sends it, resolved to the one screen that takes it. */
    private static Intent link(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Flag 0 asks for every activity whose filter matches, with no extra restrictions.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // The URI is the failure message, so a link with no filter (0) or an ambiguous one (2 or
        // more) is named in the report.
        assertEquals(uri, 1, found.size());
        // Making the intent explicit lets Robolectric build the resolved activity directly.
        return intent.setClassName(app, found.get(0).activityInfo.name);
    }

    /** The next screen of the app the activity started (the permission prompt aside). */
    private static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents without a component are implicit, such as a permission request, and are skipped;
        // null means the queue is empty.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void eachLinkReachesTheScreenThatHandlesItsHost() {
        // Each pair is a URI and the class name of the one activity expected to take it.
        String[][] links = {
                {"https://link.transit.example/search/routes", MainActivity.class.getName()},
                {"pid-litacka://login?username=test@example.com", MainActivity.class.getName()},
                {"pid-litacka://account/abc", MainActivity.class.getName()},
                {"pid-litacka://identifier-registration/7", MainActivity.class.getName()},
                {"pid-litacka://order/12", TicketsBuyActivity.class.getName()},
                {"pid-litacka://challenge?transID=1", TicketsBuyActivity.class.getName()},
                {"pid-litacka://mos-order/5", PassesBuyActivity.class.getName()},
                {"pid-litacka://pass_challenge?transID=1", PassesBuyActivity.class.getName()},
                {"pid-litacka://parking?requestId=1&parentRequestId=1", ParkingPurchaseActivity.class.getName()},
                {"pid-litacka://parking_challenge?transID=1", ParkingPurchaseActivity.class.getName()},
                {"pid-litacka://parking_tower?ticketGuid=1", ParkingTowerPurchaseActivity.class.getName()},
                {"https://open.transit-app.example/congress?code=KONGRES24", RedeemCodeActivity.class.getName()},
        };
        for (String[] l : links) {
            assertEquals(l[0], l[1], link(l[0]).getComponent().getClassName());
        }
    }

    @Test
    public void theRouterHandsATicketLinkToTheBuyScreenAsALink() {
        // commit() writes synchronously, so the flag is stored before MainActivity is built.
        AppPreferences.instance.getEditor().putBoolean("guide_seen", true).commit();
        // The link is resolved first, so this also asserts that exactly one activity,
        // MainActivity, takes this scheme.
        Activity main = Robolectric.buildActivity(MainActivity.class,
                link("link.transit.example://link.transit.example/tickets/buy?type=basic&zones=P,0")).setup().get();
        Intent next = nextScreen(main);
        assertEquals(TicketsBuyActivity.class.getName(), next.getComponent().getClassName());
        // The forwarded intent must still be recognised as a link by the buy screen, not just
        // target the right class.
        assertTrue(TicketsBuyActivity.isDeepLinkIntent(next));
    }

    @Test
    public void aPaidOrdersReturnOpensTheNewTicket() throws Exception {
        AppPreferences.instance.getEditor().putBoolean("guide_seen", true).commit();
        // Builds a backend order against the stubbed server: place an order for product 1, pay it,
        // then approve the payment so the server reports it as paid.
        BackendApi.OrdersApi orders = BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null)
                .create(BackendApi.OrdersApi.class);
        // A product parsed from JSON holding only its id, which is all the buy payload here needs
        // from it.
        Product product = new Gson().fromJson("{\"id\": 1}", Product.class);
        Order order = orders.placeOrder(product.createJsonForBuy(null, 1, false, "csob", null, null)).execute().body();
        orders.payOrder(order.getId(), new JsonObject()).execute();
        List<String> unpaid = AppRunner.stubs().payments().pending();
        // Approves the newest pending payment, leaving earlier entries untouched.
        AppRunner.stubs().payments().approve(unpaid.get(unpaid.size() - 1));

        // The return link carries the order id, as the payment gateway would after paying.
        Activity buy = Robolectric.buildActivity(TicketsBuyActivity.class, link("pid-litacka://order/" + order.getId())).setup().get();
        Intent next = null;
        // Polls up to 50 times with 100 ms sleeps, about 5 s, while the buy screen checks the
        // order in the background.
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = nextScreen(buy);
            Thread.sleep(100);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells MainActivity to open the tickets, which is how the new ticket is shown.
        assertTrue(next.getBooleanExtra(MainActivity.EXTRA_OPEN_TICKETS, false));
    }
}
