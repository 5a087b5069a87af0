/*
 * Retrofit callback for editing a payment card. A successful response hands the returned card to
 * the detail activity's SaveCardTask, while an unsuccessful response or a transport failure only
 * dismisses the progress dialog. Nothing happens once the activity is finishing.
 */
package cz.pelvedex.praguepublictransport.activities;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CardEditCallback implements Callback<PaymentCard> {

    public final PaymentCardDetailActivity activity;

    public CardEditCallback(PaymentCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<PaymentCard> call, Response<PaymentCard> response) {
        if (!activity.isFinishing()) {
            if (response.isSuccessful()) {
                PaymentCard paymentCard = response.body();
                activity.new SaveCardTask().execute(new PaymentCard[]{paymentCard});
            } else if (activity.progressDialog != null) {
                activity.progressDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onFailure(Call<PaymentCard> call, Throwable t) {
        if (!activity.isFinishing()) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismissAllowingStateLoss();
            }
        }
    }
}
