/*
 * Groups one or more marker icons with an optional position and title for a single map marker. The
 * single-icon constructor wraps its icon in an immutable one-element list, so callers always read
 * icons as a list.
 */
package cz.pelvedex.praguepublictransport.models.mapMarker

import com.google.android.gms.maps.model.LatLng
import java.util.Collections

class MarkerOptionsProperty {
    val icons: List<MarkerOptionsIcon>
    val latLng: LatLng?
    val title: String?

    constructor(icon: MarkerOptionsIcon, latLng: LatLng?, title: String?) {
        icons = Collections.singletonList(icon)
        this.latLng = latLng
        this.title = title
    }

    /**
     * Stores the caller's list as it is, so later changes the caller makes to a mutable list show
     * up here.
     */
    constructor(icons: List<MarkerOptionsIcon>, latLng: LatLng?, title: String?) {
        this.icons = icons
        this.latLng = latLng
        this.title = title
    }
}
