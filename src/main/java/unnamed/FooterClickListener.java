package unnamed;

import android.view.View;

/**
 * The "find another route" button of IptRouteDetailFragment's unavailable-route card: back to the
 * results, which are searched again.
 */
public final class FooterClickListener implements View.OnClickListener {
    public final int kind;
    public final IptRouteDetailFragment fragment;

    public FooterClickListener(int kind, IptRouteDetailFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.requestRefreshResult();
    }
}
