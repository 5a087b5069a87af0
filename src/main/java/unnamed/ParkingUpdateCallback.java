package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import retrofit2.Retrofit;

/**
 * The parking profile's favourite payment cards, sent from the account screens: once the update is
 * accepted, the user sent is merged into the stored one; a failure leaves the stored user as it was.
 */
public final class ParkingUpdateCallback extends ParkingResponseCallback<BaseParkingResponse<Void>> {
    public final BaseAccountFragment fragment;
    public final ParkingUser user;

    public ParkingUpdateCallback(BaseAccountFragment fragment, Retrofit retrofit, ParkingUser user) {
        super(retrofit);
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onSuccess(BaseParkingResponse<Void> result) {
        if (fragment.isVisible()) {
            fragment.onParkingUserLoaded(user, true);
        }
    }

    @Override
    public void onResult(BaseParkingResponse<Void> result, boolean cancelled) {
        if (fragment.isVisible() && !cancelled) {
            fragment.onParkingUserChanged();
        }
    }
}
