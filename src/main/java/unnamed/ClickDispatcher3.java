/*
 * One click listener shared by several screens. The constructor's type picks a branch, and target
 * is cast to the class that branch expects, so a mismatched pair throws ClassCastException on
 * click. The branches dismiss dialogs, launch WhispererActivity for a result, reuse a map menu
 * action, open navigation to a parking lot, toggle parking notifications, show a card-rename
 * dialog, leave a registration screen or open advanced search options.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.WhispererIntentParams;

public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Values 0 to 7 select a branch; any other value falls through to the default SearchFragment
     * branch.
     */
    public final int type;
    public final Object target;

    public ClickDispatcher3(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Parcelable.Creator<WhispererIntentParams> creator;
        switch (this.type) {
            case 0:
                ((TicketActivationDialog) this.target).dismiss();
                return;
            case 1:
                BirthdatePickerDialog birthdatePickerDialog = (BirthdatePickerDialog) this.target;
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state, without throwing.
                birthdatePickerDialog.dismissAllowingStateLoss();
                return;
            case 2:
                DeparturesFragment departuresFragment = (DeparturesFragment) this.target;
                creator = WhispererIntentParams.CREATOR;
                // The builder takes 1, includes stops and disables the current location. The
                // intent goes through the fragment's pickerLauncher, so the result returns to that
                // launcher's callback.
                WhispererIntentParams.Builder builder = new WhispererIntentParams.Builder(1);
                builder.includeStops = true;
                builder.useCurrentLocation = false;
                departuresFragment.pickerLauncher.launch(WhispererActivity.createIntent(departuresFragment.context, builder.build()));
                return;
            case 3:
                MapFragment mapFragment = (MapFragment) this.target;
                // Routes the click through the fragment's menu handler with its filter item, so
                // the button behaves like that menu entry.
                mapFragment.onOptionsItemSelected(mapFragment.filterItem);
                return;
            case 4:
                ParkingPurchaseActivity parkingPurchaseActivity = (ParkingPurchaseActivity) this.target;
                int i3 = ParkingPurchaseActivity.DEFAULT_CODE;
                LatLng centerForNavigation = parkingPurchaseActivity.parking.getCenterForNavigation();
                // Navigation targets the parking lot's center coordinate and uses its localized
                // name as the label; the last argument is null.
                AppUtilsKt.openMapsNavigation(parkingPurchaseActivity.self, centerForNavigation.latitude, centerForNavigation.longitude, parkingPurchaseActivity.parking.getName(parkingPurchaseActivity.self), null);
                return;
            case 5:
                // The clicked view itself is cast, so this type must be attached only to a
                // SwitchCompat.
                SwitchCompat switchCompat = (SwitchCompat) view;
                // Alarms change only when onNotificationToggled returns true. A checked switch
                // then refreshes the alarms and an unchecked one clears them; a false return
                // leaves the alarms untouched.
                if (((ParkingSettingsFragment) this.target).onNotificationToggled(StringRes.parking_expiration_notification_channel_id, StringRes.notification_channel_parking_expiration_name, switchCompat.isChecked())) {
                    if (switchCompat.isChecked()) {
                        AlarmScheduler.getInstance().refresh();
                    } else {
                        AlarmScheduler.getInstance().clearAlarms();
                    }
                }
                return;
            case 6:
                PaymentCardDetailActivity paymentCardDetailActivity = (PaymentCardDetailActivity) this.target;
                // Builds a text-input dialog from the activity's title, message, hint and error
                // strings, passing the edited card's current name as the starting value.
                DialogHelper createEditTextDialog = DialogHelper.createEditTextDialog(1, paymentCardDetailActivity.getString(StringRes.payment_card_detail_name_dialog_title), paymentCardDetailActivity.getString(StringRes.payment_card_detail_name_dialog_msg), paymentCardDetailActivity.getString(StringRes.payment_card_detail_name_dialog_hint), paymentCardDetailActivity.editedCard.getName(), paymentCardDetailActivity.getString(StringRes.payment_card_detail_name_dialog_error));
                // CallbackAdapter2 with type 6 sends the dialog result back to this activity.
                createEditTextDialog.listener = new CallbackAdapter2(6, paymentCardDetailActivity);
                // Open dialog fragments are dismissed first, so the rename dialog is not stacked
                // on another one.
                paymentCardDetailActivity.dismissDialogFragments();
                FragmentManager fragmentManager = paymentCardDetailActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Container id 0 adds the fragment without placing it in a view container. The tag
                // is the name the fragment manager knows it by.
                transaction.add(0, createEditTextDialog, "cz.pelvedex.praguepublictransport.dialogs.EdittextDialog.SAVE_PARKING_DIALOG");
                // commitAllowingStateLoss avoids the exception a plain commit would throw after
                // state has been saved.
                transaction.commitAllowingStateLoss();
                return;
            case 7:
                RegisterAsIdentifierActivity registerAsIdentifierActivity = (RegisterAsIdentifierActivity) this.target;
                // Only when the screen was opened from the guide does it store tickets tab 1 and
                // open the main activity on the tickets tab. In every case the screen then
                // finishes.
                if (registerAsIdentifierActivity.fromGuideScreen) {
                    AppPreferences.instance.saveLastMyTicketsTab(1);
                    registerAsIdentifierActivity.startActivity(MainActivity.createOpenTabIntent(registerAsIdentifierActivity, ViewIds.navigation_tickets));
                }
                registerAsIdentifierActivity.finish();
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.target;
                Context context = searchFragment.context;
                searchFragment.startActivity(new Intent(context, AdvancedOptionsActivity.class));
                return;
        }
    }
}
