/*
 * Runs one of several click actions for different screens: the action code fixed at construction
 * selects a branch in onClick, and target is cast to the type that branch needs. Branches toggle a
 * taxi filter, close a photo sheet, confirm a selection, open tickets or pass purchase screens,
 * hide a card, forward clicks, open notification settings or show an activation time picker. A
 * mismatch between action and target fails with ClassCastException when the view is clicked.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;
import cz.pelvedex.praguepublictransport.activities.passes.BillingDetailsActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;

import org.joda.time.base.BaseDateTime;

public final class NavigationClickListener2
implements View.OnClickListener {
    /**
     * Chooses the branch: 0 to 8 have their own case, and any other value opens the ticket
     * activation time dialog.
     */
    public final int action;
    public final Object target;

    public NavigationClickListener2(int n, Object object) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object object = this.target;
        switch (action) {
            // Toggles the TAXI mode first and then restyles the tapped icon to match; the clicked
            // view must be an ImageView.
            case 8: {
                SearchFragment searchFragment = (SearchFragment)object;
                searchFragment.toggleTransportMode("TAXI");
                searchFragment.styleTransportToggle((ImageView)view, DrawableResources2.ic_taxi, "TAXI");
                return;
            }
            case 7: {
                PhotoStatusBottomSheet bottomSheet = (PhotoStatusBottomSheet)object;
                String tag = PhotoStatusBottomSheet.TAG;
                PhotoStatusBottomSheet.Listener listener = bottomSheet.listener;
                // The listener is optional; the sheet is dismissed in either case.
                if (listener != null) {
                    listener.onRetake();
                }
                // Dismissing with state loss allowed means the tap still closes the sheet after
                // the host's state has been saved.
                bottomSheet.dismissAllowingStateLoss();
                return;
            }
            case 6: {
                ((PassValiditySelectionFragment)object).confirmSelection();
                return;
            }
            case 5: {
                ParkingPaidActivity parkingPaidActivity = (ParkingPaidActivity)object;
                int defaultValue = ParkingPaidActivity.UNSET_VALUE;
                // Opens the tickets screen and finishes this one, so Back does not return to the
                // paid-parking result.
                parkingPaidActivity.startActivity(MainActivity.createTicketsIntent(parkingPaidActivity, null, true));
                parkingPaidActivity.finish();
                return;
            }
            case 4: {
                ((IptRouteDetailFragment)object).binding.fourthCard.setVisibility(View.GONE);
                return;
            }
            case 3: {
                TripResultsAdapter.ConnectionViewHolder holder = (TripResultsAdapter.ConnectionViewHolder)object;
                int defaultValue = TripResultsAdapter.ConnectionViewHolder.DEFAULT_VALUE;
                // Forwards the tap to the row's action view, so its own click handler runs.
                holder.actionView.performClick();
                return;
            }
            case 2: {
                BillingDetailsActivity billingDetailsActivity = (BillingDetailsActivity)object;
                int defaultValue = BillingDetailsActivity.NO_VALUE;
                // performClick toggles the switch and also runs the switch's own listeners, as a
                // direct tap would.
                billingDetailsActivity.binding.switchToggle.performClick();
                return;
            }
            case 1: {
                // The target is the inner task, and the purchase screen is started from its outer
                // fragment with that fragment's context and the "buy" argument.
                IdentifierInspectionFragment owner = ((IdentifierInspectionFragment.IdentifierCheckTask)object).outer;
                int zero = IdentifierInspectionFragment.ZERO;
                owner.startActivity(PassesBuyActivity.createIntent(owner.context, null, null, "buy"));
                return;
            }
            case 0: {
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment)object;
                String origin = accountSettingsFragment.origin;
                // Logs the page opening together with the origin this settings fragment was opened
                // from.
                AnalyticsLogger.instance.logSettingOpen("account_notifications", origin);
                accountSettingsFragment.navigate(new NotificationSettingsFragment());
                return;
            }
            default: {
                // Reached for any action outside 0 to 8.
                TicketsBuyActivity ticketsBuyActivity = (TicketsBuyActivity)object;
                int defaultValue = TicketsBuyActivity.EMPTY_CODE;
                String title = ticketsBuyActivity.getString(StringRes.tickets_buy_activation_time_title);
                BaseDateTime currentTime = TicketUtils.getNextMinuteTime();
                BaseDateTime activationTime = ticketsBuyActivity.activationTime;
                String titleKey = ActivationDateTimeDialog.KEY_TITLE;
                Bundle bundle = new Bundle();
                bundle.putCharSequence(ActivationDateTimeDialog.KEY_TITLE, title);
                // The default is the next whole minute; if that time is null, 0 is stored instead.
                bundle.putLong(ActivationDateTimeDialog.KEY_DEF_VALUE, currentTime != null ? currentTime.getMillis() : 0L);
                // Preselects the activation time already chosen on the screen, or stores 0 when
                // none is set yet.
                bundle.putLong(ActivationDateTimeDialog.KEY_SELECTED_VALUE, activationTime != null ? activationTime.getMillis() : 0L);
                Fragment fragment = new ActivationDateTimeDialog();
                fragment.setArguments(bundle);
                FragmentManager manager = ticketsBuyActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                // Container id 0 adds the fragment without placing it in a view, under the tag
                // "m3".
                transaction.add(0, fragment, "m3");
                // Committing with state loss allowed lets the dialog open even after the
                // activity's state has been saved.
                transaction.commitAllowingStateLoss();
                return;
            }
        }
    }
}
