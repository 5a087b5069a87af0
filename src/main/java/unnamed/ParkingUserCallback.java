package unnamed;

import android.app.Activity;

import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.List;

import retrofit2.Retrofit;

public final class ParkingUserCallback extends ParkingResponseCallback<BaseParkingResponse<ParkingUser>> {

    public final List cards;

    public final PaymentCard card;

    public final boolean forceRefresh;

    public final boolean closeOnDone;

    public final PaymentCardDetailActivity activity;

    public ParkingUserCallback(
            PaymentCardDetailActivity activity, Retrofit retrofit, List cards, PaymentCard card, boolean forceRefresh,
            boolean closeOnDone) {
        super(retrofit);

        this.activity = activity;
        this.cards = cards;
        this.card = card;
        this.forceRefresh = forceRefresh;
        this.closeOnDone = closeOnDone;
    }


    @Override
    public void onSuccess(BaseParkingResponse<ParkingUser> response) {
        final PaymentCardDetailActivity parkingUserCardDetailCallback = activity;

        if (!parkingUserCardDetailCallback.isFinishing()) {
            if (response != null && response.getData() != null) {
                ParkingUser parkingUser = response.getData();
                AppPreferences.instance.saveParkingUser(parkingUser);
                parkingUserCardDetailCallback.saveParkingCards(cards, card, forceRefresh, closeOnDone);
            }
        }
    }

    @Override
    public void onResult(BaseParkingResponse<ParkingUser> error, boolean repeating) {
        final PaymentCardDetailActivity cardActivity = activity;
        if (!cardActivity.isFinishing()) {
            ParkingViewUtils.scheduleParkingUserWorker(cardActivity);

            // check changes in one click status
            if (cardActivity.wasOneClickCard !=
                    PaymentCardDetailActivity.isOneClickPaymentCard(cardActivity.editedCard.getPaymentIdOriginal())) {
                cardActivity.updateOneClickSettings(cardActivity.editedCard.getPaymentIdOriginal());
            } else {
                cardActivity.setResult(Activity.RESULT_OK);
                cardActivity.finish();
            }
        }
    }

}
