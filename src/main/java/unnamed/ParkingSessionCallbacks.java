/*
 * One class serves several UI callbacks, and owner holds the screen object each callback works on.
 * Only onRefresh reads kind: 1 means a search results list, and anything else means the passes
 * screen. Every other method casts owner to the one type it expects, so owner must match the
 * callback the instance is registered for, or the cast throws ClassCastException. The constructor
 * that takes a session activity sets kind 4 and stores only the activity.
 */
package unnamed;

import androidx.core.graphics.Insets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.PassesDetailActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerSessionDetailActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.connections.view.HistoryObjectView;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

public final class ParkingSessionCallbacks implements HistoryObjectView.TripCallback, BaseAdvancedFiltersActivity.CheckedChangeCallback, OnApplyWindowInsetsListener, ParkingProgressUpdater.OnFinishedListener, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object owner;

    public ParkingSessionCallbacks(ParkingTowerSessionDetailActivity activity, ParkingTowerSession session) {
        this.kind = 4;
        this.owner = activity;
    }

    @Override
    public final void onTripChanged() {
        // Kind 1: a star in a SearchResultsFragment's list; both lists of its SearchFragment reload.
        SearchResultsFragment fragment = (SearchResultsFragment) this.owner;
        if (fragment.getParentFragment() instanceof SearchFragment) {
            ((SearchFragment) fragment.getParentFragment()).refreshSubFragments();
        } else {
            fragment.populateList();
        }
    }

    @Override
    public final void onFinished() {
        ParkingTowerSessionDetailActivity activity = (ParkingTowerSessionDetailActivity) this.owner;
        // An active session that ran out is shown as expired
        if ("active".equals(activity.type)) {
            activity.type = "expired";
            // Rebuilds the options menu so that it reflects the new type.
            activity.invalidateOptionsMenu();
        }
        // The expired state is shown whatever the type was before.
        activity.showExpiredState();
    }

    // Action 1 selects the pass, 2 opens its detail, 3 reloads, 5 buys the following pass
    public final void handlePassAction(Pass pass, int actionType) {
        // Every pass action casts the owner to IdentifierInspectionFragment, whatever `kind` holds.
        IdentifierInspectionFragment fragment = (IdentifierInspectionFragment) this.owner;
        // Any action other than 1, 2, 3 or 5 does nothing.
        if (actionType != 1) {
            if (actionType != 2) {
                if (actionType != 3) {
                    if (actionType != 5) {
                        return;
                    }
                    // Allowed only when IdentifierHelper.isWithinSixtyDays accepts the pass's
                    // valid-until value; otherwise an error dialog states the purchase-date limit.
                    if (IdentifierHelper.isWithinSixtyDays(pass.getValidUntil())) {
                        fragment.startActivity(PassesBuyActivity.createIntent(fragment.context, null, pass, "buy_following"));
                        return;
                    }
                    fragment.activityCallback.showAlertDialog(fragment.getString(Strings.dialog_error), fragment.getString(Strings.passes_buy_max_purchase_date_dialog_msg),
                            -1);
                    return;
                }
                // A running load is cancelled without interrupting it before a new one starts. The
                // new task is stored so the next reload can cancel it in turn.
                AsyncTask task = fragment.passesTask;
                if (task != null) {
                    task.cancel(false);
                }
                (fragment.passesTask = fragment.new PassLoadTask(true)).execute(new Void[0]);
                return;
            }
            Context context = fragment.context;
            // Logs a pass_detail event, then opens the detail screen with the pass and a
            // same-identifier flag set to true.
            AnalyticsLogger.instance.logEvent("pass_detail", new Bundle());
            fragment.startActivity(new Intent(context, PassesDetailActivity.class)
                    .putExtra("cz.pelvedex.praguepublictransport.EXTRA_PASS", pass)
                    .putExtra("cz.pelvedex.praguepublictransport.EXTRA_SAME_IDENTIFIER", true));
            return;
        }
        // Action 1 hands only the pass id to the fragment's permission-then-save step.
        fragment.requestPermissionsAndSavePass(pass.getId());
    }

    @Override
    public final void onRefresh() {
        // Kind 1 reloads the search lists only when the main activity shows the departures pager
        // on its first page and that pager has a search fragment. Any other kind reloads the
        // passes screen's identifiers.
        switch (this.kind) {
            case 1: {
                MainActivity activity = ((SearchResultsFragment) this.owner).mainActivity;
                if (activity != null) {
                    BaseFragment current = activity.currentFragment;
                    if (current instanceof SearchDeparturesFragment) {
                        SearchDeparturesFragment pagerFragment = (SearchDeparturesFragment) current;
                        if (pagerFragment.getCurrentPage() == 0) {
                            SearchFragment content = pagerFragment.searchFragment;
                            if (content != null) {
                                content.refreshSubFragments();
                            }
                        }
                    }
                }
                return;
            }
            default:
                ((PassesFragment) this.owner).fetchIdentifiers(true);
                return;
        }
    }

    /**
     * The checked state is passed straight through as the enable flag for the orange zone
     * exclusion.
     */
    @Override
    public final void onCheckedChanged(boolean checked) {
        ((OwnCarFilterActivity) this.owner).setExcludedZoneEnabled("ORANGE_ZONE", checked);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View target = (View) this.owner;
        Insets barInsets = insets.getInsets(7);
        // Keeps the target view as tall as the top inset
        if (target != null) {
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            int height = layoutParams.height;
            int top = barInsets.top;
            // Changes the height only when it differs, which avoids a needless layout pass.
            if (height != top) {
                layoutParams.height = top;
                target.setLayoutParams(layoutParams);
            }
        }
        // Returns the insets as received, without consuming them.
        return insets;
    }

    /**
     * General constructor: kind selects onRefresh's branch, and owner must match the callbacks
     * this instance is registered for.
     */
    public ParkingSessionCallbacks(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
