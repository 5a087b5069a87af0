/*
 * Picks out work specs whose constraints need a NOT_ROAMING network and tests a NetworkState
 * against that need. The TAG is created once, in the static initialiser.
 */
package unnamed;

import android.os.Build;

public final class NotRoamingConstraintController extends ConstraintController {
    public static final String TAG;

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isStateMatch(Object state) {
        NetworkState networkState = (NetworkState) state;
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 24) {
            // True when the network is disconnected or roaming; connected and not roaming gives
            // false.
            result = !networkState.connected || !networkState.notRoaming;
        } else {
            LogFactory.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.", new Throwable[0]);
            // Before API 24 only the connection counts: connected gives false whatever the roaming
            // state, and disconnected gives true.
            if (networkState.connected) {
                result = false;
            }
        }
        return result;
    }

    public NotRoamingConstraintController(Trackers trackers) {
        super(trackers);
    }

    static {
        TAG = LogFactory.createTag("NetworkNotRoamingCtrlr");
    }
}
