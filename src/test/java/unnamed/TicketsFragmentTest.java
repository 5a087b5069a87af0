package unnamed;

import static cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.InspectionActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsZoneActivationActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.time.Duration;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * A bought ticket is listed on MainActivity's tickets tab; its row activates it at the backend (a zone
 * ticket in the zones picked, or at a time from its menu) and then shows it to an inspector, or its menu opens its
 * transfer; a ticket set for a later time is activated now from its menu.
 */
@RunWith(AppRunner.class)
public class TicketsFragmentTest {
    public static TicketsFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            TicketsFragment found = f instanceof TicketsFragment ? (TicketsFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** MainActivity's tickets tab, opened from its bottom navigation item. */
    private static TicketsFragment ticketsTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<BottomNavigationView>findViewById(ViewIds.bottom_nav_view).setSelectedItemId(ViewIds.navigation_tickets);
        return await(() -> find(main.getSupportFragmentManager()));
    }

    /** The ticket's row of this kind (TicketAnimHolder before activation, TicketHolder after) as the list lays it out (scrolled to it). */
    private static <H> H row(TicketsFragment tickets, Ticket ticket, Class<H> kind) throws InterruptedException {
        RecyclerView list = tickets.binding.mRecyclerView;
        return AppRunner.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; tickets.adapter != null && i < tickets.adapter.getItemCount(); i++) {
                if (tickets.adapter.getItem(i) instanceof Ticket t && t.getTid() == ticket.getTid()) {
                    list.scrollToPosition(i);
                    return kind.isInstance(list.findViewHolderForAdapterPosition(i)) ? kind.cast(list.findViewHolderForAdapterPosition(i)) : null;
                }
            }
            return null;
        });
    }

    @Test
    public void aBoughtTicketIsListedActivatedAndTransferredFromItsRow() throws Exception {
        Ticket ticket = TicketsTransferActivityTest.paidTicket();
        Ticket other = TicketsTransferActivityTest.paidTicket();
        TicketsFragment tickets = ticketsTab();
        MainActivity main = tickets.activity;
        // its activate button, then the activation dialog's confirmation
        row(tickets, ticket, TicketListAdapter2.TicketAnimHolder.class).activateButton.performClick();
        TicketActivationDialog dialog = await(() -> (TicketActivationDialog) main.getSupportFragmentManager()
                .findFragmentByTag("cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.ACTIVATION_DIALOG"));
        dialog.listener.onActivate();
        Ticket active = await(() -> activated(ticket));
        // its row, once its inspection code is valid by the app's server clock (synced, it runs on the looper's clock),
        // opens the inspection view: the QR code of its signed code, the countdown running, and the 30-minute duration
        // read as the list reads it, in Czech as the inspection view always speaks (InspectionActivity.resolveLocale)
        AppRunner.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return TicketUtils.getServerTimeSeconds() > active.getRviTimestamp();
        });
        row(tickets, ticket, TicketListAdapter2.TicketHolder.class).itemView.performClick();
        InspectionActivity inspection = Robolectric.buildActivity(InspectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TicketInspectionFragment page = AppRunner.waitFor(() -> inspection.currentFragment != null && inspection.currentFragment.qrContent != null ? inspection.currentFragment : null);
        assertTrue(page.qrContent, page.qrContent.startsWith(active.getEtd() + "X-TS:"));
        assertTrue(page.countdownTask != null && page.binding.ticketIdLayout.getVisibility() == View.GONE);
        assertEquals("30 minut", page.binding.durationText.getText().toString());
        // the other row's menu: transfer
        row(tickets, other, TicketListAdapter2.TicketAnimHolder.class).actionIcon.performClick();
        PopupMenu menu = await(ShadowPopupMenu::getLatestPopupMenu);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(ViewIds.ticket_transfer));
        assertEquals(TicketsTransferActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A zone ticket's Activate opens the zone screen; the zones picked there are activated after the confirmation, now
     * though "Activate at a time" was left by Back on the zone screen before.
     */
    @Test
    public void aZoneTicketIsActivatedInTheZonesPicked() throws Exception {
        Ticket ticket = TicketsTransferActivityTest.paidTicket(6);
        TicketsFragment tickets = ticketsTab();
        MainActivity main = tickets.activity;
        atATime(tickets, ticket);
        shadowOf(main).receiveResult(await(() -> shadowOf(main).getNextStartedActivityForResult()).intent, Activity.RESULT_CANCELED, null);
        row(tickets, ticket, TicketListAdapter2.TicketAnimHolder.class).activateButton.performClick();
        ShadowActivity.IntentForResult pick = await(() -> shadowOf(main).getNextStartedActivityForResult());
        TicketsZoneActivationActivity zones = Robolectric.buildActivity(TicketsZoneActivationActivity.class, pick.intent).setup().get();
        AppRunner.waitUntil(() -> zones.mZoneSwitches.length == 2 && zones.mZoneSwitches[1] != null);
        zones.mZoneSwitches[0].performClick();
        zones.mZoneSwitches[1].performClick();
        zones.binding.buyButton.performClick();
        shadowOf(main).receiveResult(pick.intent, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
        confirm(main, 723, AlertDialog.BUTTON_POSITIVE);
        assertEquals("0,1", await(() -> activated(ticket) == null ? null : activated(ticket).getValidZones()));
        assertTrue(activated(ticket).getValidSince().getTime() <= System.currentTimeMillis());
    }

    /**
     * The row menu's "Activate at a time": the time picked, then two confirmations, the second naming that time.
     * Cancelled at the second, it leaves the row's own Activate to activate the ticket now.
     */
    @Test
    public void aTicketIsActivatedAtATimeFromItsMenu() throws Exception {
        Ticket ticket = TicketsTransferActivityTest.paidTicket();
        Ticket cancelled = TicketsTransferActivityTest.paidTicket();
        TicketsFragment tickets = ticketsTab();
        MainActivity main = tickets.activity;
        atATime(tickets, cancelled);
        confirm(main, 723, AlertDialog.BUTTON_POSITIVE);
        confirm(main, 740, AlertDialog.BUTTON_NEGATIVE);
        row(tickets, cancelled, TicketListAdapter2.TicketAnimHolder.class).activateButton.performClick();
        ((AlertDialog) await(() -> (TicketActivationDialog) main.getSupportFragmentManager()
                .findFragmentByTag("cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.ACTIVATION_DIALOG")).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(await(() -> activated(cancelled) != null && activated(cancelled).getValidSince().getTime() <= System.currentTimeMillis() ? true : null));
        row(tickets, cancelled, TicketListAdapter2.TicketHolder.class); // the app has handled the activation's answer
        String at = atATime(tickets, ticket);
        confirm(main, 723, AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(StringRes.tickets_buy_activate_at_time_dialog_message, at), confirm(main, 740, AlertDialog.BUTTON_POSITIVE));
        assertNotNull(await(() -> activated(ticket)));
    }

    /** The row menu's "Activate at a time" and its time picked; the time. */
    private static String atATime(TicketsFragment tickets, Ticket ticket) throws InterruptedException {
        MainActivity main = tickets.activity;
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        row(tickets, ticket, TicketListAdapter2.TicketAnimHolder.class).actionIcon.performClick();
        // the menu opens once the ticket's product is loaded
        PopupMenu menu = await(() -> ShadowPopupMenu.getLatestPopupMenu() != before ? ShadowPopupMenu.getLatestPopupMenu() : null);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(ViewIds.ticket_activate_at_time));
        ActivationDateTimeDialog picker = AppRunner.waitFor(() -> MoreTab.fragment(main.getSupportFragmentManager(), ActivationDateTimeDialog.class));
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return TicketUtils.formatActivationTime(main, await(() -> tickets.ticket == null ? null : tickets.ticket.getActivationDateTime()));
    }

    /** Presses this button on the message dialog of this request code once it shows; its message. */
    private static String confirm(MainActivity main, int requestCode, int button) throws InterruptedException {
        MessageDialogFragment dialog = AppRunner.waitFor(() -> {
            MessageDialogFragment shown = MoreTab.fragment(main.getSupportFragmentManager(), MessageDialogFragment.class);
            return shown != null && shown.requestCode == requestCode && shown.getDialog() != null ? shown : null;
        });
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        return String.valueOf(dialog.getArguments().getCharSequence("message"));
    }

    /** The ticket as the backend has it once activated; null before. */
    private static Ticket activated(Ticket ticket) {
        try {
            return TicketsTransferActivityTest.myTickets().stream().filter(t -> t.getTid() == ticket.getTid() && t.getValidSince() != null)
                    .findFirst().orElse(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ticket as the backend lists it among this device's tickets. */
    private static Ticket onBackend(Ticket ticket) {
        try {
            return TicketsTransferActivityTest.myTickets().stream().filter(t -> t.getTid() == ticket.getTid()).findFirst().get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aTicketSetForLaterIsActivatedNowFromItsMenu() throws Exception {
        Ticket ticket = TicketsTransferActivityTest.paidTicket();
        BackendApi.createRetrofit(RuntimeEnvironment.getApplication(), null).create(BackendApi.TicketsApi.class).activateTicket(ticket.getTid(),
                ticket.getProduct().createJsonForActivation(TicketUtils.formatIsoTime(DateTime.now().plusMinutes(30)), false)).execute();
        TicketsFragment tickets = ticketsTab();
        MainActivity main = tickets.activity;
        // its menu's "activate now", then the activation dialog's confirmation
        row(tickets, ticket, TicketListAdapter2.TicketHolder.class).actionIcon.performClick();
        PopupMenu menu = await(ShadowPopupMenu::getLatestPopupMenu);
        assertTrue(menu.getMenu().findItem(ViewIds.ticket_active_activate_immediately).isVisible());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(ViewIds.ticket_active_activate_immediately));
        TicketActivationDialog dialog = await(() -> (TicketActivationDialog) main.getSupportFragmentManager()
                .findFragmentByTag("cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.ACTIVATION_DIALOG"));
        dialog.listener.onActivate();
        assertNotNull(await(() -> onBackend(ticket).getValidSince().getTime() <= System.currentTimeMillis() ? true : null));
    }
}
