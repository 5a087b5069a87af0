package unnamed;

import java.util.function.Function;

import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType;

/**
 * A route type's code, as the line table stores it.
 */
public final class VehicleTypeMapper implements Function<VehiclePositionRouteType, Integer> {
    @Override
    public final Integer apply(VehiclePositionRouteType type) {
        return type.getCode();
    }
}
