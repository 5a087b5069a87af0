package unnamed;

import cz.pelvedex.praguepublictransport.models.Product;

import java.util.Comparator;

/** Products of the preferred type first; the others keep their order (ProductRecommender's alternatives). */
public final class PreferredTypeComparator implements Comparator<Product> {
    public final String preferredType;

    public PreferredTypeComparator(String preferredType) {
        this.preferredType = preferredType;
    }

    @Override
    public final int compare(Product first, Product second) {
        return Boolean.compare(!preferredType.equals(first.getType()), !preferredType.equals(second.getType()));
    }
}
