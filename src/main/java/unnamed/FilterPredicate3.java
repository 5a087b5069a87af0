/*
 * Implements one Predicate whose test depends on id, with the operand held in lifecycle. Id 0
 * checks list membership, 1 compares licence plates, 2 compares vehicle type ids, and any other id
 * matches a regex against a normalized place name. The combinators and, or and negate act as the
 * interface defaults for every id.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicleType;


import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public final class FilterPredicate3 implements Predicate<Object> {
    /**
     * Chooses the branch in test; it must agree with the runtime type stored in lifecycle.
     */
    public final int id;
    /**
     * Holds the operand for the chosen branch: a List, a String, an IptVehicle or a Pattern. A
     * mismatched type throws ClassCastException in test.
     */
    public final Object lifecycle;

    public FilterPredicate3(int i, Object obj) {
        this.id = i;
        this.lifecycle = obj;
    }

    @Override // java.util.function.Predicate
    public Predicate and(Predicate predicate) {
        switch (this.id) {
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public Predicate negate() {
        switch (this.id) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override // java.util.function.Predicate
    public Predicate or(Predicate predicate) {
        switch (this.id) {
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.id) {
            case 0:
                return ((List) this.lifecycle).contains((String) obj);
            case 1:
                return ((String) this.lifecycle).equals(((Car) obj).getLicensePlate());
            case 2:
                return ((IptVehicle) this.lifecycle).getVehicleTypeId().equals(((IptVehicleType) obj).getVehicleTypeId());
            default:
                // The name is normalized and lowercased, each non-alphanumeric character becomes a
                // space, then it is trimmed and runs of spaces collapse. For example "Main  St."
                // becomes "main st", and find() succeeds if the pattern occurs anywhere in it.
                return ((Pattern) this.lifecycle).matcher(StringNormalizer.normalize(((PlaceObject) obj).getName()).toLowerCase().replaceAll("[^a-zA-Z0-9]", " ").trim().replaceAll(" +", " ")).find();
        }
    }
}
