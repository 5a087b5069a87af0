/*
 * Handles the parking-user reply for an account screen. A successful reply carrying data is handed
 * to the fragment as loaded. onResult logs the reply's error dialog message and tells the fragment
 * the user changed. Both paths do nothing while the fragment is not visible.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import retrofit2.Retrofit;

public final class AccountParkingUserCallback extends ParkingResponseCallback<BaseParkingResponse<ParkingUser>> {
  public final BaseAccountFragment fragment;

  public AccountParkingUserCallback(BaseAccountFragment fragment, Retrofit retrofit) {
    super(retrofit);
    this.fragment = fragment;
  }

  @Override
  public final void onResult(BaseParkingResponse<ParkingUser> result, boolean cachedResponse) {
    BaseAccountFragment fragment = this.fragment;
    // Cached replies are skipped, so only a fresh server answer logs the message and triggers the
    // change callback.
    if (fragment.isVisible() && !cachedResponse) {
      String dialogMsg = result.getErrorDialogMsg();
      Object[] args = new Object[0];
      AppLogger.Logger2.log(dialogMsg, args);
      fragment.onParkingUserChanged();
    }

  }

  @Override
  public final void onSuccess(BaseParkingResponse<ParkingUser> item) {
    BaseAccountFragment fragment = this.fragment;
    if (fragment.isVisible()) {
      ParkingUser data = item != null ? item.getData() : null;
      if (data != null) {
        fragment.onParkingUserLoaded(data, true);
      }
    }
  }
}
