/*
 * Compares Product objects. indexOf gives −1 for a type missing from the list, so unlisted types
 * sort before all listed ones. For example, with [A, B], a B at 10 follows an A at 50, and two A
 * items are ordered by ascending price through Double.compare.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.DbProduct;
import cz.pelvedex.praguepublictransport.models.Product;

import java.util.ArrayList;
import java.util.Comparator;

// Orders products by the position of their type in the given list, then by price.
public final class ProductComparator implements Comparator {

    public final ArrayList typeOrder;

    public ProductComparator(ArrayList arrayList) {
        this.typeOrder = arrayList;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        DbProduct dbProduct = (Product) obj;
        DbProduct dbProduct2 = (Product) obj2;
        ArrayList arrayList = this.typeOrder;
        int indexOf = arrayList.indexOf(dbProduct.getType());
        int indexOf2 = arrayList.indexOf(dbProduct2.getType());
        return indexOf != indexOf2 ? Integer.compare(indexOf, indexOf2) : Double.compare(dbProduct.getPrice(), dbProduct2.getPrice());
    }
}
