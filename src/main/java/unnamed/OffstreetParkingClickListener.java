/*
 * Click listener linked to the off-street parking bottom sheet. Its handler reads that class's
 * static initMarker and then throws, so it never returns normally.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapOffstreetParking;

public final class OffstreetParkingClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int initMarker = BottomSheetMapOffstreetParking.initMarker;
        throw null;
    }
}
