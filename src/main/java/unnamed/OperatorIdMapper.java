/*
 * Turns a mobility operator into its id string, as a java.util.function.Function, for example to
 * collect the ids of a list of operators.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

import java.util.function.Function;

/**
 * Kind 0 maps a mobility operator to its id.
 */
public final class OperatorIdMapper implements Function<IptMobilityOperator, String> {
    public final int kind;

    public OperatorIdMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final String apply(IptMobilityOperator operator) {
        // Reads the id field directly, so a null operator throws NullPointerException.
        return operator.id;
    }
}
