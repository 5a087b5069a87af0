/*
 * Opens the detail of one train of a connection when a segment is clicked.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionTrainInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsGetConnectionTrainParam;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;

public final class ConnectionDetailClickListener implements View.OnClickListener {
    public final ConnectionDetailFragment fragment;
    public final int index;

    public ConnectionDetailClickListener(ConnectionDetailFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int trainIndex = this.index;
        ConnectionDetailFragment fragment = this.fragment;
        // If the connection data is not loaded yet, or the index is past the last train, the click
        // does nothing.
        if (fragment.connectionParam == null || fragment.connectionInfo == null || trainIndex >= fragment.connectionInfo.trains.size()) {
            new Bundle().putInt("BUNDLE_TRIP_IND", trainIndex);
            return;
        }
        AnalyticsLogger.instance.logSegmentDetail("crws", "pt", null, false);
        // The trip param carries the connection's from and to ids, the train index and that
        // train's delay query. Map trips are added only when a connection result exists.
        TrainFragment.TripDetailActivityParam param = new TrainFragment.TripDetailActivityParam(new CrwsGetConnectionTrainParam(fragment.connectionParam.fromId, fragment.connectionParam.toId, trainIndex, ((CrwsConnectionTrainInfo) fragment.connectionInfo.trains.get(trainIndex)).delayQuery), fragment.connectionResult != null ? fragment.connectionResult.getTripsForMap() : null, false);
        Bundle args = new Bundle();
        args.putParcelable("BUNDLE_TRIP_DETAIL", param);
        TrainFragment trainFragment = new TrainFragment();
        trainFragment.setArguments(args);
        // The detail is shown as a TrainFragment whose arguments hold the param under
        // BUNDLE_TRIP_DETAIL.
        fragment.showFragment(trainFragment);
    }
}
