/*
 * One Predicate class serving two filters, chosen by kind. Kind 0 matches an IptCustomerProfile
 * against the stored profile with isSameAs. Every other kind matches a HistoryObject against a
 * stored PlaceObject. The and, negate and or overrides read kind but return the default Predicate
 * combinations.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.models.HistoryObject;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.ipt.IptCustomerProfile;


import java.util.function.Predicate;

public final class FilterPredicate4 implements Predicate {
    public final int kind;
    public final Object operand;

    public FilterPredicate4(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public Predicate and(Predicate other) {
        int kind = this.kind;
        return Predicate.super.and(other);
    }

    public Predicate negate() {
        int kind = this.kind;
        return Predicate.super.negate();
    }

    public Predicate or(Predicate other) {
        int kind = this.kind;
        return Predicate.super.or(other);
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        Object operand = this.operand;
        switch (kind) {
            case 0:
                IptCustomerProfile filterItem = (IptCustomerProfile) obj;
                return filterItem.isSameAs((IptCustomerProfile) operand);
            // Every kind other than 0 lands here, so operand must be a PlaceObject and obj a
            // HistoryObject, or the casts throw ClassCastException.
            default:
                PlaceObject place = (PlaceObject) operand;
                HistoryObject it = (HistoryObject) obj;
                int defaultIndex = WhispererActivity.DEFAULT_INDEX;
                // A history item passes only when it has a destination, that destination is not
                // the user's location, and its origin equals the stored place by
                // equalsSimpleByIds. For example, an entry with a null destination is rejected
                // before its origin is checked.
                if (it.getTo() == null || it.getTo().isMyLocation() || !place.equalsSimpleByIds(it.getFrom())) {
                    return false;
                }
                return true;
        }
    }
}
