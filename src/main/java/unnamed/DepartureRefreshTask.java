/*
 * Cleans up a departures fragment by dropping trains whose scheduled time, plus any positive
 * delay, is not after one minute before ServerClock's current time. It edits the lists in
 * departuresByStand in place. If anything was removed, the fragment re-renders; otherwise, while
 * the fragment is visible, the task reposts itself through the fragment's handler after one
 * second.
 */
package unnamed;

import android.os.Handler;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsDepartures;
import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public final class DepartureRefreshTask implements Runnable {
    public final DeparturesFragment departuresFragment;

    public DepartureRefreshTask(DeparturesFragment departuresFragment) {
        this.departuresFragment = departuresFragment;
    }

    @Override
    public final void run() {
        ServerClock clock = ServerClock.instance;
        if (clock != null) {
            // The cutoff lies one minute in the past: at a clock time of 12:00:00, a train due
            // 11:59:00 is removed and one due 11:59:01 stays.
            long threshold = clock.getCurrentDate().getTime() - 60000L;
            int removed = 0;
            DeparturesFragment fragment = this.departuresFragment;
            Iterator iterator = fragment.departuresByStand.entrySet().iterator();

            while(true) {
                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    // A selected stand id of zero or more limits cleanup to that stand; a negative
                    // id cleans every stand.
                    if (fragment.selectedStandId >= 0L && fragment.selectedStandId != ((Stand)entry.getKey()).id) {
                        continue;
                    }

                    List trains = (List)entry.getValue();
                    int count = trains.size();

                    for(int i = 0; i < count; ++i) {
                        CrwsDepartures.CrwsDepartureTrain train = (CrwsDepartures.CrwsDepartureTrain)trains.get(i);
                        DateTime time = train.dateTime;
                        int delay = train.delay;
                        // Only positive delays move the time; zero or negative delays leave the
                        // scheduled time as it is.
                        if (delay > 0) {
                            time = time.plusMinutes(delay);
                        }

                        if (!time.isAfter(threshold)) {
                            // After a removal, i and count step back so the element that shifted
                            // into slot i is checked next.
                            trains.remove(i);
                            --count;
                            --i;
                            removed = 1;
                        }
                    }
                }

                if (fragment.isVisible()) {
                    if (removed != 0) {
                        // After a removal the fragment re-renders, and this method does not repost
                        // the task.
                        fragment.renderDepartures(fragment.selectedStandId);
                        return;
                    }

                    Handler handler = fragment.handler;
                    if (handler != null) {
                        DepartureRefreshTask task = fragment.refreshTask;
                        if (task != null) {
                            handler.postDelayed(task, 1000L);
                        }
                    }
                }

                return;
            }
        } else {
            // Without an initialized ServerClock nothing is removed and the task does not
            // reschedule itself.
            Logger2.logError("ServerTime not initialized. Call init(context) first.");
        }
    }
}
