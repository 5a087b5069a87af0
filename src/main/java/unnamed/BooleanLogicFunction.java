/*
 * Evaluates and, or and not, with short-circuit evaluation. "and" returns the first argument's
 * value when it is false, otherwise the second's; "or" returns the first when it is true,
 * otherwise the second's. So both return argument values, not plain booleans, while "not" always
 * builds a BooleanValue. Argument counts are checked before anything is evaluated.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Evaluates the boolean functions and, or and not.
 */
public final class BooleanLogicFunction extends BaseFunction {
    @Override
    public final EvaluatedValue evaluate(String name, EvaluationContext context, ArrayList<EvaluatedValue> argList) {
        switch (ArgumentChecker.parseOperator(name)) {
            case AND:
                ArgumentChecker.checkArgumentCount(LogicOperator.AND, 2, argList);
                EvaluatedValue andResult = context.evaluator.evaluate(context, argList.get(0));
                return !andResult.toBoolean() ? andResult : context.evaluator.evaluate(context, argList.get(1));
            case OR:
                ArgumentChecker.checkArgumentCount(LogicOperator.OR, 2, argList);
                EvaluatedValue orResult = context.evaluator.evaluate(context, argList.get(0));
                return orResult.toBoolean() ? orResult : context.evaluator.evaluate(context, argList.get(1));
            case NOT:
                ArgumentChecker.checkArgumentCount(LogicOperator.NOT, 1, argList);
                return new BooleanValue(!context.evaluator.evaluate(context, argList.get(0)).toBoolean());
            default:
                unsupportedFunction(name);
                // Any other name goes to unsupportedFunction; if that call returns, throwing null
                // raises a NullPointerException.
                throw null;
        }
    }
}
