/*
 * Sets up an expression interpreter and evaluates converted RoutePreferenceProto values with it.
 * The constructor fills a FunctionRegistry with seven operator groups, builds a root scope on that
 * registry along with a child scope, and binds a require function in the root scope that is backed
 * by a host function table. execute converts each proto in turn, resolves it through the registry
 * when it is Unresolved or a PendingCall, and returns the last value.
 */
package unnamed;

import java.util.HashMap;

public final class ScriptInterpreter {
    /**
     * Child of rootScope, created at construction; execute resolves in the scope its caller
     * passes, not in this one.
     */
    public final Scope2 currentScope;
    /**
     * Holds the handlers map filled by register and the default handler; the resolve calls in
     * execute go through it.
     */
    public final FunctionRegistry config;
    /**
     * Host function table given to the require function; it starts with only internal.platform.
     */
    public final HostRegistry hostFunctions;
    public final Scope2 rootScope;

    public ScriptInterpreter() {
        // Each interpreter gets its own HashMap, so registrations are not shared between
        // instances.
        FunctionRegistry registry = new FunctionRegistry();
        registry.handlers = new HashMap();
        registry.defaultHandler = new DefaultHandler();
        {
            // Each block fills one helper's operator list and registers it. The seven groups are
            // bitwise, comparison, control flow, boolean logic, loops, arithmetic, and assignment
            // with variable, property and literal operators.
            BitwiseOperatorFunction helper = new BitwiseOperatorFunction();
            helper.operators.add(LogicOperator.BITWISE_AND);
            helper.operators.add(LogicOperator.BITWISE_LEFT_SHIFT);
            helper.operators.add(LogicOperator.BITWISE_NOT);
            helper.operators.add(LogicOperator.BITWISE_OR);
            helper.operators.add(LogicOperator.BITWISE_RIGHT_SHIFT);
            helper.operators.add(LogicOperator.BITWISE_UNSIGNED_RIGHT_SHIFT);
            helper.operators.add(LogicOperator.BITWISE_XOR);
            registry.register(helper);
        }
        {
            ComparisonOperatorFunction helper = new ComparisonOperatorFunction();
            helper.operators.add(LogicOperator.EQUALS);
            helper.operators.add(LogicOperator.GREATER_THAN);
            helper.operators.add(LogicOperator.GREATER_THAN_EQUALS);
            helper.operators.add(LogicOperator.IDENTITY_EQUALS);
            helper.operators.add(LogicOperator.IDENTITY_NOT_EQUALS);
            helper.operators.add(LogicOperator.LESS_THAN);
            helper.operators.add(LogicOperator.LESS_THAN_EQUALS);
            helper.operators.add(LogicOperator.NOT_EQUALS);
            registry.register(helper);
        }
        {
            // Control flow covers if, ternary, switch with case and default, break, continue,
            // return, function definition, apply and quote.
            ControlFlowFunction helper = new ControlFlowFunction();
            helper.operators.add(LogicOperator.APPLY);
            helper.operators.add(LogicOperator.BLOCK);
            helper.operators.add(LogicOperator.BREAK);
            helper.operators.add(LogicOperator.CASE);
            helper.operators.add(LogicOperator.DEFAULT);
            helper.operators.add(LogicOperator.CONTINUE);
            helper.operators.add(LogicOperator.DEFINE_FUNCTION);
            helper.operators.add(LogicOperator.FN);
            helper.operators.add(LogicOperator.IF);
            helper.operators.add(LogicOperator.QUOTE);
            helper.operators.add(LogicOperator.RETURN);
            helper.operators.add(LogicOperator.SWITCH);
            helper.operators.add(LogicOperator.TERNARY);
            registry.register(helper);
        }
        {
            BooleanLogicFunction helper = new BooleanLogicFunction();
            helper.operators.add(LogicOperator.AND);
            helper.operators.add(LogicOperator.NOT);
            helper.operators.add(LogicOperator.OR);
            registry.register(helper);
        }
        {
            // The loop group holds for-in and for-of, each in plain, const and let form, plus
            // for-let and while.
            LoopFunction helper = new LoopFunction();
            helper.operators.add(LogicOperator.FOR_IN);
            helper.operators.add(LogicOperator.FOR_IN_CONST);
            helper.operators.add(LogicOperator.FOR_IN_LET);
            helper.operators.add(LogicOperator.FOR_LET);
            helper.operators.add(LogicOperator.FOR_OF);
            helper.operators.add(LogicOperator.FOR_OF_CONST);
            helper.operators.add(LogicOperator.FOR_OF_LET);
            helper.operators.add(LogicOperator.WHILE);
            registry.register(helper);
        }
        {
            ArithmeticFunction helper = new ArithmeticFunction();
            helper.operators.add(LogicOperator.ADD);
            helper.operators.add(LogicOperator.DIVIDE);
            helper.operators.add(LogicOperator.MODULUS);
            helper.operators.add(LogicOperator.MULTIPLY);
            helper.operators.add(LogicOperator.NEGATE);
            helper.operators.add(LogicOperator.POST_DECREMENT);
            helper.operators.add(LogicOperator.POST_INCREMENT);
            helper.operators.add(LogicOperator.PRE_DECREMENT);
            helper.operators.add(LogicOperator.PRE_INCREMENT);
            helper.operators.add(LogicOperator.SUBTRACT);
            registry.register(helper);
        }
        {
            AssignmentFunction helper = new AssignmentFunction();
            helper.operators.add(LogicOperator.ASSIGN);
            helper.operators.add(LogicOperator.CONST);
            helper.operators.add(LogicOperator.CREATE_ARRAY);
            helper.operators.add(LogicOperator.CREATE_OBJECT);
            helper.operators.add(LogicOperator.EXPRESSION_LIST);
            helper.operators.add(LogicOperator.GET);
            helper.operators.add(LogicOperator.GET_INDEX);
            helper.operators.add(LogicOperator.GET_PROPERTY);
            helper.operators.add(LogicOperator.NULL);
            helper.operators.add(LogicOperator.SET_PROPERTY);
            helper.operators.add(LogicOperator.TYPEOF);
            helper.operators.add(LogicOperator.UNDEFINED);
            helper.operators.add(LogicOperator.VAR);
            registry.register(helper);
        }
        this.config = registry;
        // The root scope has no parent and uses the registry; require and runtime.counter are
        // bound here, not in the child scope.
        this.rootScope = new Scope2(null, this.config);
        this.currentScope = this.rootScope.createChild();
        HostRegistry hostFunctions = new HostRegistry();
        hostFunctions.functions = new HashMap();
        this.hostFunctions = hostFunctions;
        // require is bound before internal.platform is added to the host table, and both use this
        // one HostRegistry instance.
        this.rootScope.assign("require", new RequireFunction(this.hostFunctions));
        this.hostFunctions.functions.put("internal.platform", new PlatformInfoCallable());
        this.rootScope.assign("runtime.counter", new NumberValue(0.0d));
    }

    /**
     * Returns JsValue.EMPTY when no protos are given; otherwise each result overwrites the
     * previous one, and only the last proto's value is returned.
     */
    public final JsValue execute(Scope2 scope, RoutePreferenceProto... routePreferenceProtoArr) {
        JsValue jsValue = JsValue.EMPTY;
        for (RoutePreferenceProto routePreferenceProto : routePreferenceProtoArr) {
            jsValue = ValueConverter.convert(routePreferenceProto);
            // ArgumentChecker runs against the root scope once for each proto, before resolution.
            ArgumentChecker.check(this.rootScope);
            // Values that convert to anything other than Unresolved or PendingCall are returned as
            // converted; those two kinds are resolved in the caller's scope.
            if (jsValue instanceof Unresolved) {
                jsValue = config.resolve(scope, jsValue);
            } else if (jsValue instanceof PendingCall) {
                jsValue = this.config.resolve(scope, jsValue);
            }
        }
        return jsValue;
    }
}
