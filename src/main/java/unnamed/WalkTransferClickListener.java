package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;

/**
 * A walking transfer row of the connection detail: keeps both ends of the walk on the fragment and
 * asks where to navigate under request code 746 (positive: the walk's start, onIndexChanged: its
 * end, neutral: back), as the IPT route detail does for its segments.
 */
public final class WalkTransferClickListener implements View.OnClickListener {
    public final ConnectionDetailFragment fragment;
    public final LocPoint startPoint;
    public final LocPoint endPoint;
    public final String startName;
    public final String endName;

    public WalkTransferClickListener(ConnectionDetailFragment fragment, LocPoint startPoint, LocPoint endPoint, String startName, String endName) {
        this.fragment = fragment;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startName = startName;
        this.endName = endName;
    }

    @Override
    public final void onClick(View view) {
        fragment.startPoint = startPoint;
        fragment.endPoint = endPoint;
        fragment.startPointName = startName;
        fragment.endPointName = endName;
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(fragment.context, fragment.getParentFragmentManager());
        builder.title = fragment.getString(StringRes.map_btn_navigate);
        builder.message = fragment.getString(StringRes.ipt_route_detail_navigation_dialog_msg);
        builder.positiveButton = fragment.getString(StringRes.ipt_route_detail_navigation_positive_btn_hint, IptMapUtils.getNavigateToLabel(fragment.context, "WALK"));
        builder.neutralButton = fragment.getString(StringRes.dialog_back);
        builder.negativeButton = fragment.getString(StringRes.ipt_route_detail_navigation_negative_btn);
        ((BaseActivity) fragment.getActivity()).attachDialog((MessageDialogFragment.MessageDialogBuilder) builder.targetFragment(fragment, 746));
    }
}
