/*
 * Handles the reply to a request that adds an item to an order during a pass purchase. On a
 * successful call it stores the body on the summary fragment. If the server's own result also
 * reports success, it continues to payment with the chosen card, and otherwise it shows an error
 * dialog. A failed request is passed to the fragment's purchase listener instead.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.AddItemToOrderResult;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddItemToOrderCallback implements Callback<AddItemToOrderResult> {

    public final PassBuySummaryFragment fragment;

    public final PaymentCard paymentCard;

    public AddItemToOrderCallback(PassBuySummaryFragment fragment, PaymentCard paymentCard) {
        this.fragment = fragment;
        this.paymentCard = paymentCard;
    }

    @Override
    public final void onResponse(Call<AddItemToOrderResult> call, Response<AddItemToOrderResult> response) {
        final PassBuySummaryFragment summaryFragment = fragment;

        // A reply that arrives after the fragment stops being visible is ignored. An unsuccessful
        // HTTP status also falls through without any dialog.
        if (summaryFragment.isVisible() && response.isSuccessful()) {
            summaryFragment.addItemResult = response.body();

            // A null body after a successful status gets the generic unknown-error message. A body
            // whose result is not successful shows the server's own text instead.
            if (summaryFragment.addItemResult != null) {
                if (summaryFragment.addItemResult.getResult().isSuccessful()) {
                    summaryFragment.proceedWithPayment(false, paymentCard);
                } else {
                    summaryFragment.activity.showAlertDialog(summaryFragment.getString(StringRes.dialog_error),
                            summaryFragment.addItemResult.getResult().getText(), -1);
                }
            } else {
                summaryFragment.activity.showAlertDialog(summaryFragment.getString(StringRes.dialog_error),
                        summaryFragment.getString(StringRes.err_unknown_error), -1);
            }
        }
    }

    @Override
    public final void onFailure(Call<AddItemToOrderResult> call, Throwable throwable) {
        final PassBuySummaryFragment summaryFragment = fragment;

        // The purchase error is reported only while the fragment is visible and only if a listener
        // is attached.
        if (summaryFragment.isVisible()) {
            final OnPassesBuyActionListener listener = summaryFragment.listener;
            if (listener != null) {
                listener.showPurchaseErrorDialog();
            }
        }
    }
}
