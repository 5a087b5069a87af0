/*
 * Predicate that passes a ParkingSection only when its place code differs from the one given at
 * construction, so filtering with it drops the sections that have that code.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;


import java.util.function.Predicate;

public final class PlaceCodeNotEqualsPredicate implements Predicate<Object> {
    public final String placeCode;

    public PlaceCodeNotEqualsPredicate(String str) {
        placeCode = str;
    }

    /**
     * The three combinator overrides only delegate to the interface defaults.
     */
    @Override // java.util.function.Predicate
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override // java.util.function.Predicate
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override // java.util.function.Predicate
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // A non-ParkingSection argument throws ClassCastException, and a section whose place code
        // is null throws NullPointerException.
        return !((ParkingSection) obj).getPlaceCode().equals(placeCode);
    }
}
