/*
 * Routes one shared click listener to many screens. The kind given to the constructor picks a
 * branch in onClick, and each branch casts target to the type it needs, so a kind paired with the
 * wrong target throws ClassCastException. The branches toggle views, open or finish activities,
 * show a confirmation dialog, or ask for location access. Any kind outside 0 to 7 falls to the
 * default branch, which reads a date picker.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;

import java.util.Date;

import org.joda.time.DateTime;

public final class ClickDispatcher10 implements View.OnClickListener {
	/**
	 * Selects the branch: values 0 to 7 each have their own case, and every other value takes the
	 * default branch.
	 */
	public final int kind;
	/**
	 * Object the chosen branch casts and acts on; its required type depends on kind.
	 */
	public final Object target;

	public ClickDispatcher10(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0 -> ((DropdownHost) target).toggleDropdown();
			case 1 -> {
				MapFragment fragment = (MapFragment) target;
				// The analytics event is logged only when the map type is non-empty.
				if (!TextUtils.isEmpty(fragment.getAnalyticsMapType())) {
					AnalyticsLogger.instance.logEvent("my_location_map", fragment.getAnalyticsMapType());
				}
				// A known fix wins: centring runs on the UI thread, and no permission or settings
				// check happens.
				if (fragment.lastLocation != null) {
					fragment.mapHost.runOnUiThread(new CenterOnLocationAction(fragment));
				} else if (ContextCompat.checkSelfPermission(fragment.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
					// Sets the fragment's handled flag, then asks for both fine and coarse
					// location permission.
					fragment.handled = true;
					fragment.permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION",
							"android.permission.ACCESS_COARSE_LOCATION"});
				} else if (!DeviceStateUtils.isLocationEnabled(fragment.context)) {
					// Permission is granted but location is off, so a pending settings check is
					// flagged and, if a host exists, it is asked to start getting location.
					AppState.instance.settingsCheckPending = true;
					LocationActivity host = fragment.mapHost;
					if (host != null) {
						host.startGettingLocation(fragment, false);
					}
				} else {
					// Permission is held and location is on, but there is still no fix, so the
					// user is told the location is unknown.
					Toast.makeText(fragment.context, fragment.getString(StringRes.stops_unknown_location), Toast.LENGTH_LONG).show();
				}
			}
			case 2 ->
					((ParkingPurchaseActivity) target).binding.switchView.performClick();
			case 3 ->
					((ParkingSettingsFragment) target).binding.newsAlert.toggle();
			case 4 -> {
				PassDetailFragment fragment = (PassDetailFragment) target;
				// Saves tab index 1 as the last tickets tab, opens the tickets navigation tab,
				// then closes the current activity.
				AppPreferences.instance.saveLastMyTicketsTab(1);
				fragment.startActivity(MainActivity.createOpenTabIntent(fragment.context, ViewIds.navigation_tickets));
				fragment.activity.finish();
			}
			case 5 -> {
				PaymentCardDetailActivity activity = (PaymentCardDetailActivity) target;
				// v is cast to SwitchCompat, so this listener must be attached to a switch; the
				// new state is stored before the check below.
				activity.useForTickets = ((SwitchCompat) v).isChecked();
				// True when an account exists with a non-empty one-click token and the edited card
				// is not the one-click card.
				boolean oneClickActive = AppPreferences.instance.getAccount() != null
						&& !TextUtils.isEmpty(AppPreferences.instance.getAccount().getSettings().getOneClickPaymentToken())
						&& !PaymentCardDetailActivity.isOneClickPaymentCard(activity.editedCard.getPaymentIdOriginal());
				// Only switching on while another card holds one-click payment asks for
				// confirmation; switching off shows nothing.
				if (activity.useForTickets && oneClickActive) {
					MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(activity, activity.getSupportFragmentManager());
					builder.title = activity.getString(StringRes.dialog_alert);
					builder.message = activity.getString(StringRes.payment_card_detail_tickets_default_dialog_msg);
					builder.positiveButton = activity.getString(StringRes.dialog_ok);
					builder.negativeButton = activity.getString(StringRes.dialog_cancel);
					// request code of the default-card confirmation dialog
					builder.requestCode = 744;
					activity.attachDialog(builder);
				}
			}
			case 6 -> {
				RegisterAsIdentifierActivity activity = (RegisterAsIdentifierActivity) target;
				// Goes back to the tickets screen only when opened from the guide; the activity
				// finishes in both cases.
				if (activity.fromGuideScreen) {
					activity.startActivity(MainActivity.createTicketsIntent(activity, null, false));
				}
				activity.finish();
			}
			case 7 ->
					((ArchivedTicketsDialog) target).dismissAllowingStateLoss();
			default -> {
				ValidFromPickerDialog dialog = (ValidFromPickerDialog) target;
				NumberPicker picker = dialog.vDate;
				// The picker value is a day offset from mMinDate: for example, value 3 with a
				// minimum of the 10th gives the 13th.
				int value = picker.getValue();
				DateTime minDate = dialog.mMinDate;
				DateTime validFrom = minDate.plusDays(value);
				// The dialog is dismissed before the listener is told; with a null listener it
				// only closes.
				dialog.dismissAllowingStateLoss();
				PassValiditySelectionFragment fragment = dialog.listener;
				if (fragment != null) {
					Date date = validFrom.toDate();
					Date startDate = fragment.passSummary.getStartDate();
					// Only a changed day, or no start date yet, resets the texts and reloads
					// tariffs; picking the same day does nothing more.
					if (startDate != null ? !PragueDateUtilsKt.isSameDay(startDate, validFrom.toDate()) : true) {
						((PassBuyBinding) fragment.binding).validFromText.setText(PragueDateUtilsKt.formatDate(date, fragment.getString(StringRes.passes_detail_date_format), "-"));
						((PassBuyBinding) fragment.binding).tariffText.setText("-");
						// The tariff text has already been blanked; tariffs reload for the new
						// date only if a listener exists, behind a progress dialog.
						OnPassesBuyActionListener presenter = fragment.listener;
						if (presenter != null) {
							presenter.showProgressDialog(fragment.getString(StringRes.pass_buy_validity_selection_tariffs_progress_dialog));
							fragment.listener.loadTariffs(fragment.passSummary.getTokenId(), date, true, null);
						}
					}
				}
			}
		}
	}
}
