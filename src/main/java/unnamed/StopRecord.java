package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;

/**
 * A line of the stops database: its name, CRWS transport type, colour (hex digits without '#') and route,
 * stored as an encoded polyline.
 */
public class StopRecord {
    public String name;
    public int type;
    public String color;
    public String geometry;
    /** Whether the stops-map filter has this line selected; set by the line search (StopNameFilter). */
    public boolean matchedLine;

    private ArrayList<LatLng> points;

    /**
     * The route's points, decoded once; null when the line has no geometry.
     */
    public ArrayList<LatLng> getPoints() {
        if (points == null && geometry != null) {
            points = new ArrayList<>(PolyUtil.decode(geometry));
        }
        return points;
    }
}
