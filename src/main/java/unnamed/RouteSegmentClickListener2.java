/*
 * Click listener shared by two views, where kind selects how the untyped target, argument and
 * extra are cast and used. Kind 0, on the IPT route detail screen, hides the fourth card, works
 * out a search point for alternative parking from the user's location, route and segment, logs the
 * opening and shows a FindAlternativeFragment at that point. Any other kind logs a third-party
 * open for a mobility operator and hands off to IptMapUtils.openAppOrPlayStore with its rental
 * apps.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalApps;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.view.SearchDetailVehicleView;

public final class RouteSegmentClickListener2 implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final Parcelable extra;
    public final int kind;

    /**
     * The Parcelable comes second in the argument list but is stored as extra, after target and
     * argument.
     */
    public RouteSegmentClickListener2(int i, Parcelable parcelable, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = parcelable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) this.target;
                IptRoute iptRoute = (IptRoute) this.argument;
                IptRouteSegment iptRouteSegment = (IptRouteSegment) this.extra;
                iptRouteDetailFragment.binding.fourthCard.setVisibility(View.GONE);
                double[] parkingCoordinates = IptMapUtils.getSearchLocation(iptRouteDetailFragment.context, iptRouteDetailFragment.userLocation, iptRoute, iptRouteSegment);
                IptMapUtils.logParkingEvent(iptRouteSegment, "alternative_parking_open");
                // Indexes 0 and 1 are read, so getSearchLocation must return at least two values.
                iptRouteDetailFragment.showFragment(FindAlternativeFragment.create(iptRoute, iptRouteSegment, parkingCoordinates[0], parkingCoordinates[1]));
                return;
            default:
                IptMobilityOperator iptMobilityOperator = (IptMobilityOperator) this.target;
                Context context = (Context) this.argument;
                IptRentalApps iptRentalApps = (IptRentalApps) this.extra;
                int i = SearchDetailVehicleView.DEFAULT_ZERO;
                IptMapUtils.logThirdPartyOpen(iptMobilityOperator, "");
                IptMapUtils.openAppOrPlayStore(context, iptRentalApps, iptMobilityOperator);
                return;
        }
    }
}
