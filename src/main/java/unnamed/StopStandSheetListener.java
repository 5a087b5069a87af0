package unnamed;

import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapStopStand;

public final class StopStandSheetListener implements BottomSheetMapStopStand.StopStandCallback {
  public final MapFragment owner;

  public StopStandSheetListener(MapFragment owner) {
    this.owner = owner;
  }
}
