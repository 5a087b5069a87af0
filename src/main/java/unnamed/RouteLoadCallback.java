/*
 * Handles the reply to a route reload for an IptRouteDetailFragment. A failure resets the loading
 * controls and shows an error. A success parses the plannedRoute object and carries over from
 * originalRoute the data the reply lacks. The result then goes to loadRoute directly, or to a new
 * RouteEnrichmentTask when some returned segment has no counterpart in the original. Both
 * callbacks do nothing once the fragment is no longer visible.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.pelvedex.praguepublictransport.api.IptApi;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.PassZones;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;


import java.io.IOException;
import okhttp3.ResponseBody;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public final class RouteLoadCallback extends ApiCallback {
    public final IptRouteDetailFragment screen;
    /**
     * Route shown before the reload. Its locations, matched segment details and display fields are
     * copied onto the parsed route.
     */
    public final IptRoute originalRoute;
    /**
     * Passed through unchanged to loadRoute or RouteEnrichmentTask.
     */
    public final String sourceTag;

   public RouteLoadCallback(IptRouteDetailFragment iptRouteDetailFragment, Retrofit retrofit, IptRoute iptRoute, String str) {
      super(retrofit);
      this.screen = iptRouteDetailFragment;
      this.originalRoute = iptRoute;
      this.sourceTag = str;
   }

   @Override // unnamed.ApiCallback
   public final void onApiResult(ApiError apiError, boolean z) {
      IptRouteDetailFragment iptRouteDetailFragment = this.screen;
      // All UI work is skipped when the fragment is not visible, so a late reply leaves a hidden
      // screen untouched.
      if (iptRouteDetailFragment.isVisible()) {
         iptRouteDetailFragment.binding.refreshLayout.setRefreshing(false);
         iptRouteDetailFragment.binding.toolbarBinding.optionsButton.setEnabled(true);
         // When z is true only the loading controls are reset, and no dialog is shown.
         if (z) {
            return;
         }
         // A missing error, or one with an empty message, falls back to the generic unknown-error
         // text.
         if (apiError == null || TextUtils.isEmpty(apiError.getMessage())) {
            iptRouteDetailFragment.host2.showAlertDialog(iptRouteDetailFragment.getString(StringRes.dialog_error), iptRouteDetailFragment.getString(StringRes.err_unknown_error), -1);
         } else {
            iptRouteDetailFragment.host2.showAlertDialog(iptRouteDetailFragment.getString(StringRes.dialog_error), apiError.getMessage(), -1);
         }
         // The sheet is half-expanded after an error only when it is not already expanded.
         if (iptRouteDetailFragment.isExpanded()) {
            return;
         }
         iptRouteDetailFragment.halfExpand();
      }
   }

   @Override // unnamed.ApiCallback
   public final void onSuccess(Object obj) {
      ResponseBody responseBody = (ResponseBody) obj;
      IptRouteDetailFragment iptRouteDetailFragment = this.screen;
      if (iptRouteDetailFragment.isVisible()) {
         iptRouteDetailFragment.binding.refreshLayout.setRefreshing(false);
         iptRouteDetailFragment.binding.toolbarBinding.optionsButton.setEnabled(true);
         // z ends true only when the parsed route has some segment with no matching original
         // segment. It chooses enrichment over a direct load.
         boolean z = false;
         if (responseBody != null) {
            Gson createGson = IptApi.createGson();
            String str = null;
            IptRoute route = null;
            try {
               String string = responseBody.string();
               // Only the plannedRoute object is parsed. A reply without it leaves route null and
               // leads to the error dialog.
               JSONObject jSONObject = new JSONObject(string).optJSONObject("plannedRoute");
               if (jSONObject != null) {
                  str = jSONObject.toString();
                  route = createGson.fromJson(str, IptRoute.class);
               }
            } catch (JsonSyntaxException e) {
               AppLogger.logError(e);
            } catch (JSONException | IOException e2) {
               AppLogger.logError(e2);
            }
            if (route != null) {
               IptRoute iptRoute = this.originalRoute;
               // copyLocationFields pairs each original location with its parsed counterpart,
               // first for the route's start and end and then for each matched segment.
               IptRouteDetailFragment.copyLocationFields(iptRoute.getStartLocation(), route.getStartLocation());
               IptRouteDetailFragment.copyLocationFields(iptRoute.getEndLocation(), route.getEndLocation());
               // If either segment list is null, no segments are compared and z stays false.
               if (route.getSegments() != null && iptRoute.getSegments() != null) {
                  z = false;
                  for (IptRouteSegment iptRouteSegment : route.getSegments()) {
                     // Each parsed segment is matched against the original's segments with
                     // TransitPredicate, and the first hit is taken. For example, with three
                     // parsed segments of which one has no match, the other two receive operator,
                     // parking, blocked parking ids and ticket info type from their matches, and z
                     // becomes true.
                     IptRouteSegment iptRouteSegment2 = (IptRouteSegment) iptRoute.getSegments().stream().filter(new TransitPredicate(0, iptRouteSegment)).findFirst().orElse(null);
                     if (iptRouteSegment2 != null) {
                        IptRouteDetailFragment.copyLocationFields(iptRouteSegment2.getStart(), iptRouteSegment.getStart());
                        IptRouteDetailFragment.copyLocationFields(iptRouteSegment2.getEnd(), iptRouteSegment.getEnd());
                        iptRouteSegment.setMobilityOperator(iptRouteSegment2.getMobilityOperator());
                        iptRouteSegment.setParking(iptRouteSegment2.getParking());
                        iptRouteSegment.setBlockedParkingIds(iptRouteSegment2.getBlockedParkingIds());
                        iptRouteSegment.setTicketInfoType(iptRouteSegment2.getTicketInfoType());
                    } else {
                        // a segment without a counterpart needs enrichment
                        z = true;
                    }
                }
            }
            List<PassZones> list2;
            route.recommendedProducts = iptRoute.recommendedProducts;
            route.bikeFriendly = iptRoute.bikeFriendly;
            route.wheelchairAccessible = iptRoute.wheelchairAccessible;
            route.originPlace = iptRoute.originPlace;
            route.destinationPlace = iptRoute.destinationPlace;
            route.setLast(iptRoute.isLast());
            // A null passZones list on the original becomes an empty list, so the new route never
            // carries null pass zones.
            List<PassZones> list3 = iptRoute.passZones;
            if (list3 != null) {
                list2 = list3;
            } else {
                    list2 = new ArrayList<>();
            }
            route.passZones = list2;
            route.dateTime = iptRoute.dateTime;
                    // The raw plannedRoute JSON is stored compressed when it was read. str is only
                    // set when that object existed.
                    if (!TextUtils.isEmpty(str)) {
                        route.compressedPayload = StringCompressor.compress(str);
                    }
                    // An empty or null label on the original becomes "UNKNOWN".
                    route.label = TextUtils.isEmpty(iptRoute.label) ? "UNKNOWN" : iptRoute.label;
                    route.ticket = iptRoute.ticket;
                    route.displayName = iptRoute.displayName;
                    route.isExpanded = true;
                    // The parsed route, now marked expanded, replaces the fragment's route.
                    iptRouteDetailFragment.route = route;
                } else {
                    iptRouteDetailFragment.host2.showAlertDialog(iptRouteDetailFragment.getString(StringRes.dialog_error), iptRouteDetailFragment.getString(StringRes.err_unknown_error), -1);
                }
            } else {
                // A null body is treated like an unreadable reply.
                iptRouteDetailFragment.host2.showAlertDialog(iptRouteDetailFragment.getString(StringRes.dialog_error), iptRouteDetailFragment.getString(StringRes.err_unknown_error), -1);
                z = false;
            }
            // After an error the fragment's current route is reloaded unchanged, because z is
            // false on those paths.
            IptRoute iptRoute2 = iptRouteDetailFragment.route;
            String str2 = this.sourceTag;
            if (!z) {
                iptRouteDetailFragment.loadRoute(iptRoute2, str2, true);
                return;
            }
            AsyncTask asyncTask = iptRouteDetailFragment.routeEnrichmentTask;
            if (asyncTask != null) {
                // cancel(false) marks a running enrichment task cancelled without interrupting it,
                // before the new task replaces it.
                asyncTask.cancel(false);
            }
            iptRouteDetailFragment.routeEnrichmentTask = iptRouteDetailFragment.new RouteEnrichmentTask(str2, true);
            iptRouteDetailFragment.routeEnrichmentTask.execute(new IptRoute[]{iptRoute2});
        }
    }
}
