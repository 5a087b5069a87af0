package unnamed;

import static cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.InspectionActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.time.Duration;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Jobs 10 to 12: a bought ticket is listed on MainActivity's tickets tab; its row activates it at the backend and then
 * shows it to an inspector, or its menu opens its transfer; a ticket set for a later time is activated now from its menu.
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

    /** The ticket's row of this kind (not yet activated, or activated) as the list lays it out (scrolled to it). */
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = main.findViewById(ViewIds.bottom_nav_view);
        navigation.setSelectedItemId(ViewIds.navigation_tickets);
        TicketsFragment tickets = await(() -> find(main.getSupportFragmentManager()));
        // its activate button, then the activation dialog's confirmation
        row(tickets, ticket, TicketListAdapter2.TicketAnimHolder.class).activateButton.performClick();
        TicketActivationDialog dialog = await(() -> (TicketActivationDialog) main.getSupportFragmentManager()
                .findFragmentByTag("cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.ACTIVATION_DIALOG"));
        dialog.listener.onActivate();
        Ticket active = await(() -> onBackend(ticket).getValidSince() != null ? onBackend(ticket) : null);
        // its row, once its inspection code is valid, opens the inspection view: the QR code of its signed code, the countdown running
        AppRunner.waitUntil(() -> System.currentTimeMillis() / 1000 > active.getRviTimestamp());
        row(tickets, ticket, TicketListAdapter2.TicketHolder.class).itemView.performClick();
        InspectionActivity inspection = Robolectric.buildActivity(InspectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TicketInspectionFragment page = AppRunner.waitFor(() -> inspection.currentFragment != null && inspection.currentFragment.qrContent != null ? inspection.currentFragment : null);
        assertTrue(page.qrContent, page.qrContent.startsWith(active.getEtd() + "X-TS:"));
        assertTrue(page.countdownTask != null && page.binding.ticketIdLayout.getVisibility() == View.GONE);
        // the other row's menu: transfer
        row(tickets, other, TicketListAdapter2.TicketAnimHolder.class).actionIcon.performClick();
        PopupMenu menu = await(ShadowPopupMenu::getLatestPopupMenu);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(ViewIds.ticket_transfer));
        assertEquals(TicketsTransferActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(ViewIds.bottom_nav_view)).setSelectedItemId(ViewIds.navigation_tickets);
        TicketsFragment tickets = await(() -> find(main.getSupportFragmentManager()));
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
