/*
 * One click listener class serves many screens: action selects a branch, and target is the object
 * that branch acts on, cast to the type the branch expects. The branches open a web page in a
 * custom tab, redeem a code, dismiss dialogs, open the redeem screen, build a payment-card popup
 * menu, forward a click to a checkbox, confirm a profile update and register the device as an
 * identifier. Any other action value switches search to bicycle mode. A target of the wrong type
 * for its action fails with ClassCastException only when the view is clicked.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.google.gson.JsonObject;
import com.jaredrummler.android.device.DeviceName;

import cz.pelvedex.praguepublictransport.activities.PaymentCardSelectionActivity;
import cz.pelvedex.praguepublictransport.activities.ProfileEditActivity;
import cz.pelvedex.praguepublictransport.activities.congress.CongressVerificationActivity;
import cz.pelvedex.praguepublictransport.activities.congress.RedeemCodeActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingTower;

import java.util.ArrayList;
import java.util.List;

public final class SharedClickListener implements View.OnClickListener {
    /**
     * Branch selector: values 0 to 8 each have a case, and every other value falls to the search
     * branch.
     */
    public final int action;
    /**
     * Receives the click's work; its runtime type must match the branch chosen by action.
     */
    public final Object target;

    public SharedClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent;
        // Order shift for the new-card menu entry in branch 5. It stays 1 when the extra payment
        // option is added and drops to 0 otherwise.
        int googlePayOffset = 1;
        switch (this.action) {
            case 0:
                BottomSheetMapParkingTower.Callbacks sheetListener = (BottomSheetMapParkingTower.Callbacks) this.target;
                int sheetState = BottomSheetMapParkingTower.DEFAULT_STATE;
                // This works only when the sheet listener is a TowerSheetActions.
                BaseBindingFragment baseBindingFragment = ((TowerSheetActions) sheetListener).host;
                int mapType = MapFragment.TYPE_DEFAULT;
                // Opens a fixed web page in a custom tab, using the host fragment's context.
                AppUtilsKt.openCustomTab(baseBindingFragment.context, "https://www.biketower.cz/");
                return;
            case 1:
                CongressVerificationActivity congressVerificationActivity = (CongressVerificationActivity) this.target;
                int congressFlag = CongressVerificationActivity.DEFAULT_CODE;
                // The redeem call runs only when the email field has non-null, non-empty text;
                // otherwise the click does nothing.
                if (congressVerificationActivity.emailField.getText() != null) {
                    String text = congressVerificationActivity.emailField.getText().toString();
                    if (!text.isEmpty()) {
                        // Passes the activity's own redeemCode field together with the entered
                        // email.
                        congressVerificationActivity.redeemCode(congressVerificationActivity.redeemCode, text);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((CouponOverlapWarningDialog) this.target).dismissAllowingStateLoss();
                return;
            case 3:
                MoreFragment moreFragment = (MoreFragment) this.target;
                Context context = moreFragment.context;
                int redeemFlag = RedeemCodeActivity.DEFAULT_CODE;
                intent = new Intent(context, RedeemCodeActivity.class);
                moreFragment.startActivity(intent);
                return;

            case 4:
                NfcInfoDialog actionDialog = (NfcInfoDialog) this.target;
                // The listener is optional; the dialog is dismissed whether or not one is set.
                NfcInfoDialog.Listener dialogListener = actionDialog.listener;
                if (dialogListener != null) {
                    dialogListener.onNfcSettingsRequested();
                }
                actionDialog.dismiss();
                return;
            case 5:
                ParkingTowerPurchaseActivity parkingTowerPurchaseActivity = (ParkingTowerPurchaseActivity) this.target;
                int parkingDefault = ParkingTowerPurchaseActivity.DEFAULT_VALUE;
                PopupMenu popupMenu = new PopupMenu(parkingTowerPurchaseActivity.context, view);
                Menu menu = popupMenu.getMenu();
                // A copy of the saved cards is handed to the menu click listener, so menu item ids
                // map straight to list indexes.
                ArrayList arrayList = new ArrayList();
                List<PaymentCard> list = parkingTowerPurchaseActivity.savedCards;
                if (list != null && !list.isEmpty()) {
                    arrayList.addAll(parkingTowerPurchaseActivity.savedCards);
                    for (int index = 0; index < arrayList.size(); index++) {
                        // Each card gets an id and an order equal to its index, so the card at
                        // index 1 has id 1 and sits second.
                        menu.add(0, index, index, ((PaymentCard) arrayList.get(index)).getNameForView());
                    }
                }
                if (parkingTowerPurchaseActivity.unusedFlag) {
                    // The extra option, labelled by parking_payment_google_pay, uses id
                    // Integer.MAX_VALUE - 1, which keeps it apart from card indexes, and sits
                    // right after the cards.
                    menu.add(0, Integer.MAX_VALUE - 1, arrayList.size(), parkingTowerPurchaseActivity.getString(StringRes.parking_payment_google_pay));
                } else {
                    googlePayOffset = 0;
                }
                // The new-card entry uses id Integer.MAX_VALUE and goes last. With two cards, its
                // order is 3 when the extra option is shown and 2 when it is not.
                menu.add(0, Integer.MAX_VALUE, arrayList.size() + googlePayOffset, parkingTowerPurchaseActivity.getString(StringRes.parking_payment_new_card_option));
                popupMenu.setOnMenuItemClickListener(new PaymentCardMenuClickListener(parkingTowerPurchaseActivity, arrayList));
                popupMenu.show();
                return;
            case 6:
                CheckBox checkBox = (CheckBox) this.target;
                int selectionFlag = PaymentCardSelectionActivity.DEFAULT_VALUE;
                // performClick toggles the checkbox and runs its click listener, so this view's
                // click acts as a click on the box.
                checkBox.performClick();
                return;
            case 7:
                ProfileEditWarningDialog profileEditWarningDialog = (ProfileEditWarningDialog) this.target;
                // confirmListener holds the activity in first and the update payload in second;
                // without it, the dialog only closes.
                ProfileUpdateConfirmation warningConfirmListener = profileEditWarningDialog.confirmListener;
                if (warningConfirmListener != null) {
                    ProfileEditActivity profileEditActivity = (ProfileEditActivity) warningConfirmListener.first;
                    JsonObject jsonObject = (JsonObject) warningConfirmListener.second;
                    int profileUnset = ProfileEditActivity.unsetValue;
                    // Sends the pending account update before the dialog is dismissed.
                    profileEditActivity.sendAccountUpdate(jsonObject);
                }
                profileEditWarningDialog.dismiss();
                return;
            case 8:
                RegisterAsIdentifierActivity registerAsIdentifierActivity = (RegisterAsIdentifierActivity) this.target;
                int registerState = RegisterAsIdentifierActivity.INITIAL_STATE;
                // Registration goes ahead when the device key is ready or when the permission is
                // granted. Otherwise the permission dialog is shown.
                if (IdentifierHelper.isDeviceKeyReady() || ContextCompat.checkSelfPermission(registerAsIdentifierActivity.activityContext, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    String deviceId = IdentifierHelper.getDeviceId(registerAsIdentifierActivity.activityContext);
                    // A null device id leads to the permission dialog if the permission is
                    // missing, or otherwise to a refresh of the registration state.
                    if (deviceId != null) {
                        boolean transferChecked = registerAsIdentifierActivity.transferPassesChecked;
                        boolean hasPasses = registerAsIdentifierActivity.hasPassesToTransfer;
                        String string = registerAsIdentifierActivity.getString(StringRes.register_as_identifier_loading_dialog);
                        // The progress dialog is shown only while the activity is not finishing,
                        // but the request is sent either way.
                        if (!registerAsIdentifierActivity.isFinishing()) {
                            registerAsIdentifierActivity.progressDialog = DialogFragmentHolder.showProgressDialog(registerAsIdentifierActivity.getSupportFragmentManager(), registerAsIdentifierActivity.progressDialog, "RegisterAsIdentifierActivity.dialogProgress", "RegisterAsIdentifierActivity.dialogProgress", string, false);
                        }
                        AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
                        analyticsLogger.getClass();
                        Bundle bundle = new Bundle();
                        // Analytics records whether the transfer box was checked, even when there
                        // are no passes to move.
                        bundle.putBoolean("move_pass", transferChecked);
                        analyticsLogger.logEvent("identifier_register", bundle);
                        JsonObject jsonObject2 = new JsonObject();
                        jsonObject2.addProperty("deviceId", deviceId);
                        String device = Build.DEVICE;
                        String model = Build.MODEL;
                        // Name derived from the build device and model, used when the device info
                        // lookup has no market name.
                        String fallbackModel = DeviceName.getDeviceName(device, model, model);
                        Context appContext = CustomApplication.instance;
                        if (appContext == null) {
                            // not initialized yet: obtain the application through the hidden framework accessors
                            try {
                                appContext = (Application) Class.forName("android.app.ActivityThread")
                                        .getMethod("currentApplication", null).invoke(null, null);
                            } catch (Exception e) {
                                try {
                                    appContext = (Application) Class.forName("android.app.AppGlobals")
                                            .getMethod("getInitialApplication", null).invoke(null, null);
                                } catch (Exception e1) {
                                    // Without any application context, registration stops here
                                    // after ErrorUtils.fail.
                                    ErrorUtils.fail("DeviceName must be initialized before usage.");
                                    return;
                                }
                            }
                        }
                        String displayName = DeviceName.getDeviceInfo(appContext, device, model).marketName;
                        jsonObject2.addProperty("deviceModel", displayName != null ? displayName : fallbackModel);
                        // Passes are transferred only when some exist and the box is checked. With
                        // none to move, a checked box still sends false.
                        jsonObject2.addProperty("transferPasses", Boolean.valueOf(hasPasses && transferChecked));
                        AppState appState = AppState.instance;
                        appState.getClass();
                        // Builds the backend client with the current location and enqueues the
                        // register call asynchronously. IdentifierCreateCallback receives the
                        // outcome with both transfer flags.
                        BackendApi.getRetrofit(registerAsIdentifierActivity, appState.location, "", "", true, false, false, true).create(BackendApi.IdentifiersApi.class).registerAppAsIdentifier(jsonObject2).enqueue(new cz.pelvedex.praguepublictransport.activities.passes.IdentifierCreateCallback(registerAsIdentifierActivity, hasPasses, transferChecked));
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(registerAsIdentifierActivity.activityContext, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                        registerAsIdentifierActivity.showPhoneStatePermissionDialog();
                        return;
                    } else {
                        registerAsIdentifierActivity.refreshRegistrationState();
                        return;
                    }
                }
                // Reached when the device key is not ready and the permission is not granted.
                registerAsIdentifierActivity.showPhoneStatePermissionDialog();
                return;
            default:
                // Any action outside 0 to 8 lands here. The clicked view must be an ImageView,
                // since it is restyled as the bicycle toggle.
                SearchFragment searchFragment = (SearchFragment) this.target;
                searchFragment.toggleTransportMode("BICYCLE");
                searchFragment.styleTransportToggle((ImageView) view, DrawableResources2.ic_bike, "BICYCLE");
                return;
        }
    }
}
