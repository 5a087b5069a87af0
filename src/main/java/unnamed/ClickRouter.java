/*
 * Routes clicks from several screens through one View.OnClickListener. kind picks a branch, and
 * target and payload are cast to that branch's types, so a mismatched triple throws
 * ClassCastException on click. Kind 0 reports a station action to the adapter's listener. Kind 1
 * opens the profile, either inside the main activity via its more fragment or as a separate
 * screen. Kinds 2, 3 and every other value open a web page in a custom tab.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.ProfileActivity;
import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityStation;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingTower;

// One listener class for several screens; kind decides how target and payload are used.
public final class ClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 to 3 takes the mobility operator
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickRouter(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                AccessibilityStationAdapter.StationViewHolder holder = (AccessibilityStationAdapter.StationViewHolder) this.target;
                AccessibilityStation station = (AccessibilityStation) this.payload;
                AccessibilityStationAdapter adapter = (AccessibilityStationAdapter) holder.getBindingAdapter();
                // Skips the click when the holder is no longer bound (position -1) or its position
                // lies beyond the adapter's list, so a stale row cannot act.
                if (holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < adapter.items.size()) {
                    MultiCallbackAdapter stopSelectionListener = adapter.listener3;
                    // With no listener set, the click does nothing; otherwise the station is
                    // passed with action code 1.
                    if (stopSelectionListener != null) {
                        adapter.items.indexOf(station);
                        stopSelectionListener.onStationAction(station, 1);
                    }
                }
                return;
            }
            case 1: {
                BaseActivity activity = (BaseActivity) this.target;
                TextView tv = (TextView) this.payload;
                // Clicks on a hidden text view are ignored.
                if (tv.getVisibility() == View.VISIBLE) {
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        // Leaves without navigating while the activity is finishing or before its
                        // fragment navigator is set.
                        if (mainActivity.isFinishing() || mainActivity.fragmentNavigator == null) return;
                        MoreFragment more = mainActivity.moreFragment;
                        // Creates the more fragment lazily and stores it on the activity, so later
                        // clicks reuse the same instance.
                        if (more == null) {
                            more = new MoreFragment();
                            mainActivity.moreFragment = more;
                        }
                        mainActivity.currentFragment = more;
                        mainActivity.selectTab(4);
                        MoreFragment tabFragment = mainActivity.moreFragment;
                        if (tabFragment != null) {
                            // Stores the request on the fragment; only an already visible fragment
                            // dispatches it at once, otherwise it stays in pendingAction.
                            tabFragment.pendingAction = "open_profile";
                            tabFragment.pendingDataValue = "";
                            if (tabFragment.isVisible()) tabFragment.dispatchPendingAction();
                        }
                    } else {
                        // Any BaseActivity other than MainActivity opens the profile as its own
                        // screen.
                        activity.startActivity(new Intent(activity, ProfileActivity.class));
                    }
                }
                return;
            }
            case 2: {
                BottomSheetMapParkingTower sheet = (BottomSheetMapParkingTower) this.target;
                SerializableValue wrapper = (SerializableValue) this.payload;
                // wrapper.value must hold a String URL, or the cast throws.
                AppUtilsKt.openCustomTab(sheet.getContext(), (String) wrapper.value);
                return;
            }
            case 3: {
                IptRouteSegmentDetailFragment detailFragment = (IptRouteSegmentDetailFragment) this.target;
                IptRouteSegment segment = (IptRouteSegment) this.payload;
                // The getter chain assumes drop-off details, car parking details and car parking
                // are all non-null; a null throws before anything is logged.
                String url = segment.getDropOffDetails().getCarParkingDetails().getCarParking().getWebAppPaymentUrl();
                // Logs the purchase opening with the same URL before the tab opens.
                AnalyticsLogger.instance.logParkingBuyOpen(
                        "ipt_segment",
                        "url",
                        url,
                        segment.getDropOffDetails().getCarParkingDetails().getCarParking().getId(),
                        segment.getDropOffDetails().getCarParkingDetails().getCarParking().getType(),
                        segment.getDropOffDetails().getCarParkingDetails().getCarParking().getZoneType()
                );
                AppUtilsKt.openCustomTab(detailFragment.mainActivity, url);
                return;
            }
            default: {
                MobilityOperatorDetailFragment fragment = (MobilityOperatorDetailFragment) this.target;
                DbIptMobilityOperator op = (DbIptMobilityOperator) this.payload;
                // Opens the operator's web URL with the fragment's context.
                AppUtilsKt.openCustomTab(fragment.getContext(), op.webUrl);
            }
        }
    }
}
