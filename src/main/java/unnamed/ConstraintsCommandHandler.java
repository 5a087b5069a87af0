/*
 * Sets up a constraints tracker for one job, built from the dispatcher's shared trackers with null
 * as the third argument.
 */
package unnamed;

import android.content.Context;

public final class ConstraintsCommandHandler {
    /**
     * Log tag built with the shared prefix from LogUtil.
     */
    public static final String TAG = LogUtil.tagWithPrefix("ConstraintsCmdHandler");
    public final ConstraintsTracker constraintsController;
    public final int jobId;

    public ConstraintsCommandHandler(Context context, int jobId, CommandDispatcher dispatcher) {
        this.jobId = jobId;
        ConstraintTrackers trackers = dispatcher.trackers;
        this.constraintsController = new ConstraintsTracker(context, trackers, null);
    }
}
