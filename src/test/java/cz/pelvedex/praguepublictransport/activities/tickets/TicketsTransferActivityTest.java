package cz.pelvedex.praguepublictransport.activities.tickets;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Order;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import stubs.server.Payments;

/** A ticket transferred on its screen to another account leaves this device's tickets. */
@RunWith(AppRunner.class)
public class TicketsTransferActivityTest {
    /** The value once it is there, running the main looper meanwhile (Retrofit answers on it); null after 10 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** This device's tickets, from the backend. */
    public static List<Ticket> myTickets() throws Exception {
        Retrofit retrofit = BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null);
        return retrofit.create(BackendApi.TicketsApi.class).getTickets().execute().body();
    }

    /** A ticket bought and paid (approved at the payment stand-in) through the backend's order API. */
    public static Ticket paidTicket() throws Exception {
        return paidTicket(1);
    }

    /** As paidTicket, of the stand-in's product with this id. */
    public static Ticket paidTicket(int productId) throws Exception {
        BackendApi.OrdersApi orders = BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null)
                .create(BackendApi.OrdersApi.class);
        Product product = new Gson().fromJson("{\"id\": " + productId + "}", Product.class);
        Order order = orders.placeOrder(product.createJsonForBuy(null, 1, false, "csob", null, null)).execute().body();
        orders.payOrder(order.getId(), new JsonObject()).execute();
        Payments payments = AppRunner.stubs().payments();
        payments.approve(payments.pending().get(payments.pending().size() - 1));
        // the newest (the stand-ins live as long as the sandbox)
        Ticket newest = null;
        for (Ticket t : myTickets()) {
            newest = newest == null || t.getTid() > newest.getTid() ? t : newest;
        }
        return newest;
    }

    @Test
    public void aTransferredTicketLeavesMyTickets() throws Exception {
        Ticket ticket = paidTicket();
        Context app = RuntimeEnvironment.getApplication();
        // as TicketActionsHandler opens it
        Intent intent = new Intent(app, TicketsTransferActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET_TID", ticket.getTid())
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_PRODUCT", ticket.getProduct());
        TicketsTransferActivity activity = Robolectric.buildActivity(TicketsTransferActivity.class, intent).setup().get();
        activity.binding.editText.setText("test@example.com");
        activity.binding.button.performClick();
        // the backend no longer lists it among this device's tickets
        assertNotNull(await(() -> {
            try {
                return myTickets().stream().noneMatch(t -> t.getTid() == ticket.getTid()) ? true : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
