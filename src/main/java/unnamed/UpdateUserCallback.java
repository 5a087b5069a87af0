package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import retrofit2.Retrofit;

/**
 * The parking tower purchase's update of the parking user after a card was saved: an accepted
 * update is stored; either way the paid ticket's detail opens.
 */
public final class UpdateUserCallback extends ParkingResponseCallback<BaseParkingResponse<Void>> {
    public final ParkingTowerPurchaseActivity activity;
    public final ParkingUser user;

    public UpdateUserCallback(ParkingTowerPurchaseActivity activity, Retrofit retrofit, ParkingUser user) {
        super(retrofit);
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(BaseParkingResponse<Void> result) {
        if (!activity.isFinishing()) {
            AppPreferences.instance.saveParkingUser(user);
            activity.openSessionDetail(activity.session);
        }
    }

    @Override
    public void onResult(BaseParkingResponse<Void> result, boolean cancelled) {
        if (!activity.isFinishing()) {
            activity.openSessionDetail(activity.session);
        }
    }
}
