/*
 * A single callback object implements several listener interfaces; the constructor's kind chooses
 * the behaviour, and target is cast to the type that kind expects. onRefresh and onActivityResult
 * switch on kind, while onCheckedChanged and exportDocuments ignore it. A kind paired with a
 * target of the wrong type fails with ClassCastException when the callback fires. The activity
 * results handled are a location-permission request, a parking result and a pass-move selection
 * that is sent to the backend.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.api.ParkingApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

// One shared callback class: `kind` selects which target and action a call serves.
public final class ActivityResultRouter implements SwipeRefreshLayout.OnRefreshListener,
        ActivityResultCallback, BaseAdvancedFiltersActivity.CheckedChangeCallback,
        TextInputDialog.ChangeListener {

    /**
     * Behaviour selector. The values handled are 0 (else default) in onRefresh, and 1, 4 (else
     * default) in onActivityResult.
     */
    public final int kind;
    /**
     * The fragment or activity the callback acts on; its required type depends on kind and on
     * which method fires.
     */
    public final Object target;

    public ActivityResultRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void onRefresh() {
        // kind 0 reloads identifiers; any other kind treats target as a TicketsFragment and
        // reloads tickets.
        switch (kind) {
            case 0: ((IdentifierInspectionFragment) target).loadIdentifiers(true); break;
            default: ((TicketsFragment) target).loadTickets(true, false);
        }
    }
    @Override public void onActivityResult(Object result) {
        switch (kind) {
            // Here result is the permission map from a multiple-permission request. Granted fine
            // location starts location updates on the host; a denial or an empty map stops them.
            case 1: {
                IptRouteDetailFragment fragment = (IptRouteDetailFragment) target;
                Map permissionResult = (Map) result;
                if (permissionResult.size() > 0 && Boolean.TRUE.equals(permissionResult.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
                    LocationActivity locationActivity = fragment.host2;
                    if (locationActivity != null) {
                        locationActivity.startGettingLocation(fragment, true);
                    }
                } else {
                    LocationActivity locationActivity = fragment.host2;
                    if (locationActivity != null) {
                        locationActivity.stopGettingLocation(fragment);
                    }
                    // The explanation dialog is shown only while dialogShown is true. The flag is
                    // then cleared, so a later denial shows nothing until the flag is set again.
                    if (fragment.dialogShown) {
                        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(fragment.context, fragment.getParentFragmentManager());
                        builder.title = fragment.getString(StringRes.dialog_permission_title);
                        builder.message = fragment.getString(StringRes.dialog_location_permission_msg);
                        builder.positiveButton = fragment.getString(StringRes.dialog_ok);
                        builder.negativeButton = fragment.getString(StringRes.dialog_settings_btn);
                        // Request code 727 routes the dialog's buttons back to the fragment.
                        MessageDialogFragment.MessageDialogBuilder targetedBuilder = (MessageDialogFragment.MessageDialogBuilder) builder.setTarget(fragment, 727);
                        ((BaseActivity) fragment.getActivity()).attachDialog(targetedBuilder);
                        fragment.dialogShown = false;
                    }
                }
                break;
            }
            case 4: {
                ParkingFragment parkingFragment = (ParkingFragment) target;
                // Only RESULT_OK triggers the success dialog; any other result code is ignored.
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    parkingFragment.showAddToFavoriteSuccessfulDialog();
                }
                break;
            }
            default:
                // Default kind reads the pass-move selection. Both extras must be present, since
                // -1 marks a missing value, or an error alert is shown.
                PassesFragment fragmentX = (PassesFragment) target;
                ActivityResult r = (ActivityResult) result;
                int resultCode = r.getResultCode();
                Intent resultIntent = r.getData();
                if (resultCode == Activity.RESULT_OK && resultIntent != null) {
                    int movePassId = resultIntent.getIntExtra("cz.pelvedex.praguepublictransport.RESULT_EXTRA_PASS_ID", -1);
                    int moveIdentifierId = resultIntent.getIntExtra("cz.pelvedex.praguepublictransport.RESULT_EXTRA_IDENTIFIER_ID", -1);
                    if (movePassId != -1 && moveIdentifierId != -1) {
                        // Cancels any running account call and shows a progress dialog before the
                        // move request; PassDetailCallback receives the response.
                        fragmentX.cancelAccountCall();
                        fragmentX.showProgressDialog(fragmentX.getString(StringRes.identifier_progress_dialog));
                        Context context = fragmentX.context;
                        BackendApi.PassesApi passesApi = BackendApi.getRetrofit(context, AppState.instance.location).create(BackendApi.PassesApi.class);
                        JsonObject body = new JsonObject();
                        // For example, moving pass 5 to identifier 12 sends {"identifierId":12} to
                        // movePass with path id 5.
                        body.addProperty("identifierId", Integer.valueOf(moveIdentifierId));
                        passesApi.movePass(movePassId, body).enqueue(new PassDetailCallback(fragmentX));
                    } else {
                        ((BaseActivity) fragmentX.getActivity()).showAlertDialog(fragmentX.getString(StringRes.dialog_error), fragmentX.getString(StringRes.passes_move_selection_error_dialog_title), -1);
                    }
                }
        }
    }
    /**
     * Ignores kind and sets the VIOLET_ZONE exclusion on the filter activity to the new checked
     * state.
     */
    @Override public void onCheckedChanged(boolean isChecked) {
        ((OwnCarFilterActivity) target).setExcludedZoneEnabled("VIOLET_ZONE", isChecked);
    }

    /**
     * Exports the accounting document for the activity's current parking session. It shows a
     * progress dialog first, then posts a one-item request-id list.
     */
    @Override public void exportDocuments() {
        ParkingPaidActivity activity = (ParkingPaidActivity) target;
        String progressMessage = activity.getString(StringRes.parking_download_invoice_progress_dialog);
        // Shows the progress dialog only while the activity is not finishing; the export request
        // is sent either way.
        if (!activity.isFinishing()) {
            activity.progressDialog = DialogFragmentHolder.show(activity.getSupportFragmentManager(), activity.progressDialog, "ParkingPaidActivity.dialogProgress", "ParkingPaidActivity.dialogProgress", progressMessage, false);
        }
        // A one-element list such as [requestId]; null is passed as the first argument of the body
        // builder.
        ArrayList requestIds = new ArrayList<>(Collections.singletonList(activity.parkingSession.getRequestId()));
        ParkingApi.getInstance();
        Retrofit parkingRetrofit = ParkingApi.getRetrofitWithToken(activity, false);
        // The same Retrofit instance is handed to ParkingPaidInvoiceExportCallback together with the activity.
        parkingRetrofit.create(ParkingApi.ParkingSessionApi.class)
                .exportAccountingDocuments(RequestJsonFactory.buildRequestIdsBody(null, requestIds))
                .enqueue(new ParkingPaidInvoiceExportCallback(activity, parkingRetrofit));
    }
}
