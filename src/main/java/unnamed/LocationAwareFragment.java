/*
 * A base fragment that holds a list of PendingState items whose started flag follows the
 * fragment's lifecycle. onStart sets the flag on every item not yet started, and onStop clears it
 * on started items. A static helper checks whether a location fix is valid, recent enough and
 * accurate enough.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPointEx;

import java.util.ArrayList;
import java.util.Iterator;

public class LocationAwareFragment extends BaseFragment {
    public final ArrayList items;

    public LocationAwareFragment() {
        this.items = new ArrayList();
    }

    /**
     * Age is the absolute difference from now, so a timestamp in the future is judged by the same
     * distance. With maxAge 60000, a fix taken 30 s ago passes and one taken 90 s ago fails.
     * Accuracy must be at most maxAccuracy.
     */
    public static boolean isLocationFresh(LocPointEx locPointEx, long maxAge, float maxAccuracy) {
        locPointEx.getClass();
        LocPoint locPoint = locPointEx.point;
        locPoint.getClass();
        return LocPoint.isValid(locPoint) && Math.abs(System.currentTimeMillis() - locPointEx.time) <= maxAge && locPointEx.accuracy <= maxAccuracy;
    }

    public static String emptyString() {
        return "null".concat("");
    }

    @Override
    public void onResume() {
        super.onResume();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            PendingState pendingState = (PendingState) it.next();
            pendingState.getClass();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            PendingState pendingState = (PendingState) it.next();
            if (!pendingState.started) {
                pendingState.started = true;
                emptyString();
                emptyString();
                emptyString();
            }
        }
    }

    @Override
    public void onStop() {
        // Items are stopped before super.onStop runs, which mirrors onStart, where super runs
        // first.
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            PendingState pendingState = (PendingState) it.next();
            if (pendingState.started) {
                pendingState.started = false;
                emptyString();
            }
        }
        super.onStop();
    }

    public final class PendingState {
        public boolean started;
    }
}
