package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;

import java.util.function.Predicate;

/**
 * Predicate matching route segments by id, payment cards by original payment id,
 * or vehicles lying within 5 km of a position.
 */
public final class TransitPredicate implements Predicate {

    public final int kind;
    public final Object operand;

    public TransitPredicate(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final boolean test(Object object) {

        // Kinds 0 and 1 return inside the switch. Any other kind falls through to the vehicle
        // distance test.
        switch (kind) {

            case 0: {
                IptRouteSegment routeSegment = (IptRouteSegment) operand;
                return ((IptRouteSegment) object).getId().equals(routeSegment.getId());
            }
            case 1: {
                String id = (String) operand;
                // Called on the operand, so a null original payment id on the card yields false
                // rather than throwing.
                return id.equals(((PaymentCard) object).getPaymentIdOriginal());
            }
        }

        LatLng position = (LatLng) operand;
        IptVehicle vehicle = (IptVehicle) object;
        // distance in metres on the Earth sphere
        double distance = SphericalUtil.computeDistanceBetween(position, new LatLng(vehicle.getLat(), vehicle.getLon()));
        // The comparison is strict: a vehicle exactly 5000 m away does not match.
        return distance < 5000.0;
    }
}
