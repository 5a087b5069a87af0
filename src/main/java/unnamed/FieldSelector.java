/*
 * Function that reads one field of its argument, chosen by switching_field: 0 returns an
 * IptMobilityOperator's id, and any other value, including 1, returns a HistoryObject's getVia().
 * An argument of the other type throws ClassCastException.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.HistoryObject;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;


import java.util.function.Function;

public final class FieldSelector implements Function {

    public final int switching_field;

    @Override
    public final Object apply(Object obj) {
        int i = this.switching_field;
        if (i == 0) {
            return ((IptMobilityOperator) obj).id;
        } else if (i != 1) {
            return ((HistoryObject) obj).getVia();
        } else {
            return ((HistoryObject) obj).getVia();
        }
    }

    /**
     * The switch has only a default, so every selector composes through Function's own default
     * methods.
     */
    public Function andThen(Function function) {
        switch (this.switching_field) {
            default:
                return Function.super.andThen(function);
        }
    }

    public Function compose(Function function) {
        switch (this.switching_field) {
            default:
                return Function.super.compose(function);
        }
    }

    public FieldSelector(int i) {
        this.switching_field = i;
    }
}
