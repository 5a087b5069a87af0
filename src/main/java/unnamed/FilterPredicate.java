/*
 * Filters items by a criterion whose meaning depends on kind. Kind 0 takes a LatLngBounds and
 * parking polygons, and passes an item only when none of its points fall inside the bounds. Any
 * other kind takes a zone string and passes a pass whose valid zones include that zone.
 */
package unnamed;

import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import cz.pelvedex.praguepublictransport.models.ParkingPolygon;
import cz.pelvedex.praguepublictransport.models.Pass;


import java.util.ArrayList;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final Object criteria;
    public final int kind;

    public FilterPredicate(int kind, Object criteria) {
        this.kind = kind;
        this.criteria = criteria;
    }

    @Override
    public Predicate and(Predicate predicate) {
        int currentKind = this.kind;
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        switch (this.kind) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public Predicate or(Predicate predicate) {
        int currentKind = this.kind;
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object parking) {
        int currentKind = this.kind;
        Object value = this.criteria;
        switch (currentKind) {
            case 0:
                LatLngBounds bounds = (LatLngBounds)value;
                ArrayList<Polygon> polygon = ((ParkingPolygon)parking).polygons;
                // An item with no polygon list always passes.
                if (polygon == null) return true;

                // Only polygons with no point inside the bounds pass.
                for (Polygon polyline : polygon) {
                    for (LatLng latLng : polyline.getPoints()) {
                        // A single point inside the bounds is enough to reject the whole item, so
                        // the loops stop early.
                        if (bounds.contains(latLng)) {
                            return false;
                        }
                    }
                }

                return true;
            default:
                // The criterion must be a String and the item a Pass, or the casts throw; the zone
                // must appear among the zones that splitZones returns.
                String stringObject = (String)value;
                Pass pass = (Pass)parking;
                return TicketUtils.splitZones(pass.getValidZones()).contains(stringObject);

        }
    }
}
