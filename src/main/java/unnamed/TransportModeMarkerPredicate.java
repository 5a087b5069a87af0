package unnamed;

import java.util.function.Predicate;

import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.mapMarker.IptVehicleMarker;

/**
 * The markers of the vehicles of one shared mode ("SHARED_BIKE", "SHARED_SCOOTER", "SHARED_MOPED",
 * "SHARED_CAR"), told by the vehicle type's form factor.
 */
public final class TransportModeMarkerPredicate implements Predicate<IptVehicleMarker> {
    public final String transportMode;

    public TransportModeMarkerPredicate(String transportMode) {
        this.transportMode = transportMode;
    }

    @Override
    public final boolean test(IptVehicleMarker marker) {
        IptVehicle vehicle = marker.model;
        if (vehicle == null || vehicle.getVehicleType() == null || vehicle.getVehicleType().getFormFactor() == null) {
            return false;
        }
        String formFactor = vehicle.getVehicleType().getFormFactor();
        return transportMode.equals("SHARED_" + ("BICYCLE".equals(formFactor) ? "BIKE" : formFactor));
    }
}
