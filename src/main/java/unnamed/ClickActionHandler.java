/*
 * A single click listener that runs one of twelve actions, chosen by actionType, on the object
 * stored in target. Values 0 to 10 each select a case, and every other value falls to the default.
 * Each case casts target, and case 10 also the clicked view, to the type it needs, so a mismatched
 * pair fails with a ClassCastException on click. Both fields are fixed at construction, so one
 * instance always does the same thing.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.TransferFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapAddress;

import java.util.Iterator;

public final class ClickActionHandler implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ClickActionHandler(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                BottomSheetMapAddress.AddressListener listener = (BottomSheetMapAddress.AddressListener) this.target;
                int mode = BottomSheetMapAddress.DEFAULT_MODE;
                // The listener must be a MapFragmentAddressListener. The bottom sheet is hidden
                // only while its fragment is visible, so a click on a hidden fragment does
                // nothing.
                MapFragment fragment = ((MapFragmentAddressListener) listener).fragment;
                if (fragment.isVisible()) {
                    fragment.hideBottomSheet();
                }
                break;
            }
            case 1: {
                ConnectionDetailFragment detailFragment = (ConnectionDetailFragment) this.target;
                if (!detailFragment.binding.swipeRefresh.isRefreshing()) {
                    // The event is logged before the reload starts. Nothing happens while
                    // the list is refreshing.
                    AnalyticsLogger.instance.logEventWithType("route_update", "crws");
                    detailFragment.loadConnection("TASK_UPDATE_CONNECTION");
                }
                break;
            }
            case 2: {
                OfflineDataFragment info2Fragment = (OfflineDataFragment) this.target;
                // The popup is anchored to the fragment's menuAnchor view, and taps on its items
                // go to a DatabaseMenuItemListener built around the same fragment.
                PopupMenu popupMenu = new PopupMenu(info2Fragment.context, info2Fragment.binding.menuAnchor);
                popupMenu.getMenuInflater().inflate(MenuRes.menu_database_update_check, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new DatabaseMenuItemListener(info2Fragment));
                popupMenu.show();
                break;
            }
            case 3: {
                View fadingView = (View) this.target;
                // Fades the view from fully opaque to fully transparent over 400 ms. setFillAfter
                // keeps it transparent after the animation ends, and the FadeOutListener receives
                // the same view.
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(400);
                animation.setFillAfter(true);
                animation.setAnimationListener(new FadeOutListener(fadingView));
                fadingView.startAnimation(animation);
                break;
            }
            case 4: {
                IdentifierSelectionFragment selectionFragment = (IdentifierSelectionFragment) this.target;
                // In move mode the list scan below is skipped. With no listener nothing happens.
                // Otherwise a missing or refused selection reports selectedId through
                // onPositionChanged, and an accepted one requests dismissal.
                if ("move".equals((Object) selectionFragment.type)) {
                    IdentifierSelectionFragment.IdentifierSelectionListener listener2 = selectionFragment.listener;
                    if (listener2 != null) {
                        Identifier identifier = selectionFragment.selectedIdentifier;
                        if (identifier == null || !listener2.canSelectIdentifier(identifier)) {
                            selectionFragment.listener.onPositionChanged(selectionFragment.selectedId);
                            break;
                        } else {
                            selectionFragment.listener.onDismissRequested();
                            return;
                        }
                    }
                } else {
                    // A null identifier list ends the click with no callback at all, even when a
                    // listener is set.
                    if (selectionFragment.identifiers != null) {
                        Iterator<Identifier> it = selectionFragment.identifiers.iterator();
                        boolean showBetterIdentifierDialog = false;
                        boolean otherHasActivePasses = false;
                        // the dialog is offered only if the selected identifier has no active passes but another one has
                        while (true) {
                            // Reaching the end turns the result into otherHasActivePasses, while
                            // meeting the selected identifier with passes exits early with false.
                            // Example with selected id 1: [id 1 with 0 passes, id 2 with 3 passes]
                            // ends with true. [id 2 with 3 passes, id 1 with 2 passes] breaks at
                            // id 1 and gives false, though id 2 was already counted.
                            if (!it.hasNext()) {
                                showBetterIdentifierDialog = otherHasActivePasses;
                                break;
                            }
                            Identifier identifier2 = it.next();
                            if (identifier2.getId() != selectionFragment.selectedId) {
                                if (!otherHasActivePasses && identifier2.getActivePassesCount() > 0) {
                                    otherHasActivePasses = true;
                                }
                            } else if (identifier2.getActivePassesCount() > 0) {
                                break;
                            }
                        }
                        Identifier identifier3 = selectionFragment.selectedIdentifier;
                        // An accepted selection always dismisses, whatever the scan found.
                        // Otherwise the warning dialog wins if the scan asked for it. Failing
                        // that, the listener, when present, gets onActionButtonClicked with the
                        // selection, which may be null.
                        if (identifier3 == null || selectionFragment.listener == null || !selectionFragment.listener.canSelectIdentifier(identifier3)) {
                            if (!showBetterIdentifierDialog) {
                                IdentifierSelectionFragment.IdentifierSelectionListener listener3 = selectionFragment.listener;
                                if (listener3 != null) {
                                    listener3.onActionButtonClicked(selectionFragment.selectedIdentifier);
                                    break;
                                }
                            } else {
                                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(selectionFragment.context, selectionFragment.getParentFragmentManager());
                                builder.title = selectionFragment.getString(StringRes.dialog_warning);
                                builder.message = selectionFragment.getString(StringRes.identifier_selection_better_identifier_dialog_msg);
                                builder.positiveButton = selectionFragment.getString(StringRes.dialog_continue);
                                builder.negativeButton = selectionFragment.getString(StringRes.dialog_cancel);
                                // The dialog is built with this fragment as its target under
                                // request code 715 and is attached through the fragment's
                                // activity.
                                MessageDialogFragment.MessageDialogBuilder setTargetFragment = (MessageDialogFragment.MessageDialogBuilder) builder.setTargetFragment(selectionFragment, 715);
                                selectionFragment.activity.attachDialog(setTargetFragment);
                                return;
                            }
                        } else {
                            selectionFragment.listener.onDismissRequested();
                            return;
                        }
                    } else {
                        return;
                    }
                }
                break;
            }
            case 5: {
                IptRouteSegmentDetailFragment segmentDetailFragment = (IptRouteSegmentDetailFragment) this.target;
                if (segmentDetailFragment.googleMap != null) {
                    // Toggles between map types 2 and 1: type 2 switches to 1, and any other type
                    // switches to 2, each loading a different icon into the map type button. With
                    // no map yet, a click changes nothing.
                    if (segmentDetailFragment.googleMap.getMapType() == 2) {
                        segmentDetailFragment.googleMap.setMapType(1);
                        segmentDetailFragment.loadMapIcon(segmentDetailFragment.binding.mapTypeButton, DrawableResources2.ic_map_type_satellite);
                    } else {
                        segmentDetailFragment.googleMap.setMapType(2);
                        segmentDetailFragment.loadMapIcon(segmentDetailFragment.binding.mapTypeButton, DrawableResources2.ic_map_type_normal);
                    }
                }
                break;
            }
            case 6: {
                ((MoreFragment) this.target).navigate(new AboutFragment());
                break;
            }
            case 7: {
                ParkingFilterActivity parkingFilterActivity = (ParkingFilterActivity) this.target;
                int none = ParkingFilterActivity.NONE;
                // settingUntilDate is cleared before the picker opens with fromDate and true.
                parkingFilterActivity.settingUntilDate = false;
                parkingFilterActivity.showDatePicker(parkingFilterActivity.fromDate, true);
                break;
            }
            case 8: {
                ParkingTowerPurchaseActivity purchaseActivity = (ParkingTowerPurchaseActivity) this.target;
                int defaultValue = ParkingTowerPurchaseActivity.DEFAULT_VALUE;
                // performClick toggles the checkbox and runs its own click handling, so a tap here
                // has the same effect as a tap on the checkbox itself.
                purchaseActivity.binding.saveCardCheckBox.performClick();
                break;
            }
            case 9: {
                ((AccountProfileFragment) this.target).showPhotoOptions(true);
                break;
            }
            case 10: {
                TicketsAndPassesSettingsFragment passesSettingsFragment = (TicketsAndPassesSettingsFragment) this.target;
                // Here v itself must be a SwitchCompat. A CompoundButton toggles before its click
                // listener runs, so isChecked() already gives the new state.
                CompoundButton button = (SwitchCompat) v;
                // Alarms change only when onAlertSwitchChanged returns true: checked reloads them,
                // and unchecked clears them all.
                if (passesSettingsFragment.onAlertSwitchChanged(StringRes.ticket_expiration_notification_channel_id, StringRes.notification_channel_ticket_expiration_name, button.isChecked())) {
                    if (button.isChecked()) {
                        TicketAlarmScheduler.getInstance().reload();
                    } else {
                        TicketAlarmScheduler.getInstance().clearAll();
                    }
                }
                break;
            }
            default: {
                // Any actionType outside 0 to 10 lands here and calls updateInterchangesSelection
                // with 4.
                TransferFilterActivity transferFilterActivity = (TransferFilterActivity) this.target;
                int defaultIndex = TransferFilterActivity.DEFAULT_INDEX4;
                transferFilterActivity.updateInterchangesSelection(4);
                break;
            }
        }
    }
}
