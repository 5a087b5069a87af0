/*
 * A click handler whose variant code decides how the two captured objects are cast and used.
 * Variant 0 confirms a DateTimeDialogFragment selection. Variant 1 passes a warning row's click on
 * to the pass row after it. Any other variant opens ParkingSessionDetailActivity for a parking
 * session. Objects that do not match the variant fail with ClassCastException on click.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.WarningListItem;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int variant;
    public final Object primary;
    public final Object secondary;

    public MultiActionClickListener(int variant, Object primary, Object secondary) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (i) {
            case 0:
                DateTimeZone dateTimeZone = (DateTimeZone) primary;
                DateTimeDialogFragment dateTimeDialogFragment = (DateTimeDialogFragment) secondary;
                String keyTitle = DateTimeDialogFragment.KEY_TITLE;
                AppLogger.instance.log("DateTimePickerDialog: Positive button clicked");
                // Now is cut to the whole minute, so a selection at the current minute with zero
                // seconds and millis compares equal and is replaced by TimeFormatter.EPOCH.
                DateTime dtNow = new DateTime(dateTimeZone).withSecondOfMinute(0).withMillisOfSecond(0);
                DateTime selectedDateTime = dateTimeDialogFragment.getSelectedDateTime();
                if (dtNow.getMillis() == selectedDateTime.getMillis()) {
                    selectedDateTime = TimeFormatter.EPOCH;
                }
                CompoundButton compoundButton = dateTimeDialogFragment.vRbDeparture;
                if (compoundButton != null) {
                    boolean isChecked = compoundButton.isChecked();
                    // The dialog is dismissed first, with state loss allowed, and the result is
                    // then posted to the activity's UI thread; if the fragment has no activity,
                    // the result is dropped.
                    dateTimeDialogFragment.dismissAllowingStateLoss();
                    Activity activity = dateTimeDialogFragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new DepartureCallbackRunnable(isChecked, dateTimeDialogFragment, selectedDateTime));
                        return;
                    }
                    return;
                }
                // Reached only when vRbDeparture was never set, so the Kotlin helper throws for
                // the uninitialized property.
                Intrinsics.throwUninitializedPropertyAccessException("vRbDeparture");
                throw null;
            case 1:
                ListPresenter.WarningViewHolder warningViewHolder = (ListPresenter.WarningViewHolder) primary;
                WarningListItem warningListItem = (WarningListItem) secondary;
                ListPresenter adapter = (ListPresenter) warningViewHolder.getBindingAdapter();
                // Accepts only positions from 0 up to size minus 2: with three items, rows 0 and 1
                // are handled and the last row is ignored.
                if (warningViewHolder.getBindingAdapterPosition() >= 0 && warningViewHolder.getBindingAdapterPosition() < adapter.items.size() - 1) {
                    TicketActionsHandler ticketActionsHandler = adapter.passListener;
                    if (ticketActionsHandler != null) {
                        int indexOf = adapter.items.indexOf(warningListItem);
                        PassesFragment passesFragment = (PassesFragment) ticketActionsHandler.target;
                        if (passesFragment.passAdapter != null) {
                            RecyclerView recyclerView = passesFragment.binding.recyclerView;
                            // The pass row is looked up at the warning's list index plus one, so a
                            // warning at index 2 clicks the holder at position 3; an off-screen
                            // holder is null and nothing happens.
                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(indexOf + 1);
                            if (viewHolder != null) {
                                viewHolder.itemView.performClick();
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ParkingFragment parkingFragment = (ParkingFragment) primary;
                ParkingSession parkingSession = (ParkingSession) secondary;
                parkingFragment.startActivity(ParkingSessionDetailActivity.newIntent(parkingFragment.context, parkingSession, "expired", "expired"));
                return;
        }
    }
}
