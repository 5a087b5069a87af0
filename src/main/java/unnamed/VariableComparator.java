/*
 * Orders solver variables by ascending id through subtraction, which stays exact while ids are
 * non-negative.
 */
package unnamed;

import java.util.Comparator;

public final class VariableComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        SolverVariable firstVariable = (SolverVariable)first;
        SolverVariable secondVariable = (SolverVariable)second;
        return firstVariable.id - secondVariable.id;
    }
}
