/*
 * Turns each parking it is given into a PlaceObject built with the stored context and appends it
 * to the shared places list, so a forEach over parkings fills that list in their order.
 */
package unnamed;

import android.content.Context;

import cz.pelvedex.praguepublictransport.models.parking.Parking;

import java.util.List;
import java.util.function.Consumer;

import cz.pelvedex.praguepublictransport.models.PlaceObject;

/** Adds the found parking to the whisperer's list as a place. */
public final class ParkingPlaceAdder implements Consumer<Parking> {
    public final Context context;
    public final List<PlaceObject> places;

    public ParkingPlaceAdder(Context context, List<PlaceObject> places) {
        this.context = context;
        this.places = places;
    }

    @Override
    public final void accept(Parking parking) {
        places.add(new PlaceObject(context, parking));
    }
}
