package cz.pelvedex.praguepublictransport.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

/**
 * Only the position is final; width and dash pattern can be changed after construction.
 */
public class PolylinePoint {

    public final LatLng position;
    public int width;
    public List<PatternItem> pattern;

    public PolylinePoint(LatLng position, int width, List<PatternItem> pattern) {
        this.position = position;
        this.width = width;
        this.pattern = pattern;
    }
}
