/*
 * Predicate whose test depends on mode. In mode 0 the operand is a language String and an
 * IptTranslation passes when IptServiceAlert.matchesLanguage accepts the pair. In other modes the
 * operand is the selected Product and a candidate passes when it is the same product by id, and,
 * when both products need zone activation, has the same chosen zones. The and, negate and or
 * overrides hand off to the interface defaults in every mode.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.DbProduct;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.ipt.IptServiceAlert;
import cz.pelvedex.praguepublictransport.models.ipt.IptTranslation;


import java.util.function.Predicate;

public final class ServiceAlertOrProductPredicate implements Predicate {
    public final int mode;
    public final Comparable operand;

    /**
     * The operand comes first and the mode second, the reverse of the field order.
     */
    public ServiceAlertOrProductPredicate(Comparable comparable, int i) {
        this.mode = i;
        this.operand = comparable;
    }

    public Predicate and(Predicate predicate) {
        switch (mode) {
            default:
                return Predicate.super.and(predicate);
        }
    }

    public Predicate negate() {
        switch (mode) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    public Predicate or(Predicate predicate) {
        switch (mode) {
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (mode) {
            case 0:
                String language = (String) operand;
                return IptServiceAlert.matchesLanguage(language, (IptTranslation) obj);
            default:
                DbProduct selectedProduct = (Product) operand;
                DbProduct productToAdd = (Product) obj;
                // Products with different ids never match, whatever their zones.
                if (productToAdd.getId() != selectedProduct.getId()) {
                    return false;
                }
                // When either product does not need zone activation, matching ids are enough.
                if (!productToAdd.isZoneActivationRequired() || !selectedProduct.isZoneActivationRequired()) {
                    return true;
                }
                // Both need zones: a candidate with null zones fails even if the selected
                // product's zones are also null; e.g. equal ids and equal zone lists pass, while
                // the same ids with different zones fail.
                if (productToAdd.getChosenZones() == null || !productToAdd.getChosenZones().equals(selectedProduct.getChosenZones())) {
                    return false;
                }
                return true;
        }
    }
}
