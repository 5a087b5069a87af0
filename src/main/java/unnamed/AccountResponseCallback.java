/*
 * Serves as both a Retrofit callback for an Account and a set of bottom-sheet callbacks, sharing
 * one target object. Each method casts target to the type its role needs: AccountActivity for the
 * network results, SellPlacesMapController for the sheet events. A target of the wrong type throws
 * ClassCastException as soon as that role's method runs.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.mapMarker.SellPlaceMarker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AccountResponseCallback implements Callback<Account>, BottomSheetCallbacks {

    /**
     * Typed as Object because it is cast to a different type in each role.
     */
    public final Object target;

    public AccountResponseCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onResponse(Call<Account> call, Response<Account> response) {
        AccountActivity activity = ((AccountActivity) target);
        // Results that arrive after the activity has started finishing are dropped, so it is not
        // updated while being torn down.
        if (!activity.isFinishing()) {
            // Retrofit's body() is null for a non-2xx response, so onAccountLoaded can get null
            // here just as it does on failure.
            activity.onAccountLoaded(response.body());
        }
    }

    @Override
    public final void onFailure(Call<Account> call, Throwable t) {
        final AccountActivity activity = ((AccountActivity) target);
        if (!activity.isFinishing()) {
            // A cancelled call is neither logged nor reported; any other failure is logged and
            // then reported as a null account.
            if (!call.isCanceled()) {
                AppLogger.logError(t);
                activity.onAccountLoaded(null);
            }
        }
    }

    @Override
    public final void onCollapsed(int newState) {
        ((SellPlacesMapController) target).map.setPadding(0, 0, 0, newState);
    }

    @Override
    public final void onExpanded(int newOffset, boolean yPositionChanged) {
        // The bottom map padding follows the sheet offset, and the camera is then moved to the
        // selected marker if there is one.
        SellPlacesMapController controller = ((SellPlacesMapController) target);
        GoogleMap mapHolder = controller.map;
        mapHolder.setPadding(0, 0, 0, newOffset);

        SellPlaceMarker selectedMarker = controller.selectedMarker;
        if (selectedMarker != null) {
            LatLng position = selectedMarker.computePosition();
            LocationActivity.moveCameraTo(mapHolder, position);
        }
    }

    @Override
    public void onHidden() {
        // Drops the padding to zero, then clears the place marker and the selection.
        SellPlacesMapController controller = (SellPlacesMapController) target;
        controller.map.setPadding(0, 0, 0, 0);
        controller.clearPlaceMarker();
        controller.deselectMarker();
    }
}
