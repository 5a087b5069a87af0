package unnamed;

import cz.pelvedex.praguepublictransport.models.ipt.PtCoupon;

import java.util.function.Predicate;

/**
 * Matches a coupon of the new fare info that has the same content as the given active coupon.
 */
public final class PtCouponPredicate implements Predicate<Object> {
    public final Object coupon;

    public PtCouponPredicate(Object coupon) {
        this.coupon = coupon;
    }

    @Override
    public final boolean test(Object obj) {
        return ((PtCoupon) obj).hasSameContent((PtCoupon) coupon);
    }
}
