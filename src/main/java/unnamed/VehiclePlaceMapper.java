/*
 * Adapts a shared vehicle to a PlaceObject, so a stream of vehicles can be mapped into places.
 */
package unnamed;

import android.content.Context;

import java.util.function.Function;

import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;

/** A nearby shared vehicle as a whisperer place. */
public final class VehiclePlaceMapper implements Function<IptVehicle, PlaceObject> {
    /**
     * The context handed to every PlaceObject this mapper creates.
     */
    public final Context context;

    public VehiclePlaceMapper(Context context) {
        this.context = context;
    }

    @Override
    public final PlaceObject apply(IptVehicle vehicle) {
        // A new PlaceObject is built on each call; nothing is cached.
        return new PlaceObject(context, vehicle);
    }
}
