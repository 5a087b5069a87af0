/*
 * Groups the map polygons drawn for one parking zone, so that hiding and restyling apply to all of
 * them at once.
 */
package cz.pelvedex.praguepublictransport.models;

import androidx.annotation.ColorInt;

import com.google.android.gms.maps.model.PatternItem;

import unnamed.MapPolygon;

import java.util.ArrayList;
import java.util.List;

public class ParkingZonePolygon {
    private List<MapPolygon> polygons = new ArrayList<>();

    public ParkingZonePolygon() {
    }

    public void addPolygon(MapPolygon polygon) {
        // Re-creates the list if it is null, so adding always succeeds.
        if (polygons == null) {
            polygons = new ArrayList<>();
        }
        // Duplicates are skipped by equals, so the same polygon is never styled or hidden twice.
        if (!polygons.contains(polygon)) {
            polygons.add(polygon);
        }
    }

    public List<MapPolygon> getPolygons() {
        return polygons;
    }

    public void hideAll() {
        if (polygons != null) {
            for (MapPolygon polygon : polygons) {
                polygon.hide();
            }
        }
    }

    /**
     * Every polygon gets the same colour and stroke pattern; a null list makes this a no-op.
     */
    public void applyStyle(@ColorInt int color, List<PatternItem> pattern) {
        if (polygons != null) {
            for (MapPolygon polygon : polygons) {
                polygon.setColor(color);
                polygon.setPattern(pattern);
            }
        }
    }
}
