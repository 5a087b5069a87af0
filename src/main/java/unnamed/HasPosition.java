/*
 * Contract for anything that can report its map position as a LatLng.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public interface HasPosition {
    LatLng getPosition();
}
