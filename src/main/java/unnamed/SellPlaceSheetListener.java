package unnamed;

import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapSellPlace;

/**
 * The point-of-sale sheet's listener: the map fragment that shows the sheet.
 */
public final class SellPlaceSheetListener implements BottomSheetMapSellPlace.SellPlaceListener {
    public final MapFragment fragment;

    public SellPlaceSheetListener(MapFragment fragment) {
        this.fragment = fragment;
    }
}
