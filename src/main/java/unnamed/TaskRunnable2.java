/*
 * A runnable with two modes, chosen by the constructor used. Mode 0 is a once-a-second check on an
 * inspection screen. It drops tickets whose validUntil has passed by server time from both the
 * activity list and its pager adapter, refreshes the pager, and finishes the activity when none
 * remain, otherwise reposting itself on the handler. Mode 1 runs a callable and settles a
 * TaskCompletionSource with its result or failure.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;
import cz.pelvedex.praguepublictransport.activities.InspectionActivity;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TaskRunnable2 implements Runnable {
    /**
     * The constructors set only 0 or 1; handler holds a Handler in mode 0 and the
     * TaskCompletionSource in mode 1.
     */
    public final int mode;
    public final Object target;
    public final Object handler;

    public TaskRunnable2(InspectionActivity inspectionActivity, Handler handler) {
        this.mode = 0;
        this.target = inspectionActivity;
        this.handler = handler;
    }

    public TaskRunnable2(TaskCompletionSource completionSource, Callable callable) {
        this.mode = 1;
        this.handler = completionSource;
        this.target = callable;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                InspectionActivity activity = (InspectionActivity) target;
                // Returning here stops the repeating check, because nothing reposts the runnable.
                if (activity.isDestroyed()) return;

                boolean removed = false;
                // The loop iterates a copy so tickets can be removed from activity.tickets inside
                // it without ConcurrentModificationException.
                List<Ticket> tickets = new ArrayList<Ticket>(activity.tickets);
                for (Ticket ticket : tickets) {
                    long ticketTime = ticket.getValidUntil().getTime();
                    ServerClock serverClock = ServerClock.instance;
                    // An uninitialized clock returns before any repost, so the periodic check ends
                    // for good.
                    if (serverClock == null) {
                        Logger2.logWarning("ServerTime not initialized. Call init(context) first.");
                        return;
                    }
                    long now = serverClock.now().getTime();
                    // A ticket valid until exactly now counts as expired; e.g. validUntil 1000 ms
                    // with now at 1000 ms removes it.
                    if (ticketTime <= now) {
                        // Remove ticket
                        PassesPagerAdapter pagerAdapter = activity.pagerAdapter;
                        // Without a pager adapter, expired tickets stay in the list.
                        if (pagerAdapter != null) {
                            // Titles and fragments are removed at the same index under the
                            // adapter's lock, which keeps the two lists aligned.
                            synchronized (pagerAdapter) {
                                ArrayList adapterTickets = pagerAdapter.titles;
                                if (adapterTickets != null && !adapterTickets.isEmpty() && pagerAdapter.titles.contains(ticket)) {
                                    int index = pagerAdapter.titles.indexOf(ticket);
                                    pagerAdapter.titles.remove(index);
                                    pagerAdapter.fragments.remove(index);
                                }
                            }
                            ((InspectionActivity) target).tickets.remove(ticket);
                            removed = true;
                        }
                    }
                }

                // After any removal the pager is refreshed, moved back to the first page, and the
                // toolbar is updated with the new fragment count.
                if (removed) {
                    ((InspectionActivity) target).pagerAdapter.notifyDataSetChanged();
                    ((InspectionActivity) target).binding.pager.setCurrentItem(0);
                    activity.updateToolbarTitle(activity.pagerAdapter.fragments.size(), 1);
                }

                if ((activity.tickets == null || activity.tickets.isEmpty())) {
                    // no more tickets
                    ((InspectionActivity) target).finish();
                } else {
                    // A single remaining ticket hides the tab strip; in either case the check runs
                    // again after 1000 ms.
                    if (activity.tickets.size() == 1) {
                        ((InspectionActivity) target).binding.tabs.setVisibility(View.GONE);
                    }
                    ((Handler) handler).postDelayed(this, 1000);
                }
                break;
            default:
                TaskCompletionSource completionSource = (TaskCompletionSource) handler;
                try {
                    // Exceptions from call fail the task directly; other throwables, such as
                    // errors, are first wrapped in RuntimeException because setException takes an
                    // Exception.
                    completionSource.setResult(((Callable) target).call());
                } catch (Exception e) {
                    completionSource.setException(e);
                } catch (Throwable t) {
                    completionSource.setException(new RuntimeException(t));
                }
                break;
        }
    }
}
