/*
 * Returns a cached marker bitmap for each vehicle marker. The icon comes from the operator's
 * transport mode, and a key combines that icon with the selection state. On a cache miss the badge
 * is drawn with createMarkerIcon and stored in iconMap, which createIconMap starts empty.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.maps.android.clustering.ClusterManager;

import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.mapMarker.BaseMapMarker;
import cz.pelvedex.praguepublictransport.models.mapMarker.IptVehicleMarker;

import java.util.HashMap;

/**
 * Shared vehicles on the map: the icon of the operator's mode in a brand badge, white when the
 * vehicle is selected. Each badge is drawn once, on first use.
 */
public final class VehicleRenderer extends ClusterRendererFactory<IptVehicleMarker> {
    public VehicleRenderer(Context context, GoogleMap map, ClusterManager<IptVehicleMarker> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    public BitmapDescriptor getMarkerIcon(BaseMapMarker marker) {
        IptVehicle vehicle = (IptVehicle) marker.model;
        // Without a vehicle or an operator, iconRes is -1, and the badge then shows a "?" text
        // instead of a drawable.
        int iconRes = vehicle != null && vehicle.getMobilityOperator() != null ? IptMapUtils.getModeIconRes(vehicle.getMobilityOperator().transportModeName) : -1;
        // Doubling the resource id and adding the selected flag gives each icon two distinct keys;
        // iconRes 10 gives 20 unselected and 21 selected, and the missing icon -1 gives -2 and -1.
        int key = iconRes * 2 + (marker.selected ? 1 : 0);
        BitmapDescriptor icon = iconMap.get(key);
        if (icon == null) {
            // Selection swaps the colors, giving a white badge with a brand-colored icon; the last
            // argument is 1.0 when selected and 0.8 otherwise.
            int background = marker.selected ? ColorResources.colorAppWhite : ColorResources.litacka_primary;
            int foreground = marker.selected ? ColorResources.litacka_primary : ColorResources.colorAppWhite;
            icon = createMarkerIcon(context, iconRes == -1 ? null : ContextCompat.getDrawable(context, iconRes), iconRes == -1 ? "?" : null,
                    background, foreground, Integer.MIN_VALUE, context.getResources().getDimension(DimenIds.marker_oval_side_padding), marker.selected ? 1.0f : 0.8f);
            iconMap.put(key, icon);
        }
        return icon;
    }

    @Override
    public HashMap<Integer, BitmapDescriptor> createIconMap(Context context) {
        // Starts an empty map, which getMarkerIcon fills lazily.
        return new HashMap<>();
    }
}
