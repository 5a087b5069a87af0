package unnamed;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.Product;

import java.util.function.Predicate;

/** Keeps the products sold for given zones (a non-empty valid zone list): the region offer. */
public final class NonEmptyZoneFilter implements Predicate<Product> {
    public final int kind;

    public NonEmptyZoneFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Product product) {
        return product != null && !TextUtils.isEmpty(product.getValidZones());
    }
}
