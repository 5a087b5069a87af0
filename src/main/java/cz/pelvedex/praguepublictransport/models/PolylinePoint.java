package cz.pelvedex.praguepublictransport.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

/**
 * Only the location is final; colour and dash pattern can be changed after construction.
 */
public class PolylinePoint {

    public final LatLng location;
    public int color;
    public List<PatternItem> pattern;

    public PolylinePoint(LatLng location, int color, List<PatternItem> pattern) {
        this.location = location;
        this.color = color;
        this.pattern = pattern;
    }
}
