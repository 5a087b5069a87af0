/*
 * One click listener class serving two screens, where kind decides how the untyped target and
 * argument are cast. Kind 0 opens the walking filter screen through the given result launcher,
 * passing the advanced-options screen's initial and current filters so the result returns to that
 * launcher. Every other kind opens the feedback screen for an IPT route, handing over its id and
 * compressed response payload.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.FeedbackActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.WalkFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;

public final class FilterAndFeedbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Callers must pair kind with matching objects: 0 expects an AdvancedOptionsActivity and an
     * ActivityResultLauncher, any other value an IptRouteDetailFragment and an IptRoute; a
     * mismatch fails with ClassCastException on click.
     */
    public FilterAndFeedbackClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AdvancedOptionsActivity advancedOptionsActivity = (AdvancedOptionsActivity) this.target;
                ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) this.argument;
                int i = AdvancedOptionsActivity.DEFAULT_VALUE;
                activityResultLauncher.launch(BaseAdvancedFiltersActivity.createIntent(advancedOptionsActivity, WalkFilterActivity.class, advancedOptionsActivity.initialFilters, advancedOptionsActivity.currentFilters));
                return;
            default:
                IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) this.target;
                IptRoute iptRoute = (IptRoute) this.argument;
                int feedbackDefault = FeedbackActivity.NONE;
                iptRouteDetailFragment.startActivity(new Intent(iptRouteDetailFragment.context, FeedbackActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE", "TYPE_IPT").putExtra("cz.pelvedex.praguepublictransport.EXTRA_ROUTE_ID", iptRoute.getId()).putExtra("cz.pelvedex.praguepublictransport.EXTRA_ROUTE_RESPONSE_JSON_GZIP", iptRoute.compressedPayload));
                return;
        }
    }
}
