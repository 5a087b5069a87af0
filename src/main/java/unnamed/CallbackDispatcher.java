/*
 * One object that serves as many different listeners. The constructor stores a kind code and a
 * target. Each callback method casts target to the single receiver type that callback serves, then
 * acts on it. Only setChecked branches on kind and every other method ignores it, so an instance
 * must be handed only to the callback that matches its target's type, or the cast throws
 * ClassCastException. The receivers cover filter toggles, location-settings resolution, pass
 * identifiers, map camera moves, parking selection and refresh, and opening NFC settings.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import cz.pelvedex.praguepublictransport.activities.InspectionActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.MHDFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;


public final class CallbackDispatcher implements OnFailureListener,
        BaseAdvancedFiltersActivity.CheckedChangeCallback,
        Listener.CheckListener, DialogHelper.SelectionCallback,
        SwipeRefreshLayout.OnRefreshListener, PassesBuyActivity.IdentifierCallback,
        OnSuccessListener, NfcInfoDialog.Listener {

  /**
   * Selects the setChecked branch: 4 means a parking-filter BindingHolder, and any other value
   * means a stop-filter route-type view holder.
   */
  public final int kind;
  /**
   * Receiver of every callback; its runtime type must match whichever callback method this
   * instance is invoked through.
   */
  public final Object target;

  public CallbackDispatcher(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final void onCheckedChanged(boolean z) {
    MHDFilterActivity mHDFilterActivity = (MHDFilterActivity) this.target;
    int i = MHDFilterActivity.DEFAULT_MODE;
    // Turns means-of-transport 3 on or off to match the checkbox state.
    mHDFilterActivity.setMeansOfTransportEnabled(3, z);
  }

  @Override
  public final void setChecked(boolean z) {

    switch (this.kind) {
      case 4:
        BindingHolder owner = (BindingHolder) this.target;
        // Adds or removes the customer_only option in the holder's parking filter, according to z.
        owner.toggleParkingType(owner.parkingFilter, "customer_only", z);
        break;
      // Any kind other than 4 toggles the tram route type on the stop-filter holder.
      default:
        ((StopsFilterAdapter.RouteTypeViewHolder) this.target)
                .setRouteTypeChecked(VehiclePositionRouteType.TRAM,
                        z);
    }
  }

  @Override
  public final void onFailure(Exception exc) {
    // exc must be an ApiException, because the cast at the status check sits outside the try; any
    // other exception type propagates as ClassCastException.
    LocationActivity locationActivity = (LocationActivity) this.target;
    int i = LocationActivity.DEFAULT_FLAGS2;
    // 6: the failure can be resolved by the user
    if (((ApiException) exc).getStatusCode() == 6) {
      try {
        // A status-6 exception that is not a ResolvableApiException fails this cast and is only
        // logged by the catch below.
        PendingIntent resolution = ((ResolvableApiException) exc).getResolution();
        if (resolution != null) {
          // Shows the resolution UI, and its outcome comes back to the activity's onActivityResult
          // under request code 921. A null resolution does nothing.
          locationActivity.startIntentSenderForResult(resolution.getIntentSender(), 921, null, 0, 0, 0);
        }
      } catch (IntentSender.SendIntentException | ClassCastException e) {
        AppLogger.logError(e);
      }
    }
  }

  @Override
  public final void onIdentifierResolved(Identifier identifier, boolean z) {
    PassesBuyActivity passesBuyActivity = (PassesBuyActivity) this.target;
    int i = PassesBuyActivity.defaultRequestCode;
    // Once the activity is finishing nothing happens, so a late callback cannot touch a closing
    // screen.
    if (!passesBuyActivity.isFinishing()) {
      passesBuyActivity.updateIdentifier(identifier);
      if (z) {
        // A confirmed identifier goes straight on, and the return skips the recreate below.
        passesBuyActivity.onIdentifierConfirmed();
        return;
      }
      // When the identifier is not confirmed, the activity is rebuilt to show the new identifier,
      // and overridePendingTransition(0, 0) suppresses the animations of that recreate.
      passesBuyActivity.recreate();
      passesBuyActivity.overridePendingTransition(0, 0);
    }
  }

  @Override
  public final void onSuccess(Object obj) {
    TrainFragment trainFragment = (TrainFragment) this.target;
    // The success result is a Location and may be null; a null fix or a hidden fragment leaves the
    // camera where it is.
    Location location = (Location) obj;
    if (trainFragment.isVisible() && location != null) {
      // Centres the map on the fix at zoom level 17.
      trainFragment.mainActivity.moveCameraWithZoom(trainFragment.mapController,
              new LatLng(location.getLatitude(), location.getLongitude()),
              17.0f);

    }
  }

  @Override
  public final void onSelected(String str) {
    ParkingPurchaseActivity parkingPurchaseActivity = (ParkingPurchaseActivity) this.target;
    int i = ParkingPurchaseActivity.DEFAULT_CODE;
    // The picked section name and the current parking's name form the new selection, replacing any
    // earlier one.
    parkingPurchaseActivity.parkingSection = new ParkingSection(str, parkingPurchaseActivity.parking.getName());
    // The section is marked as favourite in the UI first, then stored as the favourite for this
    // parking and its filter.
    parkingPurchaseActivity.binding.sessionInfoLayout.setFavorite(true);
    ParkingViewUtils.updateFavoriteParking(parkingPurchaseActivity.parkingSection, parkingPurchaseActivity.parking.getName(), parkingPurchaseActivity.parking.getFilter());
  }

  @Override
  public final void onRefresh() {
    ParkingTowerPurchaseActivity parkingTowerPurchaseActivity = (ParkingTowerPurchaseActivity) this.target;
    int i = ParkingTowerPurchaseActivity.DEFAULT_VALUE;
    // A towerId of -1 means no tower is chosen, so the refresh fetches nothing; otherwise the
    // price is reloaded with true.
    if (parkingTowerPurchaseActivity.towerId != -1) {
      parkingTowerPurchaseActivity.fetchPrice(true);
    }
  }

  @Override
  public final void onNfcSettingsRequested() {
    InspectionActivity inspectionActivity = (InspectionActivity) this.target;
    int i = InspectionActivity.DEFAULT_FLAG;
    // Opens the system NFC settings screen through its public intent action.
    inspectionActivity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
  }
}
