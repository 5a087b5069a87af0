package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.api.ParkingGlobdataApi;
import retrofit2.Retrofit;

/**
 * One poll of a parking tower payment: asks for the ticket's status (gate parking has its own
 * endpoint, as for the order); ParkingPaymentCallback acts on the answer.
 */
public final class PaymentStatusCheckTask implements Runnable {
    public final ParkingTowerPurchaseActivity activity;
    public final String ticketGuid;

    public PaymentStatusCheckTask(ParkingTowerPurchaseActivity activity, String ticketGuid) {
        this.activity = activity;
        this.ticketGuid = ticketGuid;
    }

    @Override
    public void run() {
        Retrofit retrofit = ParkingGlobdataApi.getRetrofit();
        ParkingGlobdataApi.ParkingTowersApi service = retrofit.create(ParkingGlobdataApi.ParkingTowersApi.class);
        (activity.tower.isSpecialType() ? service.checkGateStatus(ticketGuid) : service.checkStatus(ticketGuid))
                .enqueue(new ParkingPaymentCallback(activity, retrofit, ticketGuid));
    }
}
