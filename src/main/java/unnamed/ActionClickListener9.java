/*
 * Routes click events from many screens through one listener. clickType is fixed at construction
 * and picks the branch, and target holds the object that branch casts and acts on. Each branch
 * forwards the click to a method or view of its target. The pairing of clickType with target type
 * must therefore match, or the cast throws ClassCastException. Any clickType outside 0 to 10 falls
 * to the zone-selection branch.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.activities.ProfileActivity;
import cz.pelvedex.praguepublictransport.activities.ZonesSelectionActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

import java.util.ArrayList;
import java.util.HashSet;

public final class ActionClickListener9 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 10 have their own cases, and every other value,
     * negative ones included, runs the default case.
     */
    public final int clickType;
    /**
     * Object the chosen branch casts and acts on. Its runtime type must match clickType, for
     * example an IptResultsFragment for 0 or a TrainFragment for 9.
     */
    public final Object target;

   public ActionClickListener9(int i, Object obj) {
      this.clickType = i;
      this.target = obj;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      switch (this.clickType) {
         case 0:
            IptResultsFragment iptResultsFragment = (IptResultsFragment) this.target;
            // Builds the transport-mode filter popup fresh on each click. The modes found in the
            // fragment's last response, together with the currently selected mode, decide through
            // updateMenuItem how each item is shown.
            PopupMenu popupMenu = new PopupMenu(iptResultsFragment.context, view);
            popupMenu.inflate(MenuRes.menu_ipt_results_transport_mode_filter);
            Menu menu = popupMenu.getMenu();
            HashSet modes = IptResultsFragment.collectTransportModes(iptResultsFragment.lastResponse);
            String selected = iptResultsFragment.selectedTransportMode;
            // The default item is passed a null mode, while each other item is tied to one mode
            // string such as CAR or TAXI.
            IptResultsFragment.updateMenuItem(menu.findItem(ViewIds.default_option), modes, null, selected);
            IptResultsFragment.updateMenuItem(menu.findItem(ViewIds.own_car_option), modes, "CAR", selected);
            IptResultsFragment.updateMenuItem(menu.findItem(ViewIds.own_bike_option), modes, "BICYCLE", selected);
            IptResultsFragment.updateMenuItem(menu.findItem(ViewIds.shared_scooter_option), modes, "SHARED_SCOOTER", selected);
            IptResultsFragment.updateMenuItem(menu.findItem(ViewIds.shared_bike_option), modes, "SHARED_BIKE", selected);
            IptResultsFragment.updateMenuItem(menu.findItem(ViewIds.shared_moped_option), modes, "SHARED_MOPED", selected);
            IptResultsFragment.updateMenuItem(menu.findItem(ViewIds.shared_car_option), modes, "SHARED_CAR", selected);
            IptResultsFragment.updateMenuItem(menu.findItem(ViewIds.taxi_option), modes, "TAXI", selected);
            // Item selections go back to the same fragment through MenuItemClickListener branch 0.
            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(iptResultsFragment, 0));
            popupMenu.show();
            break;
         case 1:
            MapFragment mapFragment = (MapFragment) this.target;
            int i1 = MapFragment.TYPE_DEFAULT;
            mapFragment.toggleRouteType(VehiclePositionRouteType.METRO);
            break;
         case 2:
            ParkingPurchaseActivity parkingPurchaseActivity = (ParkingPurchaseActivity) this.target;
            int i = ParkingPurchaseActivity.DEFAULT_CODE;
            parkingPurchaseActivity.showSaveCardDialog();
            break;
         case 3:
            ((ParkingSettingsFragment) this.target).binding.expiryMinutes.performLayoutClick();
            break;
         case 4:
            PaymentCardDetailActivity paymentCardDetailActivity = (PaymentCardDetailActivity) this.target;
            int i2 = PaymentCardDetailActivity.DEFAULT_VALUE;
            paymentCardDetailActivity.binding.primarySwitch.toggle();
            break;
         case 5:
            ProfileActivity profileActivity = (ProfileActivity) this.target;
            int i5 = ProfileActivity.DEFAULT_VALUE;
            // profileHelper may be null, in which case the click does nothing.
            BaseAccountFragment profileController = profileActivity.profileHelper;
            if (profileController != null) {
               profileController.openProfileEdit();
            }
            break;
         case 6:
            SearchFragment searchFragment = (SearchFragment) this.target;
            // Swaps the via and to places together with their input fields, and
            // MultiCallbackAdapter2 is given the fragment as its callback.
            searchFragment.animateSwap(searchFragment.viaPlace, searchFragment.toPlace, searchFragment.binding.viaField, searchFragment.binding.toField, new MultiCallbackAdapter2(searchFragment));
            break;
         case 7:
            ((SearchResultAdapter.SearchResultViewHolder) this.target).view.performClick();
            break;
         case 8:
            TicketsBuyActivity ticketsBuyActivity = (TicketsBuyActivity) this.target;
            int i3 = TicketsBuyActivity.EMPTY_CODE;
            // Forwards the click to the screen's action button, so both run the same handler.
            ticketsBuyActivity.binding.actionButton.performClick();
            break;
         case 9:
            TrainFragment trainFragment = (TrainFragment) this.target;
            // Location branches are tried in order: a known last location requests a fresh one,
            // then a missing fine-location permission, then disabled location services; only if
            // none applies does a toast report the location as unknown.
            if (trainFragment.lastLocation != null) {
               trainFragment.mainActivity.requestLastLocation(new CallbackDispatcher(9, trainFragment));
               break;
            } else if (ContextCompat.checkSelfPermission(trainFragment.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
               // isLoaded is set before the permission prompt opens, and the request asks for both
               // fine and coarse location.
               trainFragment.isLoaded = true;
               trainFragment.permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
               break;
            } else if (!DeviceStateUtils.isLocationEnabled(trainFragment.context)) {
               AppState searchState = AppState.instance;
               // Marks on the shared AppState singleton that a location-settings check is pending,
               // before asking the activity for updates.
               searchState.settingsCheckPending = true;
               trainFragment.mainActivity.requestLocationUpdates(false);
               break;
            } else {
               Toast.makeText(trainFragment.context, trainFragment.getString(StringRes.stops_unknown_location), Toast.LENGTH_LONG).show();
               break;
            }
         case 10:
            ValidFromPickerDialog validFromPickerDialog = (ValidFromPickerDialog) this.target;
            String str = ValidFromPickerDialog.BUNDLE_TITLE_KEY;
            // Closes the dialog even if its state was already saved, where a plain dismiss would
            // throw.
            validFromPickerDialog.dismissAllowingStateLoss();
            break;
         default:
            ZonesSelectionActivity zonesSelectionActivity = (ZonesSelectionActivity) this.target;
            int i4 = ZonesSelectionActivity.DEFAULT_VALUE;
            Intent intent = new Intent();
            // The selected zones are copied into a list, joined with commas, formatted and
            // returned as the EXTRA_SELECTED_ZONES extra. setResult must come before finish so the
            // caller receives RESULT_OK with the extra.
            intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_ZONES", TicketUtils.formatZonesForDisplay(TicketUtils.joinOrDash(",", new ArrayList(zonesSelectionActivity.selectedZones))));
            zonesSelectionActivity.setResult(Activity.RESULT_OK, intent);
            zonesSelectionActivity.finish();
            break;
      }
   }
}
