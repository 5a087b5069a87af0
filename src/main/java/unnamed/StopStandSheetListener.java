package unnamed;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapStopStand;

public final class StopStandSheetListener implements BottomSheetMapStopStand.StopStandCallback {
  public final MapFragment owner;

  public StopStandSheetListener(MapFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onCloseClick() {
    if (owner.isVisible()) {
      owner.hideBottomSheet();
    }
  }

  /**
   * The lines button of the default map shows the stop's departures, its nearby and route buttons
   * open the stop; the header of the stop-picking map picks it (action 0). A departures page already
   * in view synced as its tab came back, before the stop was handed on, so it syncs again; a page
   * not made yet takes the stop when it is made.
   */
  @Override
  public final void onLinesClick(BaseModel stop) {
    MainActivity main = (MainActivity) owner.getActivity();
    main.showDepartures(stop, false);
    if (main.connectionsFragment.departuresFragment != null) {
      main.connectionsFragment.departuresFragment.refreshOnVisible(false);
    }
  }

  @Override
  public final void onNearbyStopsClick(BaseModel stop) {
    owner.onStopOrStandClicked(stop, owner.mapType == 1 ? 0 : 1);
  }

  @Override
  public final void onPlanRouteDestinationClick(BaseModel stop, String name) {
    owner.onStopOrStandClicked(stop, 1);
  }
}
