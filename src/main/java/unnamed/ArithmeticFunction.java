/*
 * Evaluates arithmetic operators for the interpreter. The name picks an operator, the argument
 * count is checked, each argument expression is evaluated through the scope's interpreter, and
 * numeric results are wrapped in a JsNumber. ADD joins strings instead when either operand is a
 * JsScope or JsIdentifier. The increment and decrement forms only evaluate expressions and return
 * a value, with no arithmetic here.
 */
package unnamed;

import java.util.ArrayList;

public final class ArithmeticFunction extends FunctionHandler {

   @Override
   public final JsValue evaluate(String name, EvaluationScope scope, ArrayList arguments) {
      Double left;
      String ident;
      Double right;
      switch(ArgumentChecker.toOperator(name)) {
      case ADD:
         ArgumentChecker.checkArgCount(LogicOperator.ADD, 2, arguments);
         JsValue leftVal = scope.interpreter.evaluate(scope, (JsValue) arguments.get(0));
         JsValue rightVal = scope.interpreter.evaluate(scope, (JsValue) arguments.get(1));
         // Both operands are evaluated before the type test, so each side's effects happen even
         // when the result is a string join.
         if (!(leftVal instanceof JsScope) && !(leftVal instanceof JsIdentifier)
             && !(rightVal instanceof JsScope) && !(rightVal instanceof JsIdentifier)) {
            double leftNum = leftVal.getNumber();
            Double sum = leftNum + rightVal.getNumber();
            return new JsNumber(sum);
         }
         ident = FlagNames.concat(leftVal.getString(), rightVal.getString());
         return new JsIdentifier(ident);
      case DIVIDE:
         ArgumentChecker.checkArgCount(LogicOperator.DIVIDE, 2, arguments);
         left = scope.interpreter.evaluate(scope, (JsValue) arguments.get(0)).getNumber();
         right = scope.interpreter.evaluate(scope, (JsValue) arguments.get(1)).getNumber();
         // Double division never throws: 1 / 0 gives Infinity and 0 / 0 gives NaN.
         return new JsNumber(left / right);
      case MODULUS:
         ArgumentChecker.checkArgCount(LogicOperator.MODULUS, 2, arguments);
         left = scope.interpreter.evaluate(scope, (JsValue) arguments.get(0)).getNumber();
         right = scope.interpreter.evaluate(scope, (JsValue) arguments.get(1)).getNumber();
         // Double % keeps the sign of the left operand, so -7 % 3 gives -1.0.
         return new JsNumber(left % right);
      case MULTIPLY:
         ArgumentChecker.checkArgCount(LogicOperator.MULTIPLY, 2, arguments);
         left = scope.interpreter.evaluate(scope, (JsValue) arguments.get(0)).getNumber();
         right = scope.interpreter.evaluate(scope, (JsValue) arguments.get(1)).getNumber();
         return new JsNumber(left * right);
      case NEGATE:
         ArgumentChecker.checkArgCount(LogicOperator.NEGATE, 1, arguments);
         left = scope.interpreter.evaluate(scope, (JsValue) arguments.get(0)).getNumber() * -1.0;
         return new JsNumber(left);
      case POST_DECREMENT:
      case POST_INCREMENT:
         ArgumentChecker.checkArgCountForName(name, 2, arguments);
         JsValue preValue = scope.interpreter.evaluate(scope, (JsValue) arguments.get(0));
         // The first argument's value is captured before the second expression runs, and the
         // second expression's result is discarded.
         scope.evaluate((JsValue) arguments.get(1));
         return preValue;
      case PRE_DECREMENT:
      case PRE_INCREMENT:
         ArgumentChecker.checkArgCountForName(name, 1, arguments);
         return scope.interpreter.evaluate(scope, (JsValue) arguments.get(0));
      case SUBTRACT:
         ArgumentChecker.checkArgCount(LogicOperator.SUBTRACT, 2, arguments);
         JsValue minuend = scope.interpreter.evaluate(scope, (JsValue) arguments.get(0));
         // Computed as the minuend plus the negated right operand, so 5 and 3 give 5 + (-3) = 2.
         right = scope.interpreter.evaluate(scope, (JsValue) arguments.get(1)).getNumber() * -1.0;
         return new JsNumber(minuend.getNumber() + right);
      default:
         unsupported(name);
         // If unsupported returns normally, throw null raises a NullPointerException; it also lets
         // this branch end without a return value.
         throw null;
      }
   }
}
