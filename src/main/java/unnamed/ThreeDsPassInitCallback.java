/*
 * Handles the server's reply to a 3-D Secure pass payment init for one order, acting on the
 * PassBuySummaryFragment only while it is added and visible. When the reply has SDK init data, the
 * order id and response are stored on the fragment and a PassPurchaseRunnable runs in the
 * background. Without it, the order status check goes to the listener, or an error dialog is
 * shown. HTTP errors and network failures report an unsuccessful payment.
 */
package unnamed;

import android.os.AsyncTask;

import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsPassInitResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ThreeDsPassInitCallback implements Callback<ThreeDsPassInitResponse> {
    public final PassBuySummaryFragment fragment;
    public final long orderId;

    public ThreeDsPassInitCallback(PassBuySummaryFragment fragment, long orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ThreeDsPassInitResponse> call, Response<ThreeDsPassInitResponse> response) {
        // Replies that arrive after the fragment has left the screen are dropped, so nothing
        // reaches it.
        if (this.fragment.isAdded() && this.fragment.isVisible()) {
            if (response.isSuccessful() && response.body() != null) {
                ThreeDsPassInitResponse rsp = response.body();
                if (rsp.getSdkInit() != null) {
                    // Stored before the runnable starts so it can read them from the fragment.
                    this.fragment.orderId = this.orderId;
                    this.fragment.threeDsInitResponse = rsp;
                    // AsyncTask.execute runs the runnable on a background executor, not the
                    // calling thread.
                    AsyncTask.execute(new PassPurchaseRunnable(0, this.fragment));
                } else {
                    if (this.fragment.listener != null) {
                        // The order id is sent as a decimal string; returning here skips the error
                        // dialog.
                        this.fragment.listener.checkOrderStatus(String.valueOf(this.orderId), true);
                        return;
                    }
                    this.fragment.addItemResult = null;
                    this.fragment.activity.showDialog(StringRes.tickets_buy_pay_error_title, StringRes.tickets_buy_pay_error_message, -1);
                }
            } else {
                // A failed HTTP status or an empty body is treated the same as a network failure.
                this.fragment.handlePaymentResult(false, false, false);
            }
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ThreeDsPassInitResponse> call, Throwable t) {
        if (this.fragment.isAdded() && this.fragment.isVisible()) {
            this.fragment.handlePaymentResult(false, false, false);
        }
    }
}
