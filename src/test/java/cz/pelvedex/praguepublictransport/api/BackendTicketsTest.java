package cz.pelvedex.praguepublictransport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Order;
import cz.pelvedex.praguepublictransport.models.OrderPayment;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import stubs.server.StubServers;
import unnamed.AppIdProvider;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.DocumentDownloadHelper;
import unnamed.RetrofitInfo;
import unnamed.TicketActivationManager;

/**
 * The ticket jobs against the backend stand-in, through BackendApi's clients and the bodies the app's
 * models build: buying (job 9), activating (10), transferring (12) and the history with its documents (13).
 * A payment stays unpaid until the test approves it.
 */
@RunWith(AppRunner.class)
public class BackendTicketsTest {
    private StubServers stubs;
    private Retrofit retrofit;

    @Before
    public void start() {
        stubs = StubServers.start();
        RetrofitInfo.getInstance().backendUrl = stubs.url("backend");
        RetrofitInfo.getInstance().apiKey = "test";
        Context context = RuntimeEnvironment.getApplication();
        // the device's app id (tickets bought without an account belong to it), as a start already made it
        ReflectionHelpers.setStaticField(AppIdProvider.class, "appId", "test-device");
        CustomApplication app = new CustomApplication();
        ReflectionHelpers.callInstanceMethod(android.content.ContextWrapper.class, app, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, context));
        AppPreferences.prefs = null;
        AppPreferences.instance = new AppPreferences(app);
        AppState.instance = new AppState(context);
        retrofit = BackendApi.createRetrofit(context, null);
    }

    @After
    public void stop() {
        stubs.stop();
    }

    private void signIn(String email, String password) {
        Account account = new Account();
        account.setEmail(email);
        account.setPassword(password);
        account.setVerified(true);
        AppPreferences.instance.saveAccount(account);
        retrofit = BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null);
    }

    /** Buys one ticket of the product as TicketsBuyActivity does (order, pay with a new card), approving the payment. */
    private Ticket buy(int productId, boolean activate) throws Exception {
        Product product = new Gson().fromJson("{\"id\": " + productId + "}", Product.class);
        BackendApi.OrdersApi orders = retrofit.create(BackendApi.OrdersApi.class);
        Order order = orders.placeOrder(product.createJsonForBuy(null, 1, activate, "csob", null, null)).execute().body();
        OrderPayment payment = orders.payOrder(order.getId(), new JsonObject()).execute().body();
        assertNotNull(payment.getPaymentUrl());
        assertFalse("paid".equals(orders.getOrderStatus(String.valueOf(order.getId())).execute().body().getStatus()));
        assertTrue(tickets().isEmpty());

        stubs.payments().approve(stubs.payments().pending().get(0));
        assertEquals("paid", orders.getOrderStatus(String.valueOf(order.getId())).execute().body().getStatus());
        List<Ticket> tickets = tickets();
        assertEquals(1, tickets.size());
        return tickets.get(0);
    }

    private List<Ticket> tickets() throws Exception {
        return retrofit.create(BackendApi.TicketsApi.class).getTickets().execute().body();
    }

    @Test
    public void buyingIssuesTheTicketOnlyOncePaid() throws Exception {
        Ticket ticket = buy(2, true);
        assertEquals(2, ticket.getProduct().getId());
        assertNotNull(ticket.getValidSince());
        assertEquals(90 * 60_000L, ticket.getValidUntil().getTime() - ticket.getValidSince().getTime());
    }

    @Test
    public void activationStartsTheBoughtTicket() throws Exception {
        Ticket ticket = buy(1, false);
        assertNull(ticket.getValidSince());

        Ticket active = retrofit.create(BackendApi.TicketsApi.class)
                .activateTicket(ticket.getTid(), ticket.getProduct().createJsonForActivation(null, false)).execute().body();
        assertEquals(ticket.getTid(), active.getTid());
        assertNotNull(active.getValidSince());
        assertEquals(30 * 60_000L, active.getValidUntil().getTime() - active.getValidSince().getTime());
    }

    /** TicketActivationManager on an active ticket: the server's refusal reaches the screen's listener as it sent it. */
    @Test
    public void activatingAnActiveTicketReportsTheServersError() throws Exception {
        Ticket ticket = buy(1, true);
        ApiError[] error = new ApiError[1];
        TicketActivationManager.getInstance().activate(RuntimeEnvironment.getApplication(), ticket, false,
                new TicketActivationManager.ActivationListener() {
                    @Override
                    public void onSuccess(Ticket t) {
                        throw new AssertionError("activated twice");
                    }

                    @Override
                    public void onError(ApiError e) {
                        error[0] = e;
                    }

                    @Override
                    public void onFailure() {
                        throw new AssertionError("no answer");
                    }
                });
        for (int i = 0; i < 100 && error[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(400, error[0].getCode());
        assertEquals("Jízdenka už je aktivní.", error[0].getMessage());
        assertEquals("SERVER", error[0].getErrorKind());
    }

    @Test
    public void transferredTicketLeavesMyTicketsForTheHistoryWithItsInvoice() throws Exception {
        JsonObject receiver = new JsonObject();
        receiver.addProperty("email", "friend@example.com");
        receiver.addProperty("password", "Friend1234");
        assertTrue(retrofit.create(BackendApi.AccountApi.class).createAccount(receiver).execute().isSuccessful());
        signIn("test@example.com", "Test1234");
        Ticket ticket = buy(1, false);

        JsonObject transfer = new JsonObject();
        transfer.addProperty("receiverAccount", "friend@example.com");
        Ticket sent = retrofit.create(BackendApi.TicketsApi.class).transferTicket(ticket.getTid(), transfer).execute().body();
        assertEquals("friend@example.com", sent.getTransferredTo());
        assertTrue(tickets().isEmpty());

        // job 13: the history lists it, and its invoice is a PDF at the address DocumentDownloadHelper builds
        List<Ticket> history = retrofit.create(BackendApi.TicketsApi.class).getTicketsHistory(0).execute().body();
        assertEquals(ticket.getTid(), history.get(0).getTid());
        String url = DocumentDownloadHelper.ticketInvoiceUrl.replace("tid", String.valueOf(ticket.getTid()));
        try (Response pdf = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(pdf.body().string().startsWith("%PDF"));
        }
    }
}
