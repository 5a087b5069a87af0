/*
 * This click handler's behaviour is picked by kind, and target is cast to the object that
 * behaviour acts on. Depending on kind, it toggles a switch or an expandable view, hides a visible
 * map bottom sheet, dismisses a dialog helper, clicks a date field, resets a transfer selection,
 * or acts on the main activity's current tab.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TransferFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingFilterActivity;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapEntrance;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapStopStand;

public final class ClickHandler3 implements View.OnClickListener {

    /**
     * Values 0 to 7 each have their own case, and every other value falls to the transfer filter
     * default. target must therefore match the type that the chosen branch casts to.
     */
    public final int kind;

    public final Object target;

    public ClickHandler3(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RopidSwitchView ropidSwitchView = (RopidSwitchView) this.target;
                int i = BaseAdvancedFiltersActivity.DEFAULT_INDEX;
                ropidSwitchView.toggle();
                break;
            case 1:
                int i2 = BottomSheetMapEntrance.DEFAULT_MODE;
                // The sheet is hidden only while the host map fragment is visible; otherwise the
                // click does nothing.
                MapFragment mapFragment = ((MapEntranceListener) ((BottomSheetMapEntrance.EntranceListener) this.target)).host;
                if (mapFragment.isVisible()) {
                    mapFragment.hideBottomSheet();
                }
                break;
            case 2:
                int i3 = BottomSheetMapStopStand.DEFAULT_INDEX;
                MapFragment mapFragment2 = ((StopStandSheetListener) ((BottomSheetMapStopStand.StopStandCallback) this.target)).owner;
                if (mapFragment2.isVisible()) {
                    mapFragment2.hideBottomSheet();
                }
                break;
            case 3:
                ((DialogHelper) this.target).dismiss();
                break;
            case 4:
                int i4 = MainActivity.DEFAULT_TAB_INDEX;
                MainActivity mainActivity = (MainActivity) this.target;
                // On tab 0, the identifier task is cancelled and profile editing opens when an
                // account fragment is set. On tab 1, the task is cancelled, replaced by a new
                // IdentifierCountTask and executed. Any other tab does nothing.
                int i5 = mainActivity.currentTab;
                if (i5 != 0) {
                    if (i5 == 1) {
                        mainActivity.cancelIdentifierTask();
                        mainActivity.identifierTask = mainActivity.new IdentifierCountTask();
                        mainActivity.identifierTask.execute(new Void[0]);
                    }
                } else {
                    mainActivity.cancelIdentifierTask();
                    BaseAccountFragment baseAccountFragment = mainActivity.dialogHelper;
                    if (baseAccountFragment != null) {
                        baseAccountFragment.openProfileEdit();
                    }
                }
                break;
            case 5:
                ((NotificationSettingsFragment) this.target).binding.pushSwitch.toggle();
                break;
            case 6:
                int i6 = ParkingFilterActivity.NONE;
                ((ParkingFilterActivity) this.target).binding.untilDateText.performClick();
                break;
            case 7:
                ((TicketsAndPassesSettingsFragment) this.target).binding.expandableView.toggle();
                break;
            default:
                int i7 = TransferFilterActivity.DEFAULT_INDEX4;
                TransferFilterActivity transferFilterActivity = (TransferFilterActivity) this.target;
                // This always passes -1 as the selection, whatever view was clicked.
                transferFilterActivity.updateTransferTypeSelection(-1);
                break;
        }
    }
}
