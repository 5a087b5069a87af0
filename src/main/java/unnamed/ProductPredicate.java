/*
 * Accepts a product that is Prague-only, or that has no valid zones and a type listed in
 * TicketUtils.productTypes, or that is a cable car product. The and, negate and or overrides defer
 * to the interface defaults.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Product;


import java.util.function.Predicate;

public final class ProductPredicate implements Predicate {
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
    public final boolean test(Object product) {
        // A null product skips the first checks and is passed to isCableCarProduct as null.
        if (product != null) {
            if (TicketUtils.isPragueOnlyProduct((Product)product) || (((Product)product).getValidZones() == null || ((Product)product).getValidZones().isEmpty()) && TicketUtils.productTypes.contains(((Product)product).getType())) {
                return true;
            }
        }

        return TicketUtils.isCableCarProduct((Product)product);
    }
}
