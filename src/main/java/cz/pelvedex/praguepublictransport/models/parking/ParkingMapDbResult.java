/*
 * Bundles the parking lists read from the local database, split by kind, together with optional
 * labels. It is a plain result holder with no behaviour.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the result of a parking data query from the local database.
 */
public class ParkingMapDbResult {
    public final List<Parking> parkings;
    public final List<Parking> carParks;
    public final List<ParkingBike> bikes;
    public final List<ParkingTower> towers;
    public final List<ParkingMachine> machines;
    /**
     * The only non-final field, so it can be replaced after construction.
     */
    public List<String> labels;

    /**
     * Sets only parkings and labels. The other four lists start empty rather than null, so callers
     * can iterate them without checks.
     */
    public ParkingMapDbResult(List<Parking> parkings, List<String> labels) {
        bikes = new ArrayList<>();
        towers = new ArrayList<>();
        machines = new ArrayList<>();
        carParks = new ArrayList<>();
        this.parkings = parkings;
        this.labels = labels;
    }

    /**
     * Takes no labels, so labels stays null.
     */
    public ParkingMapDbResult(ArrayList<Parking> parkings,  List<Parking> carParks, ArrayList<ParkingBike> bikes, ArrayList<ParkingTower> towers, ArrayList<ParkingMachine> machines) {
        this.bikes = bikes;
        this.towers = towers;
        this.machines = machines;
        this.carParks = carParks;
        this.parkings = parkings;
    }

    public ParkingMapDbResult(List<Parking> parkings, List<Parking> carParks, List<ParkingBike> bikes, List<ParkingTower> towers, List<ParkingMachine> machines, ArrayList<String> labels) {
        this.bikes = bikes;
        this.towers = towers;
        this.machines = machines;
        this.carParks = carParks;
        this.parkings = parkings;
        this.labels = labels;
    }
}
