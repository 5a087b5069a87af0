/*
 * Runs one of several click actions shared by different screens: the action code fixed at
 * construction picks a branch in onClick, and target is cast to the screen type that branch works
 * on. Branches open dialogs, start a Google Pay request or a payment order for a parking tower
 * purchase, open settings pages, collapse a floating button, forward a click to another view or
 * change a filter selection. Action and target must match; a wrong pair fails with
 * ClassCastException only when the view is clicked.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TransferFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.models.GooglePayInfo;

import org.json.JSONObject;

public final class ActionClickListener14 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 7 have their own case, and any other value runs the
     * transfer-filter branch.
     */
    public final int action;
    /**
     * The screen the chosen branch acts on; its runtime type must be the one that branch casts to.
     */
    public final Object target;

    public ActionClickListener14(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object object = this.target;
        switch (action) {
            // Reads the checked state of the tapped switch and passes it, with the pass-expiration
            // channel id and name, to the settings fragment; the clicked view must be a
            // SwitchCompat.
            case 7: {
                TicketsAndPassesSettingsFragment ticketsAndPassesSettingsFragment = (TicketsAndPassesSettingsFragment) object;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean bl = ((SwitchCompat) view).isChecked();
                    ticketsAndPassesSettingsFragment.onAlertSwitchChanged(StringRes.pass_expiration_notification_channel_id, StringRes.notification_channel_pass_expiration_name, bl);
                    return;
                }
                ticketsAndPassesSettingsFragment.onAlertSwitchChanged(StringRes.pass_expiration_notification_channel_id, StringRes.notification_channel_pass_expiration_name, ((SwitchCompat) view).isChecked());
                return;
            }
            case 6: {
                ParkingTowerPurchaseActivity parkingTowerPurchaseActivity = (ParkingTowerPurchaseActivity) object;
                int defaultValue = ParkingTowerPurchaseActivity.DEFAULT_VALUE;
                // Nothing happens until a price has been calculated, so a tap before that is
                // ignored.
                if (parkingTowerPurchaseActivity.calculatedPrice != null) {
                    if ("googlepay".equals(parkingTowerPurchaseActivity.paymentMethod)) {
                        GooglePayInfo googlePayInfo = parkingTowerPurchaseActivity.googlePayInfo;
                        // Closes any progress dialog already showing before it shows the Google
                        // Pay one.
                        parkingTowerPurchaseActivity.dismissProgressDialog();
                        parkingTowerPurchaseActivity.showProgressDialog(parkingTowerPurchaseActivity.getString(StringRes.parking_google_pay_progress_dialog));
                        float f = parkingTowerPurchaseActivity.calculatedPrice.getPrice();
                        // The request amount is the calculated price in CZK; for example, a price
                        // of 40.0 builds a request for 40.0 CZK.
                        JSONObject requestJson = GooglePayRequestFactory.createPaymentDataRequest(googlePayInfo, f, "CZK");
                        if (requestJson != null) {
                            PaymentDataRequest paymentDataRequest = PaymentDataRequest.fromJson(requestJson.toString());
                            // The Google Pay result comes back to the activity under request code
                            // 920, which its result handling must match.
                            AutoResolveHelper.resolveTask(parkingTowerPurchaseActivity.paymentListener.loadPaymentData(paymentDataRequest), parkingTowerPurchaseActivity, 920);
                            return;
                        }
                        // If no request JSON could be built, the progress dialog opened above is
                        // closed again and the failure is only logged, so the user stays on the
                        // screen.
                        parkingTowerPurchaseActivity.dismissProgressDialog();
                        AppLogger.tree.log("PaymentDataRequestJson == null", new Object[0]);
                        return;
                    }
                    // Any payment method other than "googlepay" goes straight to order creation,
                    // with null as its argument.
                    parkingTowerPurchaseActivity.createPaymentOrder(null);
                    return;
                }
                return;
            }
            case 5: {
                ParkingSessionDetailActivity parkingSessionDetailActivity = (ParkingSessionDetailActivity) object;
                int defaultFlag = ParkingSessionDetailActivity.DEFAULT_FLAG;
                // Builds a two-choice navigation dialog, with the positive button for in-app
                // navigation and the negative one for a third-party app; request code 741 tags its
                // result for the activity.
                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(parkingSessionDetailActivity.activity, parkingSessionDetailActivity.getSupportFragmentManager());
                builder.title = parkingSessionDetailActivity.getString(StringRes.parking_dialog_navigate_title);
                builder.message = parkingSessionDetailActivity.getString(StringRes.parking_dialog_navigate_message);
                builder.positiveButton = parkingSessionDetailActivity.getString(StringRes.parking_dialog_navigate_using_pidl);
                builder.negativeButton = parkingSessionDetailActivity.getString(StringRes.parking_dialog_navigate_using_third_party);
                builder.requestCode = 741;
                parkingSessionDetailActivity.attachDialog(builder);
                return;
            }
            case 4: {
                ParkingFilterActivity parkingFilterActivity = (ParkingFilterActivity) object;
                int none = ParkingFilterActivity.NONE;
                // Forwards the tap to the from-date field, so the same handler runs as when that
                // field is tapped directly.
                parkingFilterActivity.binding.fromDateText.performClick();
                return;
            }
            case 3: {
                MoreFragment moreFragment = (MoreFragment) object;
                // Logs the accessibility settings page as opened from the "more" screen before
                // navigating to it.
                AnalyticsLogger.instance.logSettingOpen("accessibility", "more");
                moreFragment.navigate(new AccessibilityFragment());
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) object;
                int defaultTabIndex = MainActivity.DEFAULT_TAB_INDEX;
                mainActivity.binding.fab.setExpanded(false);
                return;
            }
            case 1: {
                // A null listener means nobody is waiting for the guide to be confirmed, so the
                // click does nothing.
                ConfirmationCallback guideListener = ((WelcomeGuideFragment) object).guideListener;
                if (guideListener != null) {
                    guideListener.onConfirm();
                    return;
                }
                return;
            }
            case 0: {
                ConnectionDetailFragment connectionDetailFragment = (ConnectionDetailFragment) object;
                CrwsConnections.CrwsConnectionInfo connectionInfo = connectionDetailFragment.connectionInfo;
                // Sharing needs loaded connection data; while it is null the click is ignored.
                if (connectionInfo != null) {
                    ShareRouteDialog shareRouteDialog = new ShareRouteDialog();
                    // The route is handed to the dialog in its arguments under this key, which the
                    // dialog must read with the same key.
                    shareRouteDialog.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("cz.pelvedex.praguepublictransport.BUNDLE_CRWS_ROUTE", connectionInfo)));
                    AnalyticsLogger.instance.logEvent("route_share", new Bundle());
                    // Shown through the child fragment manager, so the dialog belongs to this
                    // fragment.
                    shareRouteDialog.show(connectionDetailFragment.getChildFragmentManager(), "cz.pelvedex.praguepublictransport.ShareRouteBottomDialogFragment");
                    return;
                }
                return;
            }
            default: {
                // Reached for any action outside 0 to 7; it sets the transfer type selection to
                // -3.
                TransferFilterActivity transferFilterActivity = (TransferFilterActivity) object;
                int defaultIndex = TransferFilterActivity.DEFAULT_INDEX4;
                transferFilterActivity.updateTransferTypeSelection(-3);
                return;
            }
        }
    }
}
