/*
 * Maps each LogicOperator ordinal to a case number, AND 1, NOT 2 and OR 3, leaving any other
 * constant at 0; a separate try per entry means a missing constant only leaves its own slot at 0.
 */
package unnamed;

public final class LogicOperatorSwitchMap {
    public static final int[] LOGIC_OPERATOR_SWITCH_MAP = new int[LogicOperator.values().length];

    static {
        try {
            LOGIC_OPERATOR_SWITCH_MAP[LogicOperator.AND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            LOGIC_OPERATOR_SWITCH_MAP[LogicOperator.NOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            LOGIC_OPERATOR_SWITCH_MAP[LogicOperator.OR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
