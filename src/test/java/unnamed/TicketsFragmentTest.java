package unnamed;

import static cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivityTest;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

/** Jobs 10 and 12: a bought ticket is listed on MainActivity's tickets tab; its row activates it at the backend, or its menu opens its transfer. */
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

    /** The ticket's row as the list lays it out (scrolled to it). */
    private static TicketListAdapter2.TicketAnimHolder row(TicketsFragment tickets, Ticket ticket) throws InterruptedException {
        RecyclerView list = tickets.binding.mRecyclerView;
        return AppRunner.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; tickets.adapter != null && i < tickets.adapter.getItemCount(); i++) {
                if (tickets.adapter.getItem(i) instanceof Ticket t && t.getTid() == ticket.getTid()) {
                    list.scrollToPosition(i);
                    return list.findViewHolderForAdapterPosition(i) instanceof TicketListAdapter2.TicketAnimHolder h ? h : null;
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
        row(tickets, ticket).activateButton.performClick();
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
        // the other row's menu: transfer
        row(tickets, other).actionIcon.performClick();
        PopupMenu menu = await(ShadowPopupMenu::getLatestPopupMenu);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(ViewIds.ticket_transfer));
        assertEquals(TicketsTransferActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
