/*
 * Shows a list of transit routes, taking each row's view type from its IptRoute. One layout is
 * inflated for every type, and the holder caches its child views once. Binding fills the row from
 * the route: a departure-arrival time range, alert and delay icons worked out from the
 * public-transport ride segments, two badges taken from route flags, a duration-and-price header,
 * and a flow of transfer views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.flowlayout.FlowLayout;

import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.ipt.PtDetails;

import java.util.List;

public final class IptRouteAdapter extends HeaderedListAdapter<IptRoute> {

    public IptRouteAdapter(Context context, List<IptRoute> list, int i) {
        super(context, list, i);
    }

    @Override
    public final int getItemViewType(int i) {
        // Whatever getViewType returns is passed back to onCreateViewHolder.
        return ((IptRoute) this.items.get(i)).getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses itemLayout.
        View view = inflateView(viewGroup, this.itemLayout);
        RouteViewHolder routeViewHolder = new RouteViewHolder(this, view);
        routeViewHolder.headerLeft = (TextView) view.findViewById(ViewIds.tv_header_left);
        routeViewHolder.exceptionRestrictionIcon = (ImageView) view.findViewById(ViewIds.iv_exception_restriction);
        routeViewHolder.delayedIcon = (ImageView) view.findViewById(ViewIds.iv_delayed);
        routeViewHolder.fastestText = (TextView) view.findViewById(ViewIds.tv_type_fastest);
        routeViewHolder.cheapestText = (TextView) view.findViewById(ViewIds.tv_type_cheapest);
        routeViewHolder.headerRight = (TextView) view.findViewById(ViewIds.tv_header_right);
        routeViewHolder.routeLayout = (FlowLayout) view.findViewById(ViewIds.fl_route);
        return routeViewHolder;
    }

    /**
     * Its view fields are assigned by onCreateViewHolder right after construction.
     */
    public final class RouteViewHolder extends HeaderedListAdapter<IptRoute>.ItemViewHolder<IptRoute> {
        public ImageView exceptionRestrictionIcon;
        public ImageView delayedIcon;
        public TextView fastestText;
        public TextView cheapestText;
        public TextView headerRight;
        public FlowLayout routeLayout;
        public TextView headerLeft;

        public RouteViewHolder(HeaderedListAdapter adapter, View view) {
            adapter.super(view);
        }

        @Override
        public final void bind(IptRoute obj) {
            int route;
            int route2;
            IptRoute iptRoute = (IptRoute) obj;
            super.bind(iptRoute);
            // Rows are recycled, so views left by the previous route are cleared before
            // fillTransferViews refills the layout at the end.
            this.routeLayout.removeAllViews();
            // Both times are formatted as H:mm, with "?" as the fallback text. The text is cleared
            // when either time is null.
            if (iptRoute.getDepartureTime() != null && iptRoute.getArrivalTime() != null) {
                this.headerLeft.setText(PragueDateUtilsKt.formatDate(iptRoute.getDepartureTime(), "H:mm", "?") + " - "
                        + PragueDateUtilsKt.formatDate(iptRoute.getArrivalTime(), "H:mm", "?"));
            } else {
                // Clears the text when either time is missing, so the range from a recycled row
                // does not remain.
                this.headerLeft.setText("");
            }
            if (iptRoute.getSegments() != null) {
                // Each icon starts hidden, and any qualifying segment shows it.
                route = View.GONE;
                route2 = View.GONE;
                for (IptRouteSegment iptRouteSegment : iptRoute.getSegments()) {
                    // Only RIDE segments in PT mode with PtDetails can show an icon; every other
                    // segment leaves both values unchanged.
                    if ("RIDE".equals(iptRouteSegment.getSegmentType()) && "PT".equals(iptRouteSegment.getTransportMode()) && iptRouteSegment.getRideDetails() != null && iptRouteSegment.getRideDetails().getPtDetails() != null) {
                        PtDetails ptDetails = iptRouteSegment.getRideDetails().getPtDetails();
                        Integer delayMinutes = ptDetails.getDelayMinutes();
                        boolean hasAlerts = ptDetails.getAlerts() != null && ptDetails.getAlerts().size() > 0;
                        // For a route change, child segments are merged in: alerts are ORed, and
                        // delays are summed with nulls skipped. For example, a parent delay of
                        // null with children 2 and 3 becomes 2 and then 5.
                        if (iptRouteSegment.isPtRouteChange()) {
                            for (IptRouteSegment iptRouteSegment2 : iptRouteSegment.getRouteChangeSegments()) {
                                if (iptRouteSegment2.getRideDetails() != null && iptRouteSegment2.getRideDetails().getPtDetails() != null) {
                                    PtDetails ptDetails2 = iptRouteSegment2.getRideDetails().getPtDetails();
                                    if (!hasAlerts) {
                                        hasAlerts = ptDetails2.getAlerts() != null && ptDetails2.getAlerts().size() > 0;
                                    }
                                    if (delayMinutes == null) {
                                        delayMinutes = ptDetails2.getDelayMinutes();
                                    } else if (ptDetails2.getDelayMinutes() != null) {
                                        delayMinutes = Integer.valueOf(delayMinutes.intValue() + ptDetails2.getDelayMinutes().intValue());
                                    }
                                }
                            }
                        }
                        if (hasAlerts) {
                            route = View.VISIBLE;
                        }
                        // Any non-zero total, including a negative one, shows the delay icon.
                        if (delayMinutes != null && delayMinutes.intValue() != 0) {
                            route2 = View.VISIBLE;
                        }
                    }
                }
            } else {
                // A route with no segment list shows neither icon.
                route = View.GONE;
                route2 = View.GONE;
            }
            this.exceptionRestrictionIcon.setVisibility(route);
            this.delayedIcon.setVisibility(route2);
            // The fastestText badge follows wheelchairAccessible.
            if (iptRoute.wheelchairAccessible) {
                this.fastestText.setVisibility(View.VISIBLE);
            } else {
                this.fastestText.setVisibility(View.GONE);
            }
            // The cheapestText badge follows bikeFriendly.
            if (iptRoute.bikeFriendly) {
                this.cheapestText.setVisibility(View.VISIBLE);
            } else {
                this.cheapestText.setVisibility(View.GONE);
            }
            // The right header needs both a duration and a price; the duration is formatted in
            // minutes and the CZK price is passed as a Double to the format string.
            if (iptRoute.getDuration() != null && iptRoute.getStats() != null && iptRoute.getStats().getPriceAndPayment() != null) {
                this.headerRight.setText(getFormattedString(StringRes.search_result_ipt_duration_price_hint, TimeFormatter.formatDurationMinutes(IptRouteAdapter.this.context, iptRoute.getDuration().longValue()), Double.valueOf(iptRoute.getStats().getPriceAndPayment().getPriceInCzk())));
            } else {
                this.headerRight.setText("");
            }
            IptMapUtils.fillTransferViews(this.routeLayout, iptRoute.getSegments());
        }
    }
}
