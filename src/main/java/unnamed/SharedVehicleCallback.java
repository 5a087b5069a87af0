/*
 * Shared-vehicle bottom-sheet listener that holds the map fragment owning it in a final field.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapSharedVehicle.SharedVehicleListener;

public final class SharedVehicleCallback implements SharedVehicleListener {
   public final MapFragment owner;

   public SharedVehicleCallback(MapFragment owner) {
      this.owner = owner;
   }
}
