package unnamed;

import java.util.Objects;
import java.util.function.Predicate;

import cz.pelvedex.praguepublictransport.models.Car;

/**
 * Kind 0: the favourite cars other than the one being edited (told apart by licence plate), so
 * the edited car can take its place.
 */
public final class CarFilter implements Predicate<Car> {
    public final int kind;
    public final Car car;

    public CarFilter(int kind, Car car) {
        this.kind = kind;
        this.car = car;
    }

    @Override
    public boolean test(Car other) {
        return !Objects.equals(other.getLicensePlate(), car.getLicensePlate());
    }
}
