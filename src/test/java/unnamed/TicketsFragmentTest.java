package unnamed;

import static cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest;
import cz.pelvedex.praguepublictransport.models.Ticket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 10: a bought ticket is listed on MainActivity's tickets tab, and its activation starts it at the backend. */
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

    @Test
    public void aBoughtTicketIsListedAndActivated() throws Exception {
        Ticket ticket = TicketsTransferActivityTest.paidTicket();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = main.findViewById(ViewIds.bottom_nav_view);
        navigation.setSelectedItemId(ViewIds.navigation_tickets);
        TicketsFragment tickets = await(() -> find(main.getSupportFragmentManager()));
        assertNotNull(await(() -> tickets.adapter != null && tickets.adapter.getItemCount() > 0 ? true : null));
        Ticket shown = null;
        for (int i = 0; i < tickets.adapter.getItemCount(); i++) {
            if (tickets.adapter.getItem(i) instanceof Ticket && ((Ticket) tickets.adapter.getItem(i)).getTid() == ticket.getTid()) {
                shown = (Ticket) tickets.adapter.getItem(i);
            }
        }
        assertEquals(ticket.getTid(), shown.getTid());
        // its activate button, then the activation dialog's confirmation
        tickets.adapter.clickListener.handleTicketAction(shown, 0);
        TicketActivationDialog dialog = await(() -> (TicketActivationDialog) main.getSupportFragmentManager()
                .findFragmentByTag("cz.pelvedex.praguepublictransport.dialogs.ActivationDialog.ACTIVATION_DIALOG"));
        dialog.listener.onActivate();
        assertNotNull(await(() -> {
            try {
                for (Ticket t : TicketsTransferActivityTest.myTickets()) {
                    if (t.getTid() == ticket.getTid()) {
                        return t.getValidSince();
                    }
                }
                return null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
