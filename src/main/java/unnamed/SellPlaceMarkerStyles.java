/*
 * Builds and picks map marker icons for point-of-sale markers on a clustered map. createIconMap
 * renders each type in two looks, an unselected one under an even key and a selected one under the
 * next odd key, plus two "?" fallback icons under keys 0 and 1. getMarkerIcon reads a marker's
 * PointOfSale type and selected flag, maps the type string to a category and then to one of those
 * keys, and looks the key up in iconMap.
 */
package unnamed;

import com.google.maps.android.clustering.ClusterManager;
import com.google.android.gms.maps.model.BitmapDescriptor;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.google.android.gms.maps.GoogleMap;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.PointOfSale;
import cz.pelvedex.praguepublictransport.models.mapMarker.BaseMapMarker;
import cz.pelvedex.praguepublictransport.models.mapMarker.SellPlaceMarker;

import java.util.HashMap;

public final class SellPlaceMarkerStyles extends ClusterRendererFactory<SellPlaceMarker> {
    public SellPlaceMarkerStyles(Context context, GoogleMap googleMapWrapper, ClusterManager clusterManager) {
        super(context, googleMapWrapper, clusterManager);
    }

    @Override
    public final BitmapDescriptor getMarkerIcon(BaseMapMarker mapMarker) {
        // The cast only checks the marker's class; model and selected are then read from the base
        // marker fields, and model must be a PointOfSale.
        mapMarker = (SellPlaceMarker) mapMarker;
        PointOfSale model = (PointOfSale) mapMarker.model;
        boolean selected = mapMarker.selected;

        // Starts at 1 so that a selected marker without a model gets the selected "?" icon.
        int style = 1;

        if (model != null) {
            String id;

            // An empty or null type skips both switches and gets key 0.
            if (!TextUtils.isEmpty((id = model.type))) {
                // Strings must match exactly, including case; any other non-empty type becomes
                // category 0 and ends at key 0.
                switch (id) {
                    case "trainStation":
                        style = 1;
                        break;
                    case "ticketMachine":
                        style = 2;
                        break;
                    case "carrierOffice":
                        style = 3;
                        break;
                    case "informationCenter":
                        style = 4;
                        break;
                    case "ticketOfficeMetro":
                        style = 5;
                        break;
                    case "chipCardDispense":
                        style = 6;
                        break;
                    default:
                        style = 0;
                        break;
                }

                // This switch turns the type category into a key from createIconMap. For
                // example, category 4 gives key 6, or key 7 when selected.
                switch (style) {
                    case 0:
                        style = 0;
                        break;
                    case 1:
                        style = selected ? 5 : 4;
                        break;
                    case 2:
                        style = selected ? 3 : 2;
                        break;
                    // Example: "carrierOffice" gives category 3, then key 11 when selected or 10
                    // otherwise, both filled from the carrierOffice drawable.
                    case 3:
                        style = selected ? 11 : 10;
                        break;
                    case 4:
                        style = selected ? 7 : 6;
                        break;
                    case 5:
                        style = selected ? 9 : 8;
                        break;
                    case 6:
                        style = selected ? 13 : 12;
                        break;
                    default:
                        style = 0;
                        break;
                }
            } else {
                style = 0;
            }
        } else {
            // Without a model, a selected marker keeps key 1 and an unselected one drops to key 0.
            if (!selected) {
                style = 0;
            }
        }
        // A key that was never put into iconMap, such as one whose drawable could not be created,
        // yields null from the HashMap.
        return iconMap.get(style);
    }

    @Override
    public final HashMap<Integer, BitmapDescriptor> createIconMap(Context appContext) {
        HashMap<Integer, BitmapDescriptor> styles = new HashMap<>();
        // VectorDrawableCompat.create returns null when the resource can't be loaded, and each
        // null drawable leaves its two keys out of the map.
        VectorDrawableCompat busTrainTicket = VectorDrawableCompat.create(appContext.getResources(), DrawableResources2.ic_tickets_ropid, null);
        VectorDrawableCompat ticketMachine = VectorDrawableCompat.create(appContext.getResources(), DrawableResources2.ic_esko_v, null);
        VectorDrawableCompat informationCenter = VectorDrawableCompat.create(appContext.getResources(), DrawableResources2.ic_sell_place_information_center, null);
        VectorDrawableCompat ticketOfficeMetro = VectorDrawableCompat.create(appContext.getResources(), DrawableResources2.ic_metro_a_v, null);
        VectorDrawableCompat carrierOffice = VectorDrawableCompat.create(appContext.getResources(), DrawableResources2.ic_sell_place_carrier_office, null);
        VectorDrawableCompat chipCardDispense = VectorDrawableCompat.create(appContext.getResources(), DrawableResources2.ic_sell_place_chip_card_dispense, null);

        // Unselected icons pair primaryRes then whiteRes with the large padding; selected icons
        // swap the pair and use the smaller padding with a larger last argument, about 1.33 to
        // 1.38 against 0.95 to 1.05.
        int primaryRes = ColorResources.litacka_primary;
        int primary = ContextCompat.getColor(appContext, primaryRes);
        int whiteRes = ColorResources.colorAppWhite;
        int white = ContextCompat.getColor(appContext, whiteRes);
        float largePadding = appContext.getResources().getDimension(DimenIds.marker_oval_side_padding);
        float smallPadding = appContext.getResources().getDimension(DimenIds.marker_oval_side_padding_smaller);


        // Keys 0 and 1 draw the text "?" instead of a drawable and pass a real color where the
        // drawable icons pass Integer.MIN_VALUE.
        styles.put(0, ClusterRendererFactory.createMarkerIcon(appContext, null, "?", primaryRes, whiteRes, primary, largePadding, 1.0f));
        styles.put(1, ClusterRendererFactory.createMarkerIcon(appContext, null, "?", whiteRes, primaryRes, white, smallPadding, 1.38f));

        if (busTrainTicket != null) {
            // One drawable serves both looks, so each icon is built right after its tint is set
            // and before the tint changes to white.
            busTrainTicket.setTint(primary);
            // Only this drawable gets extra padding, 1dp unselected and 1.5dp selected, converted
            // with dpToPx.
            styles.put(2, ClusterRendererFactory.createMarkerIcon(appContext, busTrainTicket, null, primaryRes, whiteRes, Integer.MIN_VALUE, largePadding + AppUtils.dpToPx(appContext, 1.0f), 1.05f));
            busTrainTicket.setTint(white);
            styles.put(3, ClusterRendererFactory.createMarkerIcon(appContext, busTrainTicket, null, whiteRes, primaryRes, Integer.MIN_VALUE, smallPadding + AppUtils.dpToPx(appContext, 1.5f), 1.38f));
        }

        if (ticketMachine != null) {
            ticketMachine.setTint(primary);
            styles.put(4, ClusterRendererFactory.createMarkerIcon(appContext, ticketMachine, null, primaryRes, whiteRes, Integer.MIN_VALUE, largePadding, 0.95f));
            ticketMachine.setTint(white);
            styles.put(5, ClusterRendererFactory.createMarkerIcon(appContext, ticketMachine, null, whiteRes, primaryRes, Integer.MIN_VALUE, smallPadding, 1.33f));
        }

        if (informationCenter != null) {
            informationCenter.setTint(primary);
            styles.put(6, ClusterRendererFactory.createMarkerIcon(appContext, informationCenter, null, primaryRes, whiteRes, Integer.MIN_VALUE, largePadding, 1.0f));
            informationCenter.setTint(white);
            styles.put(7, ClusterRendererFactory.createMarkerIcon(appContext, informationCenter, null, whiteRes, primaryRes, Integer.MIN_VALUE, smallPadding, 1.38f));
        }

        if (ticketOfficeMetro != null) {
            ticketOfficeMetro.setTint(primary);
            styles.put(8, ClusterRendererFactory.createMarkerIcon(appContext, ticketOfficeMetro, null, primaryRes, whiteRes, Integer.MIN_VALUE, largePadding, 1.0f));
            ticketOfficeMetro.setTint(white);
            styles.put(9, ClusterRendererFactory.createMarkerIcon(appContext, ticketOfficeMetro, null, whiteRes, primaryRes, Integer.MIN_VALUE, smallPadding, 1.38f));
        }

        if (carrierOffice != null) {
            carrierOffice.setTint(primary);
            styles.put(10, ClusterRendererFactory.createMarkerIcon(appContext, carrierOffice, null, primaryRes, whiteRes, Integer.MIN_VALUE, largePadding, 1.0f));
            carrierOffice.setTint(white);
            styles.put(11, ClusterRendererFactory.createMarkerIcon(appContext, carrierOffice, null, whiteRes, primaryRes, Integer.MIN_VALUE, smallPadding, 1.38f));
        }

        if (chipCardDispense != null) {
            chipCardDispense.setTint(primary);
            styles.put(12, ClusterRendererFactory.createMarkerIcon(appContext, chipCardDispense, null, primaryRes, whiteRes, Integer.MIN_VALUE, largePadding, 1.0f));
            chipCardDispense.setTint(white);
            styles.put(13, ClusterRendererFactory.createMarkerIcon(appContext, chipCardDispense, null, whiteRes, primaryRes, Integer.MIN_VALUE, smallPadding, 1.38f));
        }

        return styles;
    }
}
