/*
 * Routes clicks from many unrelated screens through one listener class. The kind fixed at
 * construction picks a switch branch, and that branch casts target to the type it expects and
 * calls into it. A kind paired with a target of another type fails with ClassCastException only
 * when the view is clicked. Kinds 0 to 11 have their own cases, and any other value falls through
 * to the connections-results branch.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerSessionDetailActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;

public final class AccountClickListenerFour implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public AccountClickListenerFour(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) target;
				// The open is logged with the fragment's origin before the parking settings screen
				// is shown.
				AnalyticsLogger.instance.logSettingOpen("account_parking", accountSettingsFragment.origin);
				accountSettingsFragment.showFragment(new ParkingSettingsFragment());
				break;
			case 1:
				// The target here is the check task, not the fragment, so the fragment is reached
				// through the task's outer field.
				IdentifierInspectionFragment identifierInspectionFragment = ((IdentifierInspectionFragment.IdentifierCheckTask) target).outer;
				int i = IdentifierInspectionFragment.ZERO;
				identifierInspectionFragment.startActivity(PassesBuyActivity.createIntent(identifierInspectionFragment.context, null, null, "buy"));
				break;
			case 2:
				((DownloadManagerDisabledDialog) target).dismiss();
				break;
			case 3:
				IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) target;
				// The checks run in order, and the first that matches wins. A known location only
				// asks for the last location. Missing fine-location permission starts a request
				// for both fine and coarse. Available location services request updates. Otherwise
				// a toast reports the unknown location.
				if (iptRouteDetailFragment.userLocation != null) {
					iptRouteDetailFragment.host2.requestLastLocation(new CallbackRouter(3, iptRouteDetailFragment));
					break;
				} else if (ContextCompat.checkSelfPermission(iptRouteDetailFragment.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
					iptRouteDetailFragment.dialogShown = true;
					iptRouteDetailFragment.permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
					break;
				} else if (!DeviceStateUtils.isLocationUnavailable(iptRouteDetailFragment.context)) {
					AppState appState = AppState.instance;
					appState.getClass();
					// The shared flag on AppState is raised before updates are requested, so it is
					// already set when the request starts.
					appState.settingsCheckPending = true;
					iptRouteDetailFragment.host2.requestLocationUpdates(false);
					break;
				} else {
					Toast.makeText(iptRouteDetailFragment.context, iptRouteDetailFragment.getString(R.string.stops_unknown_location), Toast.LENGTH_LONG).show();
					break;
				}
			case 4:
				MapFragment mapFragment = (MapFragment) target;
				int i2 = MapFragment.TYPE_DEFAULT;
				SharedVehiclesMapFragment sharedVehiclesMapFragment = mapFragment.sharingPresenter;
				// Without a sharing presenter the click is ignored.
				if (sharedVehiclesMapFragment != null) {
					sharedVehiclesMapFragment.toggleTransportMode("SHARED_MOPED");
					break;
				}
				break;
			case 5:
				((NotificationSettingsFragment) target).updateAlertSetting(R.string.news_notification_channel_id, R.string.notification_channel_news_name, ((SwitchCompat) view).isChecked());
				break;
			case 6:
				ParkingPaidActivity parkingPaidActivity = (ParkingPaidActivity) target;
				int i3 = ParkingPaidActivity.UNSET_VALUE;
				// The listener is attached before the dialog is added, so its result is handled by
				// SaveParkingFavoriteListener.
				DialogHelper dialog = DialogHelper.createEditTextDialog(1, parkingPaidActivity.getString(R.string.parking_dialog_save_to_favorites_title), parkingPaidActivity.getString(R.string.parking_dialog_save_to_favorites_msg), parkingPaidActivity.getString(R.string.parking_dialog_save_to_favorites_hint), null, parkingPaidActivity.getString(R.string.parking_dialog_save_to_favorites_error));
				dialog.listener = new SaveParkingFavoriteListener(parkingPaidActivity);
				// Other dialog fragments are dismissed before this one is added.
				parkingPaidActivity.dismissDialogFragments();
				FragmentManager fragmentManager = parkingPaidActivity.getSupportFragmentManager();
				fragmentManager.getClass();
				androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
				// Container id 0 adds the dialog without a parent view, and the tag lets it be
				// found again. commitAllowingStateLoss avoids an IllegalStateException if the
				// activity state was already saved.
				transaction.add(0, dialog, "cz.pelvedex.praguepublictransport.dialogs.EdittextDialog.SAVE_PARKING_DIALOG");
				transaction.commitAllowingStateLoss();
				break;
			case 7:
				ParkingTowerSessionDetailActivity parkingTowerSessionDetailActivity = (ParkingTowerSessionDetailActivity) target;
				int i4 = ParkingTowerSessionDetailActivity.DEFAULT_FLAGS;
				parkingTowerSessionDetailActivity.downloadReceipt();
				break;
			case 8:
				PassBuyTariffSelectionFragment passBuyTariffSelectionFragment = (PassBuyTariffSelectionFragment) target;
				OnPassesBuyActionListener tariffSelectionListener = passBuyTariffSelectionFragment.mListener;
				// With no listener attached, the click does nothing.
				if (tariffSelectionListener != null) {
					tariffSelectionListener.onNextStep();
					break;
				}
				break;
			case 9:
				PhotoStatusBottomSheet photoStatusBottomSheet = (PhotoStatusBottomSheet) target;
				String str = PhotoStatusBottomSheet.TAG;
				PhotoStatusBottomSheet.Listener callback = photoStatusBottomSheet.listener;
				// The details callback is optional, but the sheet is dismissed in every case.
				if (callback != null) {
					callback.onDetails();
				}
				photoStatusBottomSheet.dismissAllowingStateLoss();
				break;
			case 10:
				SearchFragment searchFragment = (SearchFragment) target;
				// The mode is toggled first, so the clicked ImageView is restyled from the new
				// state.
				searchFragment.toggleTransportMode("SHARED_CAR");
				searchFragment.styleTransportToggle((ImageView) view, R.drawable.ic_shared_cars, "SHARED_CAR");
				break;
			case 11:
				TicketsAndPassesSettingsFragment ticketsAndPassesSettingsFragment = (TicketsAndPassesSettingsFragment) target;
				// Unverified users only get the sign-in prompt, and the invoice setting is left
				// unchanged. Verified users have the switch state stored, a loading view shown and
				// the whole settings JSON sent.
				if (AppUtilsKt.isUserVerified()) {
					ticketsAndPassesSettingsFragment.settings.setSendInvoices(((SwitchCompat) view).isChecked());
					ticketsAndPassesSettingsFragment.binding.loadingView.setLoading(true);
					ticketsAndPassesSettingsFragment.updateAccountSettings(ticketsAndPassesSettingsFragment.settings.createJsonObject(), true, false);
					break;
				} else {
					ticketsAndPassesSettingsFragment.showSignInRequired();
					break;
				}
			default:
				// The parent must be a SearchResultFragment; with no parent the click does
				// nothing.
				ConnectionsResultsFragment connectionsResultsFragment = (ConnectionsResultsFragment) target;
				SearchResultFragment searchResultFragment = (SearchResultFragment) connectionsResultsFragment.getParentFragment();
				if (searchResultFragment != null) {
					searchResultFragment.openAdvancedOptions(connectionsResultsFragment.filters);
					return;
				}
				return;
		}
	}
}
