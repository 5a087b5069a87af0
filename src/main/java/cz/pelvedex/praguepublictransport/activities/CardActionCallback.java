package cz.pelvedex.praguepublictransport.activities;

import cz.pelvedex.praguepublictransport.models.ApiError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for one card's deletion on the backend. A successful response deletes card
 * cardId locally through the activity's DeleteCardByIdTask.
 */
public final class CardActionCallback implements Callback<ApiError> {
    public final PaymentCardDetailActivity activity;
    public final int cardId;

    public CardActionCallback(PaymentCardDetailActivity activity, int cardId) {
        this.activity = activity;
        this.cardId = cardId;
    }

    @Override
    public void onFailure(Call<ApiError> call, Throwable t) {
        // A finishing activity is left untouched.
        if (activity.isFinishing()) {
            return;
        }

        if (activity.progressDialog != null) {
            // Allowing state loss avoids an exception if the failure arrives after the activity
            // state was saved.
            activity.progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResponse(Call<ApiError> call, Response<ApiError> response) {
        if (activity.isFinishing()) {
            return;
        }
        // Only a 2xx status starts the local deletion, and the ApiError body is not read.
        if (response.isSuccessful()) {
            activity.new DeleteCardByIdTask().execute(cardId);
        } else if (activity.progressDialog != null) {
            activity.progressDialog.dismissAllowingStateLoss();
        }
    }
}
