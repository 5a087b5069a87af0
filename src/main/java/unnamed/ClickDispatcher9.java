/*
 * Routes clicks from several screens through one listener: the constructor stores a case number
 * and a target object, and onClick casts the target to the type that case expects and acts on it.
 * The cases relay a row click to a radio button, refresh a planned route over the network, open
 * account settings, toggle a bike filter, close registration, clear a text field, return chosen
 * ticket zones, and set an interchange filter. The case number and the target type must be paired
 * correctly at construction, or the cast throws ClassCastException on the first click.
 */
package unnamed;

import okhttp3.ResponseBody;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnBikeFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TransferFilterActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsZoneActivationActivity;
import cz.pelvedex.praguepublictransport.api.IptApi;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class ClickDispatcher9 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher9(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    ((IdentifierAdapter.IdentifierViewHolder) target).radioButton.performClick();
                    return;
                }
            case 1:
                {
                    IptRouteDetailFragment fragment = (IptRouteDetailFragment) target;
                    // A refresh that is already showing means a request is in flight, so a
                    // repeated click sends nothing.
                    if (!fragment.binding.refreshLayout.isRefreshing()) {
                        AnalyticsLogger.instance.logEventWithType("route_update", "");
                        IptRoute route = fragment.route;
                        String routeKey = fragment.type;
                        try {
                            JsonObject body = new JsonObject();
                            // Parsing happens before any UI change, so a malformed payload is only
                            // logged and leaves the screen as it was.
                            body.add("plannedRoute", (JsonObject) JsonParser.parseString(route.decodeCompressedPayload()));
                            Retrofit retrofit = IptApi.getRetrofit();
                            Call<ResponseBody> call = retrofit.create(IptApi.IntermodalRoutingApi.class).updateRoute(body);
                            fragment.collapse();
                            fragment.binding.refreshLayout.setRefreshing(true);
                            fragment.binding.toolbarBinding.optionsButton.setEnabled(false);
                            // The callback receives the fragment, the Retrofit instance, the
                            // original route and the key along with the response.
                            call.enqueue(new RouteLoadCallback(fragment, retrofit, route, routeKey));
                        } catch (JsonSyntaxException e) {
                            AppLogger.error(e);
                        }
                    }
                    return;
                }
            case 2:
                ((MoreFragment) target).navigate(AccountSettingsFragment.newInstance("more", null, null));
                return;
            case 3:
                {
                    OwnBikeFilterActivity activity = (OwnBikeFilterActivity) target;
                    // Passes the negation of the current filter value, so each click flips it.
                    activity.setInPtEnabled(!activity.changedFilters.isOwnBikeInPt());
                    return;
                }
            case 4:
                {
                    Activity activity = (RegistrationActivity) target;
                    activity.finish();
                    return;
                }
            case 5:
                ((StopsFilterAdapter.RouteTypeViewHolder) target).binding.editText.setText("");
                return;
            case 6:
                {
                    TicketsZoneActivationActivity activity = (TicketsZoneActivationActivity) target;
                    Intent intent = new Intent();
                    // Copies the chosen zones into a list and joins them with commas in the
                    // collection's iteration order, so zones P and 0 become "P,0" and no zones
                    // become an empty string.
                    String zones = TextUtils.join(",", new ArrayList<>(activity.mChosenZones));
                    activity.mProduct.setChosenZones(zones);
                    // The updated product goes back to the caller as an extra with RESULT_OK, and
                    // only then does the activity close.
                    intent.putExtra("bundle_product", activity.mProduct);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                }
            default:
                {
                    // Any case number other than 0 to 6 lands here.
                    TransferFilterActivity activity = (TransferFilterActivity) target;
                    activity.updateInterchangesSelection(2);
                    return;
                }
        }
    }
}
