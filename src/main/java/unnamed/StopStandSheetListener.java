package unnamed;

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
   * The lines, nearby and route buttons of the default map open the stop; the header of the
   * stop-picking map picks it (action 0).
   */
  @Override
  public final void onLinesClick(BaseModel stop) {
    owner.onStopOrStandClicked(stop, 1);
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
