/*
 * Packs five unrelated callbacks into one class: each interface method casts target to its own
 * expected type, and only onActivityResult also reads kind, with 0 meaning an account fragment and
 * any other value meaning the departures screen. An instance is usable only for the interface it
 * was built for, with a target of the type that method casts to. A mismatch shows up as a
 * ClassCastException when the callback fires. Activity results reload account or parking data or
 * choose a departure place. The other methods forward geocoding errors, toggle a parking filter,
 * size a spacer from window insets and relay a task outcome.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import androidx.core.graphics.Insets;
import cz.pelvedex.praguepublictransport.models.Account;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.firebase.crashlytics.internal.common.Utils;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

public final class SwitchingCallback implements ActivityResultCallback, GeocodingManager.GeocodeCallback, Listener.CheckListener, OnApplyWindowInsetsListener, Continuation {
   public final int kind;
   public final Object target;

   public SwitchingCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onActivityResult(Object value) {
      switch (this.kind) {
         case 0:
            BaseAccountFragment target = (BaseAccountFragment)this.target;
            ActivityResult result = (ActivityResult)value;
            int resultCode = result.getResultCode();
            Intent intent = result.getData();
            // Only RESULT_OK is handled. A cancelled result leaves the fragment state
            // untouched.
            if (resultCode == Activity.RESULT_OK) {
               // With no data or no type extra, both the account and the parking user are
               // reloaded. A type other than tickets, including a null value, reloads only the
               // parking user.
               if (intent != null && intent.hasExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE")) {
                  if ("tickets".equals(intent.getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE"))) {
                     Account account = AppPreferences.instance.getAccount();
                     target.account = account;
                     target.settings = account.getSettings();
                     // When navigationListener is null the header refresh is skipped, but the
                     // content is still refreshed.
                     if (target.navigationListener != null) {
                        target.navigationListener.refreshHeader();
                     }

                     target.refreshContent();
                  } else {
                     target.parkingUser = AppPreferences.instance.getParkingUser();
                     target.onParkingUserChanged();
                  }
               } else {
                  Account account = AppPreferences.instance.getAccount();
                  target.account = account;
                  target.settings = account.getSettings();
                  target.parkingUser = AppPreferences.instance.getParkingUser();
                  target.onDataRefreshed();
               }
            }
            break;
         default:
            DeparturesFragment departures = (DeparturesFragment)this.target;
            ActivityResult departureResult = (ActivityResult)value;
            // A cancelled result, missing data or a result that can't be parsed leaves the
            // departures screen unchanged.
            if (departureResult.getResultCode() != Activity.RESULT_OK || departureResult.getData() == null) {
               return;
            }

            WhispererActivity.WhispererActivityResult whispererResult = (WhispererActivity.WhispererActivityResult)ActivityResultParcels.getResultParcelable(departureResult.getData());
            if (whispererResult == null) {
               return;
            }

            PlaceObject place = whispererResult.place;
            // The previous handler, pending model, stand id and filter icon are cleared before the
            // new place is loaded, so each branch below starts from the same reset state.
            departures.handler = null;
            departures.settings.pendingModel = null;
            departures.selectedStandId = -1L;
            departures.setMenuIcon(DrawableResources2.ic_filter);
            // Current location is detected either by its flag or by a name starting with "#loc:",
            // and it loads the stop nearest to lastLocation.
            if (!place.isMyLocation() && !place.getName().startsWith("#loc:")) {
               // Home, work and any place whose stop id is not positive are all resolved by
               // coordinates, not only the home and work that the log message names. A real stop
               // loads its stands through crwsListId.
               if (!place.isHomePlace() && !place.isWorkPlace() && place.getStopId() > 0L) {
                  Object[] args = new Object[]{place.getName(), place.getCrwsListId()};
                  AppLogger.Logger logger = AppLogger.instance;
                  logger.debug("Selected stop: %s, crwsListId: %d", args);
                  departures.binding.stopNameText.setText(place.getName());
                  departures.selectedPlace = place;
                  AnalyticsLogger.instance.logDepartureSearch(place.getName(), "departure_tab");
                  String name = place.getName();
                  departures.loadStandsByName(place.getCrwsListId(), name);
               } else {
                  Object[] args = new Object[]{place.getLat(), place.getLng()};
                  AppLogger.Logger logger = AppLogger.instance;
                  logger.debug("Selected home or work, lat: %f, lng: %f", args);
                  Location location = new Location("");
                  location.setLatitude(place.getLat());
                  location.setLongitude(place.getLng());
                  AnalyticsLogger.instance.logDepartureSearch(place.getName(), "departure_tab");
                  departures.loadNearestStop(location);
               }
            } else {
               Object[] args = new Object[0];
               AppLogger.Logger logger = AppLogger.instance;
               logger.debug("Selected my location", args);
               AnalyticsLogger.instance.logDepartureSearch("moje poloha", "departure_tab");
               departures.loadNearestStop(departures.lastLocation);
            }
      }

   }

   @Override
   public final void onGeocoded(String text, boolean quiet, boolean flag) {
      Object callback = this.target;
      if (!quiet) {
         ((GeocodingManager.VehicleCallback)callback).onError(text);
      }

   }

   @Override
   public final void setChecked(boolean checked) {
      BindingHolder owner = (BindingHolder)this.target;
      // The filter is updated before it is reapplied, so applyFilter sees the new tower setting.
      owner.parkingFilter.setShowParkingTowers(checked);
      owner.applyFilter(owner.parkingFilter);
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      View spacer = (View)this.target;
      // keep the spacer's height equal to the top system bar inset
      Insets systemBars = insets.getInsets(7);
      if (spacer != null) {
         ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
         // setLayoutParams asks for a new layout pass, so it is called only when the height really
         // changes. The insets are returned unchanged.
         if (layoutParams.height != systemBars.top) {
            layoutParams.height = systemBars.top;
            spacer.setLayoutParams(layoutParams);
         }
      }

      return insets;
   }

   @Override
   public final Object then(Task task) {
      TaskSetter source = (TaskSetter) this.target;
      // A successful task passes its result on. A task that fails without an exception leaves the
      // source unset, and the method always returns null.
      if (task.isSuccessful()) {
         source.trySetResult(task.getResult());
      } else if (task.getException() != null) {
         source.trySetException(task.getException());
      }
      return null;
   }
}
