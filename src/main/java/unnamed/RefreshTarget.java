package unnamed;

/**
 * The segment detail's callback for a zone load started from its map: the loaded zones and stations
 * rebind this fragment (IptRouteSegmentDetailFragment.refreshSegmentDetails).
 */
public final class RefreshTarget implements IptRouteSegmentDetailFragment.RefreshCallback {
    public final Object fragment;

    public RefreshTarget(Object fragment) {
        this.fragment = fragment;
    }
}
