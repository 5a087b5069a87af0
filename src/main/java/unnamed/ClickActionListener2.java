/*
 * Dispatches one of four click actions chosen by the integer given at construction, casting the
 * stored target and payload to the types that action expects. Code 0 launches the transfer filter
 * screen through a result launcher, 1 shows route info for a connection, 2 opens a URI and shows a
 * toast if that fails, and any other code toggles an expandable ticket warning. Each code must be
 * paired with a target and payload of matching types, or the casts in onClick throw
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TransferFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionInfo;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;

public final class ClickActionListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls through to the
     * warning toggle.
     */
    public final int actionType;
    public final Object target;
    public final Object payload;

    public ClickActionListener2(int actionType, Object target, Object payload) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int n = this.actionType;
        Object obj = this.payload;
        Object obj2 = this.target;

        switch (n) {
            case 0:
                AdvancedOptionsActivity advancedOptionsActivity = (AdvancedOptionsActivity) obj2;
                ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) obj;
                int i = AdvancedOptionsActivity.DEFAULT_VALUE;
                // The filter screen receives both the initial and the current filters, and its
                // result comes back through the launcher passed in as payload.
                activityResultLauncher.launch(BaseAdvancedFiltersActivity.createIntent(advancedOptionsActivity, TransferFilterActivity.class, advancedOptionsActivity.initialFilters, advancedOptionsActivity.currentFilters));
                return;
            case 1:
                ConnectionDetailFragment connectionDetailFragment = (ConnectionDetailFragment) obj2;
                CrwsConnectionInfo crwsConnectionInfo = (CrwsConnectionInfo) obj;
                // The fixed tag names the child fragment that may be shown, and the listener ties
                // any follow-up back to this fragment.
                connectionDetailFragment.pidHaloClient.showInfoOrCall(crwsConnectionInfo, connectionDetailFragment.getChildFragmentManager(), "crws_route_detail", new RouteDetailListener(connectionDetailFragment));
                return;
            case 2:
                IptRouteSegmentDetailFragment iptRouteSegmentDetailFragment = (IptRouteSegmentDetailFragment) obj2;
                String str = (String) obj;
                // Any exception from parsing or starting the view intent, such as no app able to
                // handle the URI, is caught and shown as a generic error instead of propagating
                // out of the click.
                try {
                    iptRouteSegmentDetailFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                    return;
                }
                catch (Exception e) {
                    Toast.makeText(iptRouteSegmentDetailFragment.context, StringRes.err_unknown_error, Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                TicketListAdapter2.WarningHolder warningHolder = (TicketListAdapter2.WarningHolder) obj2;
                AppPreferences accountManager2 = (AppPreferences) obj;
                // The flag defaults to true when it was never written, so the first click on a
                // fresh install collapses the warning.
                boolean z = accountManager2.getBoolean2("tickets_activation_warning_expanded", true);
                LinearLayout linearLayout = warningHolder.contentLayout;
                // The expanded state collapses the content and sets the icon to collapsed; the
                // collapsed state does the opposite.
                if (z) {
                    ViewAnimations.collapse(linearLayout);
                }
                else {
                    ViewAnimations.expand(linearLayout);
                }
                if (!z) {
                    ViewAnimations.setIconExpanded(warningHolder.expandIcon, true);
                }
                else {
                    ViewAnimations.setIconExpanded(warningHolder.expandIcon, false);
                }
                // Stores the inverted flag so the next click reads the new state; apply writes it
                // asynchronously.
                accountManager2.getEditor().putBoolean("tickets_activation_warning_expanded", !z).apply();
                return;
        }
    }
}
