package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoutingResponse;
import cz.pelvedex.praguepublictransport.view.FindAlternativeParkingRouteLayout;

import java.util.List;

/**
 * Lists the alternative parking routes once their points are geocoded: one row per route with its
 * parking's free spaces (threshold 2); a row opens the route as a route change ("alternative_parking"),
 * after the session's search request and response become the new search's (the response compressed).
 */
public final class AlternativesGeocodedListener implements GeocodingManager.RouteListCallback {
    public final FindAlternativeFragment fragment;
    public final IptRoutingResponse response;
    public final String requestJson;
    public final String encodedResponse;

    public AlternativesGeocodedListener(FindAlternativeFragment fragment, IptRoutingResponse response, String requestJson, String encodedResponse) {
        this.fragment = fragment;
        this.response = response;
        this.requestJson = requestJson;
        this.encodedResponse = encodedResponse;
    }

    @Override
    public void onRoutesReady(List<IptRoute> routes) {
        if (!fragment.isVisible()) {
            return;
        }
        FragmentFindAlternativeParkingBinding binding = fragment.binding;
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.swipeRefreshLayout.setEnabled(true);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.routesContainer.removeAllViews();
        binding.routesContainer.setVisibility(View.VISIBLE);
        for (IptRoute route : routes) {
            FindAlternativeParkingRouteLayout item = new FindAlternativeParkingRouteLayout(fragment.context);
            item.setData(route, 2);
            item.setOnClickListener(v -> {
                fragment.settings.searchRequestJson = requestJson;
                fragment.settings.responseJson = encodedResponse;
                fragment.navigate(IptRouteDetailFragment.newInstance(response.getPlannedRoutes(), route, "alternative_parking", "TYPE_ROUTE_CHANGE"));
            });
            binding.routesContainer.addView(item);
        }
    }
}
