/*
 * Holds a MapFragment as the receiver for bottom-sheet map entrance events; it declares no
 * callback methods itself.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapEntrance;

public final class MapEntranceListener implements BottomSheetMapEntrance.EntranceListener {

    public final MapFragment host;

    public MapEntranceListener(MapFragment mapFragment) {
        this.host = mapFragment;
    }

}
