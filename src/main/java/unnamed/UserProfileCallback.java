package unnamed;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import retrofit2.Retrofit;

/**
 * The parking profile asked for after a login has saved the identifiers: the login finishes with
 * the loaded user, or without one (a worker fetches it later) when the request fails. The login
 * state read before the request goes on to finishParkingLogin.
 */
public final class UserProfileCallback extends ParkingResponseCallback<BaseParkingResponse<ParkingUser>> {
    public final LoginActivity activity;
    public final boolean loggedIn;

    public UserProfileCallback(LoginActivity activity, Retrofit retrofit, boolean loggedIn) {
        super(retrofit);
        this.activity = activity;
        this.loggedIn = loggedIn;
    }

    @Override
    public final void onSuccess(BaseParkingResponse<ParkingUser> item) {
        activity.finishParkingLogin(item != null ? item.getData() : null, loggedIn);
    }

    @Override
    public final void onResult(BaseParkingResponse<ParkingUser> result, boolean cancelled) {
        activity.finishParkingLogin(null, loggedIn);
    }
}
