/*
 * Routes one click to one of several screen actions, picking the branch by kind and casting target
 * to the screen type that branch expects. Cases 0 to 6 and 8 each act on a specific fragment or
 * activity. Any other kind runs the default branch, which treats target as a SearchFragment and
 * resets its advanced filters. Because the cast happens on every click, a target whose type does
 * not match its kind throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.activities.TermsActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

public final class ActionClickListener8
        implements View.OnClickListener
{

    /**
     * Chooses the branch in onClick. Values with no case, such as 7 or 9, fall to the default
     * branch and need a SearchFragment as target.
     */
    public final int kind;
    /**
     * Screen the action runs on. Its runtime type must match the class the chosen branch casts to.
     */
    public final Object target;

    public ActionClickListener8(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind) {
            // Resets search filters: saves a fresh AdvancedFilters made from the initial ones,
            // clears the app-wide copy, then refreshes the filter state and the transport icons.
            default:
                {
                    final SearchFragment _self = (SearchFragment)target;
                    _self.settings.saveAdvancedFilters(new AdvancedFilters(_self.settings.getInitialAdvancedFilters()));
                    // Both stores are reset before the two refresh calls, so those calls run with
                    // the filters already cleared.
                    AppState.instance.advancedFilters = null;
                    _self.onFilterUpdated();
                    _self.updateTransportIcons();
                    break;
                }
            case 4:
                {
                    // Shows the inspection warning as a plain alert built from two string
                    // resources.
                    final PassDetailFragment _self = (PassDetailFragment)target;
                    _self.activity.showAlertDialog(_self.getString(StringRes.passes_detail_inspection_warning_dialog_title),
                            _self.getString(StringRes.passes_detail_inspection_warning_dialog_msg), -1);
                    break;
                }
            case 0:
                ((IptResultsFragment)target).startSearch();
                break;
            case 8:
                {
                    // The terms screen's agree button hands the account, now consenting, back to the login.
                    final TermsActivity _self = (TermsActivity)target;
                    _self.account.setHasTermsAccepted(true);
                    _self.setResult(Activity.RESULT_OK, new Intent().putExtra("bundle_account", _self.account));
                    _self.finish();
                    break;
                }
            case 6:
                {
                    final RegisterAsIdentifierActivity _self = (RegisterAsIdentifierActivity)target;
                    // The builder is filled in field by field, and attachDialog then shows the
                    // "not supported" dialog with a single OK button.
                    final MessageDialogFragment.MessageDialogBuilder _builder = MessageDialogFragment.newBuilder(_self, _self.getSupportFragmentManager());
                    _builder.title = _self.getString(StringRes.register_as_identifier_not_supported_dialog_title);
                    _builder.message = _self.getString(StringRes.register_as_identifier_not_supported_dialog_msg);
                    _builder.positiveButton = _self.getString(StringRes.dialog_ok);
                    // The back action can cancel it, but a tap outside the dialog cannot.
                    _builder.cancelable = true;
                    _builder.canceledOnTouchOutside = false;
                    _builder.requestCode = 709;
                    _self.attachDialog(_builder);
                    break;
                }
            case 3:
                {
                    final ParkingSettingsFragment _self = (ParkingSettingsFragment)target;
                    // The popup is anchored to the clicked view, so it opens next to the button.
                    final PopupMenu _popup = new PopupMenu(_self.context, v);
                    final Menu _menu = _popup.getMenu();
                    // Each option becomes an item whose id and order both equal its minutes, so
                    // items sort by minutes and the listener can read the minutes back from the
                    // id. For example, 15 gives id 15 and order 15, titled with the
                    // minutes-remaining string formatted with 15.
                    for (int _minutes : ParkingUser.EXPIRATION_OPTIONS) {
                        _menu.add(0, _minutes, _minutes, _self.getString(StringRes.product_minutes_remaining, Integer.valueOf(_minutes)));
                    }
                    _popup.setOnMenuItemClickListener(new AlertMinutesMenuListener(_self));
                    _popup.show();
                    break;
                }
            case 1:
                {
                    final MapFragment _self = (MapFragment)target;
                    // Before the map is ready, the click is ignored.
                    if (_self.googleMap == null) {
                        break;
                    }
                    final String _newTypeName;
                    // Toggles between the Google Maps types 2 (satellite) and 1 (normal). The
                    // button then shows the icon of the type the next click would switch to: from
                    // satellite, the map goes normal, the icon goes satellite, and "basic" is
                    // logged.
                    if (_self.googleMap.getMapType() == 2) {
                        _self.googleMap.setMapType(1);
                        _self.loadMapTypeIcon(((MapFragmentBinding)_self.binding).mapTypeButton, DrawableResources2.ic_map_type_satellite);
                        _newTypeName = "basic";
                    } else {
                        _self.googleMap.setMapType(2);
                        _self.loadMapTypeIcon(((MapFragmentBinding)_self.binding).mapTypeButton, DrawableResources2.ic_map_type_normal);
                        _newTypeName = "satellite";
                    }
                    // Logging is skipped when the fragment reports no map name. Otherwise a
                    // "layer_map_change" event records that name and the new layer.
                    if (TextUtils.isEmpty(_self.getAnalyticsMapType())) {
                        break;
                    }
                    final AnalyticsLogger _logger = AnalyticsLogger.instance;
                    final Bundle _params = new Bundle();
                    _params.putString("map", _self.getAnalyticsMapType());
                    _params.putString("layer", _newTypeName);
                    _logger.logEvent("layer_map_change", _params);
                    break;
                }
            case 5:
                ((PaymentCardDetailActivity)target).binding.secondarySwitch.toggle();
                break;
            case 2:
                {
                    final ParkingPurchaseActivity _self = (ParkingPurchaseActivity)target;
                    // With no saved section, asks for a favorite name in an edit-text dialog.
                    // Otherwise it removes the favorite mark.
                    if (_self.parkingSection == null) {
                        final DialogHelper _dialog = DialogHelper.createEditTextDialog(1, _self.getString(StringRes.parking_dialog_save_to_favorites_title),
                                _self.getString(StringRes.parking_dialog_save_to_favorites_msg),
                                _self.getString(StringRes.parking_dialog_save_to_favorites_hint), null,
                                _self.getString(StringRes.parking_dialog_save_to_favorites_error));
                        _dialog.listener = new CallbackDispatcher(5, _self);
                        // Hides the keyboard before the dialog is added.
                        AppUtilsKt.hideKeyboard(_self);
                        final FragmentManager _manager = _self.getSupportFragmentManager();
                        final FragmentTransaction _transaction = _manager.beginTransaction();
                        _transaction.add(_dialog, "cz.pelvedex.praguepublictransport.dialogs.EdittextDialog.SAVE_PARKING_DIALOG");
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity has saved its state, where a plain commit would throw.
                        _transaction.commitAllowingStateLoss();
                    } else {
                        // Clears the section and the favorite flag on the session layout, then
                        // calls updateFavoriteParking with the now-null section and the parking's
                        // name and filter.
                        _self.parkingSection = null;
                        _self.binding.sessionInfoLayout.setFavorite(false);
                        ParkingViewUtils.updateFavoriteParking(_self.parkingSection, _self.parking.getName(), _self.parking.getFilter());
                    }
                }
        }
    }
}
