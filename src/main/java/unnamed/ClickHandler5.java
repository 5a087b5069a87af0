/*
 * Handles clicks for several screens through one listener; caseId, fixed at construction, selects
 * the action and decides how target is cast. Cases 0 to 6 open the account profile, hide the
 * parking bottom sheet, show an error dialog, toggle ferry routes, open an expiration popup menu,
 * forward a click to the duration setting and open the parking zones map. Any other id forwards a
 * click to the tickets and passes offer view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingZonesMapActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParking;

public final class ClickHandler5 implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ClickHandler5(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The creator must pair each case id with a target of the matching type; a mismatch fails
        // with a ClassCastException at click time.
        switch (this.caseId) {
            case 0:
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) this.target;
                AnalyticsLogger.instance.logSettingOpen("account_profile", accountSettingsFragment.origin);
                accountSettingsFragment.navigate(new AccountProfileFragment());
                return;
            case 1:
                int i = BottomSheetMapParking.DEFAULT_FLAGS;
                // The listener is cast to ParkingSheetActions to reach its host map fragment, and
                // the sheet is hidden only while that fragment is visible.
                MapFragment fragment = ((ParkingSheetActions) ((BottomSheetMapParking.Listener) this.target)).host;
                if (fragment.isVisible()) {
                    fragment.hideBottomSheet();
                    return;
                }
                return;
            case 2:
                IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) this.target;
                iptRouteDetailFragment.host2.showAlertDialog(iptRouteDetailFragment.getString(StringRes.dialog_error), iptRouteDetailFragment.getString(StringRes.err_unknown_error), -1);
                return;
            case 3:
                MapFragment mapFragment = (MapFragment) this.target;
                int clicks = MapFragment.TYPE_DEFAULT;
                mapFragment.toggleRouteType(VehiclePositionRouteType.FERRY);
                return;
            case 4:
                NotificationSettingsFragment holder = (NotificationSettingsFragment) this.target;
                PopupMenu popupMenu = new PopupMenu(holder.context, view);
                Menu menu = popupMenu.getMenu();
                // Each expiration option value serves as both the item id and its sort order, so
                // the menu lists the options by value and a selected item's id is the option value
                // itself.
                for (int intValue : ParkingUser.EXPIRATION_OPTIONS) {
                    menu.add(0, intValue, intValue, holder.getString(StringRes.product_minutes_remaining, Integer.valueOf(intValue)));
                }
                // Item clicks go to a ClickHandler2 bound to the same fragment.
                popupMenu.setOnMenuItemClickListener(new ClickHandler2(holder));
                popupMenu.show();
                return;
            case 5:
                OwnCarFilterActivity ownCarFilterActivity = (OwnCarFilterActivity) this.target;
                int i2 = OwnCarFilterActivity.DEFAULT_MODE;
                // The click is forwarded to the duration setting's layout view, so it behaves as
                // if that row had been tapped.
                ownCarFilterActivity.binding.durationSetting.getLayoutView().performClick();
                return;
            case 6:
                ParkingFragment parkingFragment = (ParkingFragment) this.target;
                Context context = parkingFragment.context;
                int i3 = ParkingZonesMapActivity.DEFAULT_FLAGS;
                parkingFragment.startActivity(new Intent(context, ParkingZonesMapActivity.class));
                return;
            default:
                TicketsAndPassesSettingsFragment ticketsAndPassesSettingsFragment = (TicketsAndPassesSettingsFragment) this.target;
                // The offer view's click is forwarded only while that view is clickable; otherwise
                // the click does nothing.
                if (ticketsAndPassesSettingsFragment.binding.offerView.getLayoutView().isClickable()) {
                    ticketsAndPassesSettingsFragment.binding.offerView.getLayoutView().performClick();
                    return;
                }
                return;
        }
    }
}
