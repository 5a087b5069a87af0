/*
 * A click reaches the segment's operator detail only while the segment fragment is visible,
 * passing the segment's operator and transport mode to the new screen.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.MobilityOperatorDetailActivity;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

/**
 * The operator block of a shared-vehicle segment's header: opens the operator's detail.
 */
public final class SegmentActionListener implements View.OnClickListener {
    public final IptRouteSegmentDetailFragment fragment;
    public final IptRouteSegment segment;
    public final int kind;

    public SegmentActionListener(IptRouteSegmentDetailFragment fragment, IptRouteSegment segment, int kind) {
        this.fragment = fragment;
        this.segment = segment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A click that arrives after the fragment is hidden or detached does nothing, so no screen
        // opens from a fragment the user no longer sees.
        if (fragment.isVisible()) {
            fragment.startActivity(MobilityOperatorDetailActivity.newIntent(fragment.context, segment.getMobilityOperator(),
                    segment.getTransportMode(), null, null));
        }
    }
}
