package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;
import cz.pelvedex.praguepublictransport.models.LoadingItem;
import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsPayment;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

/**
 * One Runnable for three unrelated actions; kind picks the branch and what target is: 0 a
 * ParkingHistoryActivity whose next page came (its loading row goes), 1 the SdkInitCallback of a
 * pass payment whose 3-D Secure SDK is ready, any other a ConnectionsResultsFragment whose next
 * page came (its load-more view goes).
 */
public final class InitCompletedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public InitCompletedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HistoryListAdapter adapter = ((ParkingHistoryActivity) target).adapter;
                for (int i = adapter.items.size() - 1; i >= 0; i--) {
                    if (adapter.items.get(i) instanceof LoadingItem) {
                        adapter.removeAt(i);
                        return;
                    }
                }
                return;
            case 1:
                // Starts 3-D Secure authentication for the pass order and sends its parameters to
                // the backend; ProcessResponseCallback takes the answer.
                SdkInitCallback callback = (SdkInitCallback) target;
                PassBuySummaryFragment fragment = callback.fragment;
                fragment.transaction = ThreeDSUtils.authenticate(fragment.threeDsInitResponse.getDirectoryServerID(), fragment.threeDsInitResponse.getMessageVersion());
                if (fragment.transaction == null) {
                    fragment.handlePaymentResult(false, false, false);
                    return;
                }
                fragment.transaction.getProgressView(fragment.activity).showProgress();
                ThreeDsPayment payment = ThreeDSUtils.getThreeDsForBackend(fragment.transaction.getAuthenticationRequestParameters(), 5);
                String error = fragment.getString(StringRes.tickets_buy_pay_error_message);
                fragment.threeDsProcessCall = BackendApi.createRetrofit(fragment.context, AppState.instance.location, error, error)
                        .create(BackendApi.PassesApi.class).processPassPayment(fragment.orderId, payment.createJsonForProcess());
                fragment.threeDsProcessCall.enqueue(new ProcessResponseCallback(callback));
                return;
            default:
                ((ConnectionsResultsFragment) target).adapter.hideLoading();
                return;
        }
    }
}
