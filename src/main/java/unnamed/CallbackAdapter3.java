/*
 * Routes callbacks from several UI components to one target object captured at construction: text
 * entry on the parking history screen, activity results for receipts and ticket activation, pass
 * actions, a price slider, a scooter filter switch and window insets. Each callback casts target
 * to the type it expects, so an instance must only be registered for the callback that matches its
 * target. Only onActivityResult reads caseId, and it uses it to choose between a receipt
 * permission result (4) and a ticket activation result (any other value).
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import androidx.core.view.OnApplyWindowInsetsListener;

import cz.pelvedex.praguepublictransport.activities.PassesDetailActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedScootersFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerSessionDetailActivity;
import cz.pelvedex.praguepublictransport.activities.passes.MovePassActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class CallbackAdapter3 implements OnApplyWindowInsetsListener, FloatListener, TextInputDialog.InputListener, ActivityResultCallback, BaseAdvancedFiltersActivity.CheckedChangeCallback {
    /**
     * Read only by onActivityResult: 4 selects the receipt permission branch, and every other
     * value selects the ticket activation branch.
     */
    public final int caseId;
    /**
     * Its runtime type must match the cast in whichever method is invoked, or that method fails
     * with a ClassCastException.
     */
    public final Object target;

    public CallbackAdapter3(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onTextEntered(String str) {
        ParkingHistoryActivity parkingHistoryActivity = (ParkingHistoryActivity) this.target;
        int i = ParkingHistoryActivity.defaultPage;
        // A progress dialog is shown first, and the returned dialog is stored back on the activity
        // in place of the reference passed in.
        String string = parkingHistoryActivity.getString(StringRes.parking_invoice_mail_progress_dialog);
        parkingHistoryActivity.dialogFragment = DialogFragmentHolder.showProgressDialog(parkingHistoryActivity.getSupportFragmentManager(), parkingHistoryActivity.dialogFragment, "ParkingHistoryActivity.dialogProgress", "ParkingHistoryActivity.dialogProgress", string, false);
        ArrayList<String> checkedRequestIds = parkingHistoryActivity.getCheckedRequestIds();
        ParkingApi.getInstance();
        Retrofit retrofitWithToken = ParkingApi.getRetrofitWithToken(parkingHistoryActivity, false);
        // The entered text and the checked request ids go into one request body; the call runs
        // asynchronously, and SendDocumentsCallback gets the activity and the same token-carrying
        // Retrofit instance.
        retrofitWithToken.create(ParkingApi.ParkingSessionApi.class).sendAccountingDocuments(RequestJsonFactory.buildRequestIdsBody(str, checkedRequestIds)).enqueue(new SendDocumentsCallback(parkingHistoryActivity, retrofitWithToken));
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.caseId) {
            case 4:
                ParkingTowerSessionDetailActivity parkingTowerSessionDetailActivity = (ParkingTowerSessionDetailActivity) this.target;
                Map map = (Map) obj;
                int i = ParkingTowerSessionDetailActivity.DEFAULT_FLAGS;
                // The result is a map of permission grants: the receipt downloads only if no entry
                // is false, which includes an empty map, and otherwise an explanatory dialog is
                // shown.
                if (!map.containsValue(Boolean.FALSE)) {
                    parkingTowerSessionDetailActivity.downloadReceipt();
                    return;
                } else {
                    parkingTowerSessionDetailActivity.showDialog(StringRes.ticket_invoice_permissions_title, StringRes.ticket_invoice_permissions_message, -1);
                    return;
                }
            default:
                TicketsFragment ticketsFragment = (TicketsFragment) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                // Any other result code is ignored without feedback.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // Pending ticket loading, both the background task and the network call, is
                    // cancelled before the activation result is applied.
                    AsyncTask asyncTask = ticketsFragment.loadTask;
                    if (asyncTask != null) {
                        asyncTask.cancel(true);
                    }
                    Call<List<Ticket>> call = ticketsFragment.ticketsCall;
                    if (call != null) {
                        call.cancel();
                    }
                    Intent intent = activityResult.getData();
                    // A missing result intent and a missing current ticket both end in the same
                    // activation error dialog.
                    if (intent != null) {
                        Product product = (Product) intent.getParcelableExtra("bundle_product");
                        Ticket ticket = ticketsFragment.ticket;
                        if (ticket == null) {
                            ticketsFragment.activity.showDialog(StringRes.tickets_activation_error_title, StringRes.tickets_activation_error_message, -1);
                            return;
                        }
                        // The product from the result replaces the ticket's product, and it is
                        // null if the extra is absent. A ticket that already has an activation
                        // time gets the activate-more dialog; otherwise activation starts
                        // directly.
                        ticket.setProduct(product);
                        if (ticketsFragment.ticket.getActivationDateTime() != null) {
                            ticketsFragment.showActivateMoreDialog();
                            return;
                        } else {
                            ticketsFragment.startActivation(ticketsFragment.ticket);
                            return;
                        }
                    } else {
                        ticketsFragment.activity.showDialog(StringRes.tickets_activation_error_title, StringRes.tickets_activation_error_message, -1);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Dispatches a pass action code: 1 exports the pass, 2 opens its detail, 3 reloads passes from
     * the backend, 4 launches the move screen, and 5 starts a follow-up purchase. Any other code
     * does nothing.
     */
    public final void handlePassAction(Pass pass, int i) {
        PassesFragment passesFragment = (PassesFragment) this.target;
        if (i == 1) {
            passesFragment.exportPass(pass.getId());
        } else if (i == 2) {
            Context context = passesFragment.context;
            int i2 = PassesDetailActivity.DEFAULT_INDEX;
            AnalyticsLogger.instance.logEvent("pass_detail", new Bundle());
            // The same-identifier extra is always false on this path.
            passesFragment.startActivity(new Intent(context, PassesDetailActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PASS", pass).putExtra("cz.pelvedex.praguepublictransport.EXTRA_SAME_IDENTIFIER", false));
        } else if (i != 3) {
            if (i != 4) {
                if (i == 5) {
                    // A follow-up purchase opens only when isWithinSixtyDays accepts the pass's
                    // valid-until value; otherwise an alert explains the purchase date limit.
                    if (IdentifierHelper.isWithinSixtyDays(pass.getValidUntil())) {
                        passesFragment.startActivity(PassesBuyActivity.createIntent(passesFragment.context, null, pass, "buy_following_my_passes"));
                    } else {
                        ((BaseActivity) passesFragment.getActivity()).showAlertDialog(passesFragment.getString(StringRes.dialog_error), passesFragment.getString(StringRes.passes_buy_max_purchase_date_dialog_msg), -1);
                    }
                }
            } else {
                ActivityResultLauncher<Intent> launcher = passesFragment.launcher;
                Context context = passesFragment.context;
                int id = pass.getId();
                int identifierId = pass.getIdentifierId();
                boolean transferable = pass.isTransferable();
                int i3 = MovePassActivity.NO_VALUE;
                AnalyticsLogger.instance.logEvent("pass_move", new Bundle());
                // Launching through the fragment's ActivityResultLauncher delivers the move
                // screen's result to the callback that launcher was registered with.
                launcher.launch(new Intent(context, MovePassActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PASS_ID", id).putExtra("cz.pelvedex.praguepublictransport.EXTRA_IDENTIFIER_ID", identifierId).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PASS_TRANSFERABLE", transferable));
            }
        } else if (!passesFragment.binding.swipeRefresh.isRefreshing()) {
            passesFragment.loadPassesFromBackend(true);
        }
    }

    @Override
    public final void onProgress(float f) {
        OwnCarFilterActivity ownCarFilterActivity = (OwnCarFilterActivity) this.target;
        int i = OwnCarFilterActivity.DEFAULT_MODE;
        // The slider value is stored as the maximum parking price in the activity's
        // changedFilters.
        ownCarFilterActivity.changedFilters.setParkingMaxPrice(f);
    }

    @Override
    public final void onCheckedChanged(boolean z) {
        SharedScootersFilterActivity sharedScootersFilterActivity = (SharedScootersFilterActivity) this.target;
        int i = SharedScootersFilterActivity.DEFAULT_INDEX2;
        // The switch state is stored in the activity's changedFilters as the electric-only scooter
        // setting.
        sharedScootersFilterActivity.changedFilters.setSharedScootersOnlyElectric(z);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // target is the view that contains the status bar scrim; view is the view that received
        // the insets, and the two may differ.
        View view2 = (View) this.target;
        WindowInsetsCompat impl = windowInsetsCompat;
        // Type mask 7 covers the system bars (status, navigation and caption bar), and only its
        // top inset is used, as the scrim height.
        Insets systemWindowInsets = impl.getInsets(7);
        impl.getInsets(8);
        View findViewById = view2.findViewById(ViewIds.status_bar_scrim);
        // If the layout has no scrim, the height step is skipped, but the padding reset below
        // still runs.
        if (findViewById != null) {
            ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
            layoutParams.height = systemWindowInsets.top;
            findViewById.setLayoutParams(layoutParams);
        }
        // Top and bottom padding are set to zero, while left and right padding are kept.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
        // Returning CONSUMED stops the insets from being dispatched further to child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
