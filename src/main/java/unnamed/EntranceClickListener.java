package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.Entrance;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapEntrance;

/**
 * The entrance sheet's departures, route and select buttons. kind 0 opens the entrance in the
 * search, kind 1 picks it (the stop-picking map). Nothing happens while the map is not visible.
 */
public final class EntranceClickListener implements View.OnClickListener {
    public final int kind;
    public final BottomSheetMapEntrance.EntranceListener listener;
    public final Entrance entrance;

    public EntranceClickListener(int kind, BottomSheetMapEntrance.EntranceListener listener, Entrance entrance) {
        this.kind = kind;
        this.listener = listener;
        this.entrance = entrance;
    }

    @Override
    public final void onClick(View view) {
        MapFragment mapFragment = ((MapEntranceListener) listener).host;
        if (!mapFragment.isVisible()) {
            return;
        }
        PlaceObject place = new PlaceObject(entrance.title, entrance.latitude.doubleValue(), entrance.longitude.doubleValue());
        if (kind == 0) {
            mapFragment.openPlace(mapFragment.mapHost, place, "map_stops");
        } else {
            mapFragment.selectPlaceForSearch(place, "map_stops");
        }
    }
}
