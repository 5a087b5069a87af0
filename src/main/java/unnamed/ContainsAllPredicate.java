/*
 * Tests a map polygon by putting its points into a hash set and checking that each element of the
 * required list is in it, so point order and repeats in either list do not matter.
 */
package unnamed;


import com.google.android.gms.maps.model.Polygon;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

/**
 * Checks whether the tested item contains all required entries.
 */
@SuppressWarnings("NullableProblems")
public final class ContainsAllPredicate implements Predicate<Polygon> {
    public final List required;

    public ContainsAllPredicate(List required) {
        this.required = required;
    }

    /**
     * and, negate and or only delegate to the Predicate defaults.
     */
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Polygon polyline) {
        HashSet found = new HashSet<>(polyline.getPoints());
        // An empty required list makes every polygon pass.
        return found.containsAll(required);
    }
}
