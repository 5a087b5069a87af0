package unnamed;

import cz.pelvedex.praguepublictransport.models.PassOrderPayment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pass order paid with a new card: the gateway page opens in a Custom Tab and the order id is kept as the
 * pending pass order, whose status the summary checks when the user comes back (host mos-order).
 */
public final class PayOrderCallback implements Callback<PassOrderPayment> {
    public final PassBuySummaryFragment fragment;

    public PayOrderCallback(PassBuySummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<PassOrderPayment> call, Response<PassOrderPayment> response) {
        if (!fragment.isAdded()) return;
        if (fragment.listener != null) fragment.listener.hideProgressDialog();
        PassOrderPayment payment = response.body();
        if (!response.isSuccessful() || payment == null || payment.getPaymentUrl() == null || payment.getOrder() == null) {
            fragment.activity.showPurchaseErrorDialog();
            return;
        }
        fragment.orderIdText = String.valueOf(payment.getOrder().getOrderId());
        AppPreferences.instance.savePendingPassOrder(fragment.orderIdText);
        if (!AppUtilsKt.openCustomTab(fragment.activity, payment.getPaymentUrl())) {
            fragment.orderIdText = null;
            AppPreferences.instance.savePendingPassOrder(null);
            fragment.activity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_error_browser_open, -1);
        }
    }

    @Override
    public void onFailure(Call<PassOrderPayment> call, Throwable t) {
        if (!fragment.isAdded() || call.isCanceled()) return;
        AppLogger.error(t);
        if (fragment.listener != null) fragment.listener.hideProgressDialog();
        fragment.activity.showPurchaseErrorDialog();
    }
}
