/*
 * Click listener whose kind picks one of two actions, and target and argument are cast to
 * different types in each. Kind 0 launches the MHD filter screen from an AdvancedOptionsActivity
 * through the given launcher, passing the activity's initial and current filters. Any other kind
 * acts on an IptRouteDetailFragment. It may log a parking confirmation, moves the fragment's
 * session bounds into their previous slots and clears them, then asks the host to replace the
 * fragment with a new detail view of the given IptRoute.
 */
package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.MHDFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

import java.util.Iterator;

public final class ClickActionListener3 implements View.OnClickListener {
    public final Object argument;
    /**
     * Selects the branch in onClick: 0 for the filter launch, any other value for the route detail
     * path. The casts of target and argument must match the kind or onClick throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ClickActionListener3(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                AdvancedOptionsActivity advancedOptionsActivity = (AdvancedOptionsActivity) obj2;
                ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) obj;
                int i2 = AdvancedOptionsActivity.DEFAULT_VALUE;
                activityResultLauncher.launch(BaseAdvancedFiltersActivity.createIntent(advancedOptionsActivity, MHDFilterActivity.class, advancedOptionsActivity.initialFilters, advancedOptionsActivity.currentFilters));
                break;
            default:
                IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) obj2;
                IptRoute iptRoute = (IptRoute) obj;
                // Parking logging runs only when the fragment was opened from alternative parking
                // and its route has a segment list.
                if ("alternative_parking".equals(iptRouteDetailFragment.origin)) {
                    IptRouteSegment iptRouteSegment = null;
                    if (iptRouteDetailFragment.route != null && iptRouteDetailFragment.route.getSegments() != null) {
                        Iterator<IptRouteSegment> it = iptRouteDetailFragment.route.getSegments().iterator();
                        // first car drop-off segment that has a location
                        while (it.hasNext()) {
                            IptRouteSegment next = it.next();
                            if ("DROPOFF".equals(next.getSegmentType()) && "CAR".equals(next.getTransportMode()) && next.getDropOffDetails() != null && next.getDropOffDetails().getCarParkingDetails() != null) {
                                iptRouteSegment = next;
                                break;
                            }
                        }
                        // A null segment is passed when nothing matched, so the event is logged
                        // either way.
                        IptMapUtils.logParkingEvent(iptRouteSegment, "alternative_parking_confirm");
                    }
                }
                RouteBounds routeBounds = iptRouteDetailFragment.sessionState;
                // Current bounds are copied to the previous fields before being cleared, so the
                // previous fields hold the state that the new fragment replaces.
                routeBounds.previousFirst = routeBounds.first;
                routeBounds.previousSecond = routeBounds.second;
                routeBounds.previousThird = routeBounds.third;
                routeBounds.first = null;
                routeBounds.second = null;
                routeBounds.third = null;
                // The new fragment inherits this fragment's origin, so a chain of details opened
                // from alternative parking keeps logging on each click.
                IptRouteDetailFragment iptRouteDetailFragmentNewInstance = IptRouteDetailFragment.newInstance(null, iptRoute, iptRouteDetailFragment.origin, "TYPE_ROUTE_DETAIL");
                FragmentNavigator fragmentNavigator = iptRouteDetailFragment.host;
                // With no host the bounds are still reset, but no navigation happens.
                if (fragmentNavigator != null) {
                    fragmentNavigator.replaceFragment(iptRouteDetailFragmentNewInstance);
                    break;
                }
                break;
        }
    }
}
