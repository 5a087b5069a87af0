/*
 * Routes clicks for four different actions through one listener. kind picks the action, and first
 * and second hold the two objects that action casts to. Kind 0 opens the own-car filter screen
 * through a result launcher. Kind 1 hands a place to the map fragment's search, and kind 2 opens a
 * vehicle's mobility operator detail. Both of these act only while their fragment is visible. Any
 * other kind builds a popup menu of identifier options whose items depend on expiry, block state,
 * type and personalization.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.MobilityOperatorDetailActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapAddress;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapSharedVehicle;

import java.util.Date;

public final class MultiActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionClickListener3(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                AdvancedOptionsActivity advancedOptionsActivity = (AdvancedOptionsActivity) first;
                ActivityResultLauncher resultLauncher = (ActivityResultLauncher) second;
                int activityDefault = AdvancedOptionsActivity.DEFAULT_VALUE;
                // The intent carries both the initial and the current filters, so the filter
                // screen can compare edits against the starting state.
                resultLauncher.launch(BaseAdvancedFiltersActivity.createIntent(advancedOptionsActivity, OwnCarFilterActivity.class, advancedOptionsActivity.initialFilters, advancedOptionsActivity.currentFilters));
                return;
            case 1:
                BottomSheetMapAddress.AddressListener addressListener = (BottomSheetMapAddress.AddressListener) first;
                PlaceObject placeObject = (PlaceObject) second;
                int addressMode = BottomSheetMapAddress.DEFAULT_MODE;
                // The listener must be a MapFragmentAddressListener; any other implementation
                // fails this cast with ClassCastException.
                MapFragmentAddressListener addressListenerHost = (MapFragmentAddressListener) addressListener;
                MapFragment mapFragment = addressListenerHost.fragment;
                // When the fragment is not visible the click is silently ignored.
                if (mapFragment.isVisible()) {
                    mapFragment.selectPlaceForSearch(placeObject, addressListenerHost.source);
                    return;
                }
                return;
            case 2:
                BottomSheetMapSharedVehicle.SharedVehicleListener sharedVehicleListener = (BottomSheetMapSharedVehicle.SharedVehicleListener) first;
                IptVehicle iptVehicle = (IptVehicle) second;
                int vehicleDefault = BottomSheetMapSharedVehicle.DEFAULT_VALUE;
                SharedVehicleCallback sharedVehicleCallback = (SharedVehicleCallback) sharedVehicleListener;
                MapFragment ownerFragment = sharedVehicleCallback.owner;
                if (ownerFragment.isVisible()) {
                    // The operator object and its name are passed separately, with the last two
                    // intent arguments left null.
                    ownerFragment.startActivity(MobilityOperatorDetailActivity.newIntent(ownerFragment.context, iptVehicle.getMobilityOperator(), iptVehicle.getMobilityOperator().name, null, null));
                    return;
                }
                return;
            default:
                ListPresenter.IdentifierViewHolder identifierViewHolder = (ListPresenter.IdentifierViewHolder) first;
                Identifier identifier = (Identifier) second;
                // The adapter's context must be an Activity for the isFinishing check below.
                HeaderedListAdapter headeredListAdapter = (HeaderedListAdapter) identifierViewHolder.getBindingAdapter();
                // No menu is shown for a finishing activity.
                if (!((Activity) headeredListAdapter.context).isFinishing()) {
                    PopupMenu popupMenu = new PopupMenu(headeredListAdapter.context, identifierViewHolder.expirationView);
                    popupMenu.inflate(MenuRes.menu_identifier_options);
                    // findItem returns null when the inflated menu lacks an id, so every use below
                    // is null-guarded.
                    MenuItem typeItem = popupMenu.getMenu().findItem(ViewIds.identifier_type);
                    MenuItem blockItem = popupMenu.getMenu().findItem(ViewIds.identifier_un_block);
                    MenuItem renameItem = popupMenu.getMenu().findItem(ViewIds.identifier_rename);
                    MenuItem personalizeItem = popupMenu.getMenu().findItem(ViewIds.identifier_personalize);
                    MenuItem buyPassItem = popupMenu.getMenu().findItem(ViewIds.identifier_buy_pass);
                    if (typeItem != null) {
                        typeItem.setTitle(identifierViewHolder.getStringRes(identifier.isPersonalized() ? StringRes.identifier_type_personalized : StringRes.identifier_type_anonymous));
                    }
                    // An identifier with no validUntil is treated as never expired.
                    Date validUntil = identifier.getValidUntil();
                    boolean expired = false;
                    if (validUntil != null) {
                        ServerClock serverClock = ServerClock.instance;
                        // If the server clock was never initialized, an error is reported and no
                        // menu is shown at all.
                        if (serverClock == null) {
                            Logger2.reportError("ServerTime not initialized. Call init(context) first.");
                            return;
                        }
                        // Expiry uses strict after, so an identifier whose validUntil equals the
                        // current server time still counts as valid.
                        expired = serverClock.now().after(identifier.getValidUntil());
                    }
                    if (expired) {
                        // An expired identifier offers no actions besides its type.
                        if (blockItem != null) {
                            blockItem.setVisible(false);
                        }
                        if (renameItem != null) {
                            renameItem.setVisible(false);
                        }
                        if (personalizeItem != null) {
                            personalizeItem.setVisible(false);
                        }
                        if (buyPassItem != null) {
                            // Unlike the other items, buy-pass stays visible but disabled.
                            buyPassItem.setEnabled(false);
                        }
                    } else {
                        if (blockItem != null) {
                            int optionTitle;
                            // TextUtils.isEmpty is true for both null and "". So an identifier
                            // with no cancel reason is shown as blockable, and one with any reason
                            // as unblockable.
                            if (TextUtils.isEmpty(identifier.getCancelReason())) {
                                optionTitle = StringRes.identifier_option_block;
                            } else {
                                optionTitle = StringRes.identifier_option_unblock;
                            }
                            blockItem.setTitle(identifierViewHolder.getStringRes(optionTitle));
                        }
                        if (renameItem != null) {
                            // Rename is offered only for identifiers that are not blocked.
                            renameItem.setVisible(TextUtils.isEmpty(identifier.getCancelReason()));
                        }
                        if (personalizeItem != null) {
                            boolean personalizable;
                            // All three conditions must hold: not blocked, type not equal to the
                            // excluded literal, and not already personalized. For example, an
                            // anonymous identifier of any other type with no cancel reason shows
                            // the item.
                            if (TextUtils.isEmpty(identifier.getCancelReason()) && !"litacka".equals(identifier.getType()) && !identifier.isPersonalized()) {
                                personalizable = true;
                            } else {
                                personalizable = false;
                            }
                            personalizeItem.setVisible(personalizable);
                        }
                        if (buyPassItem != null) {
                            // Buying a pass stays possible only while the identifier is not
                            // blocked.
                            buyPassItem.setEnabled(TextUtils.isEmpty(identifier.getCancelReason()));
                        }
                    }
                    // The menu listener gets the same holder and identifier, so selected actions
                    // act on the row that was tapped.
                    popupMenu.setOnMenuItemClickListener(new IdentifierActionListener(identifierViewHolder, identifier));
                    popupMenu.show();
                    return;
                }
                return;
        }
    }
}
