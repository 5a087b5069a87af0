/*
 * Reports on network state for work whose constraints require a metered network, with behavior
 * that depends on the platform level.
 */
package unnamed;

import android.os.Build;

public final class NetworkMeteredController extends ConstraintController {
  public static final String TAG = LogFactory.tagFor("NetworkMeteredCtrlr");
  public NetworkMeteredController(
          Trackers trackers) {
    super(trackers);
  }


  @Override
  public final boolean hasConstraint(WorkSpec workSpec) {
    // Only specs whose required network type is exactly METERED are handled by this controller.
    return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
  }


  @Override
  public final boolean isStateMatch(Object obj) {

    NetworkState networkState = (NetworkState) obj;
    // Below API level 26, a warning is logged and only the connected flag is consulted.
    if (Build.VERSION.SDK_INT < 26) {
      LogFactory.get().warning(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
      return !networkState.isConnected;
    }
    // From API level 26 this returns true when the network is disconnected or is not metered.
    return !networkState.isConnected || !networkState.isMetered;
  }
}
