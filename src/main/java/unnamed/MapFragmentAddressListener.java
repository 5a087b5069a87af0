package unnamed;

import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapAddress;

/**
 * The address sheet's listener: the map fragment that shows the sheet and the analytics source of
 * the place shown, if any.
 */
public final class MapFragmentAddressListener implements BottomSheetMapAddress.AddressListener {
    public final MapFragment fragment;
    public final String source;

    public MapFragmentAddressListener(MapFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }
}
