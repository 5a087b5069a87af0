/*
 * Evaluates bitwise operator calls for the interpreter. The function name picks an operator and
 * the argument count is checked. Each argument node is then evaluated in the given scope, turned
 * into a number and then an integer with ArgumentChecker.toInt, and the result is wrapped as a
 * double in a NumberValue. Names that match no operator go to throwUnknownFunction.
 */
package unnamed;

import java.util.ArrayList;

public final class BitwiseOperatorFunction extends FunctionGroup {
    @Override
    public final JsValue evaluate(String functionName, Scope2 scope, ArrayList argumentNodes) {
        // Each case checks the count before evaluating any argument, and Java evaluates the left
        // operand first, so side effects in argument nodes happen left to right.
        switch (ArgumentChecker.getOperator(functionName)) {
            case BITWISE_AND:
                ArgumentChecker.checkArgCount(LogicOperator.BITWISE_AND, 2, argumentNodes);
                return new NumberValue((double) (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(0)).toNumber()) & (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(1)).toNumber()))));
            case BITWISE_LEFT_SHIFT:
                ArgumentChecker.checkArgCount(LogicOperator.BITWISE_LEFT_SHIFT, 2, argumentNodes);
                // Only the low five bits of the shift count are kept, so a count of 33 shifts by 1
                // and a count of 32 shifts by 0.
                return new NumberValue((double) (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(0)).toNumber()) << ((int) (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(1)).toNumber()) & 0x1fL))));
            case BITWISE_NOT:
                ArgumentChecker.checkArgCount(LogicOperator.BITWISE_NOT, 1, argumentNodes);
                return new NumberValue((double) (~ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(0)).toNumber())));
            case BITWISE_OR:
                ArgumentChecker.checkArgCount(LogicOperator.BITWISE_OR, 2, argumentNodes);
                return new NumberValue((double) (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(0)).toNumber()) | (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(1)).toNumber()))));
            case BITWISE_RIGHT_SHIFT:
                ArgumentChecker.checkArgCount(LogicOperator.BITWISE_RIGHT_SHIFT, 2, argumentNodes);
                return new NumberValue((double) (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(0)).toNumber()) >> ((int) (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(1)).toNumber()) & 0x1fL))));
            case BITWISE_UNSIGNED_RIGHT_SHIFT:
                ArgumentChecker.checkArgCount(LogicOperator.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, argumentNodes);
                // Masking with 0xffffffffL reads the integer as unsigned within a long, so -1
                // shifted by 0 gives 4294967295 rather than -1, and the result is never negative.
                return new NumberValue((double) ((ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(0)).toNumber()) & 0xffffffffL) >>> ((int) (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(1)).toNumber()) & 0x1fL))));
            case BITWISE_XOR:
                ArgumentChecker.checkArgCount(LogicOperator.BITWISE_XOR, 2, argumentNodes);
                return new NumberValue((double) (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(0)).toNumber()) ^ (ArgumentChecker.toInt(scope.interpreter.evaluate(scope, (JsValue) argumentNodes.get(1)).toNumber()))));
        }
        this.throwUnknownFunction(functionName);
        // Because throwUnknownFunction is not known to throw, throw null ends this path; if that
        // call returned, a NullPointerException would be raised.
        throw null;
    }
}
