package cz.pelvedex.praguepublictransport.activities.tickets;

import static cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.utils.DocumentDownloader;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AppPreferences;
import unnamed.MessageDialogFragment;
import unnamed.MoreTab;
import unnamed.TicketUtils;
import unnamed.TicketsHistoryAdapter;
import unnamed.ViewIds;

/** A device's and a signed-in account's used-up and transferred tickets are listed on the history screen, each saying how it ended; an invoice downloads. */
@RunWith(AppRunner.class)
public class TicketsHistoryActivityTest {
    @Test
    public void aUsedTicketIsInTheHistory() throws Exception {
        BackendApi.TicketsApi tickets = BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.TicketsApi.class);
        // with no account, the tickets this device bought and used up are listed (it read "could not be loaded")
        Ticket own = TicketsTransferActivityTest.paidTicket();
        tickets.activateTicket(own.getTid(), own.getProduct().createJsonForActivation(TicketUtils.formatIsoTime(DateTime.now().minusHours(3)), false)).execute();
        TicketsHistoryActivity device = Robolectric.buildActivity(TicketsHistoryActivity.class).setup().get();
        assertNotNull(await(() -> device.ticketsByDate.values().stream().anyMatch(day -> day.stream().anyMatch(t -> t.getTid() == own.getTid())) ? true : null));

        Account account = new Account();
        account.setEmail("test@example.com");
        account.setPassword("Test1234");
        account.setVerified(true);
        AppPreferences.instance.saveAccount(account);
        Ticket ticket = TicketsTransferActivityTest.paidTicket();
        // used up: activated three hours ago
        JsonObject activation = ticket.getProduct().createJsonForActivation(TicketUtils.formatIsoTime(DateTime.now().minusHours(3)), false);
        tickets.activateTicket(ticket.getTid(), activation).execute();
        // and one given to another account
        Ticket given = TicketsTransferActivityTest.paidTicket();
        JsonObject receiver = new JsonObject();
        receiver.addProperty("email", "receiver@example.com");
        receiver.addProperty("password", "Heslo1234");
        BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.AccountApi.class).createAccount(receiver).execute();
        JsonObject transfer = new JsonObject();
        transfer.addProperty("receiverAccount", "receiver@example.com");
        tickets.transferTicket(given.getTid(), transfer).execute();

        TicketsHistoryActivity activity = Robolectric.buildActivity(TicketsHistoryActivity.class).setup().get();
        // a day's header, then its tickets
        assertNotNull(await(() -> activity.adapter.getItemCount() >= 2 ? true : null));
        for (Ticket listed : new Ticket[] {ticket, given}) {
            assertTrue(activity.ticketsByDate.values().stream().anyMatch(day -> day.stream().anyMatch(t -> t.getTid() == listed.getTid())));
        }
        // its invoice (the row menu's item) starts the download from the screen's document address
        activity.requestInvoice(ticket.getTid(), "ticket_invoice");
        // (Firebase's session service may have started before it)
        Intent download = shadowOf(activity).getNextStartedService();
        while (download.getComponent().getClassName().startsWith("com.google.firebase.")) {
            download = shadowOf(activity).getNextStartedService();
        }
        assertEquals(DocumentDownloader.class.getName(), download.getComponent().getClassName());
        String url = download.getStringExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_DOCUMENT_URL");
        try (Response pdf = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(pdf.body().string().startsWith("%PDF"));
        }
        // the used ticket's row says when it expired (it read "Expired at ?")
        TextView expired = await(() -> MoreTab.find(activity.getWindow().getDecorView(), "Expired at "));
        assertFalse(expired.getText().toString(), expired.getText().toString().contains("?"));
        // its menu's "More information" gives the 30-minute ticket's validity (it read "Validity: day")
        ((TicketsHistoryAdapter.TicketViewHolder) activity.binding.recyclerView.findContainingViewHolder(expired)).actionIcon.performClick();
        PopupMenu menu = await(ShadowPopupMenu::getLatestPopupMenu);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(ViewIds.ticket_more_information));
        MessageDialogFragment info = await(() -> MoreTab.fragment(activity.getSupportFragmentManager(), MessageDialogFragment.class));
        assertTrue(String.valueOf(info.getArguments().getCharSequence("message")).contains("\nValidity: 30 minutes\n"));
        // the given one's row says to whom (it read "Cancelled on …")
        assertNotNull(MoreTab.waitForText(activity, "Transferred to receiver@example.com on "));
    }
}
