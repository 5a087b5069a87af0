/*
 * One listener serves two screens through target. For MyTicketsFragment it answers the NFC info
 * dialog; for ConnectionsResultsFragment it handles row clicks. Each method casts target to its
 * own screen type, so an instance works only for the screen it was built with, and the other
 * method throws ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsGetConnectionParam;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsSearchConnectionsParam;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;

/**
 * The tickets screen's answer to the NFC info dialog: the system NFC settings open. For the
 * connection results (target ConnectionsResultsFragment) a row click opens that connection's
 * detail, fetched by the search's result handle and the connection id.
 */
public final class ItemClickListener implements NfcInfoDialog.Listener, HeaderedListAdapter.OnItemClickListener {
    public final Object target;

    public ItemClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onNfcSettingsRequested() {
        MyTicketsFragment fragment = (MyTicketsFragment) target;
        fragment.startActivity(new Intent("android.settings.NFC_SETTINGS"));
    }

    @Override
    public void onItemClick(int position, Object obj) {
        ConnectionsResultsFragment fragment = (ConnectionsResultsFragment) target;
        // Items that are not connections are ignored, and so is any click before a search result
        // exists, because the detail request needs that search's data.
        if (!(obj instanceof CrwsConnectionInfo) || fragment.lastSearchResult == null) {
            return;
        }
        CrwsConnectionInfo connection = (CrwsConnectionInfo) obj;
        CrwsSearchConnectionsParam search = (CrwsSearchConnectionsParam) fragment.lastSearchResult.getParam();
        // The detail is requested by the connection's combination id, the fragment's result state
        // id and the connection id.
        CrwsGetConnectionParam param = new CrwsGetConnectionParam(connection.combinationId, fragment.resultStateId, connection.connectionId, true);
        Bundle args = new Bundle();
        // The same param object fills two arguments of JourneyDetailParam, together with the
        // fragment's departure flag and date-time.
        args.putParcelable("BUNDLE_JOURNEY_DETAIL", new ConnectionDetailFragment.JourneyDetailParam(param, fragment.isDeparture, fragment.dateTime, param, null));
        // The start and end places come from the search's parameters, not from the connection; the
        // walk segments and recommended products come from the connection.
        args.putParcelable("BUNDLE_FROM", search.fromPlace);
        args.putParcelable("BUNDLE_TO", search.toPlace);
        args.putParcelable("BUNDLE_FROM_WALK_SEGMENT", connection.startWalkSegment);
        args.putParcelable("BUNDLE_TO_WALK_SEGMENT", connection.endWalkSegment);
        args.putParcelable("BUNDLE_RECOMMENDED_PRODUCTS", connection.recommendedProducts);
        ConnectionDetailFragment detail = new ConnectionDetailFragment();
        detail.setArguments(args);
        fragment.navigate(detail);
    }
}
