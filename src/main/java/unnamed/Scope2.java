/*
 * Variable scopes for an interpreter of JsValue nodes. Each scope keeps its own variables and
 * constants and links to a parent, so lookups walk outward to the outermost scope. Statements and
 * nodes are resolved through the shared FunctionRegistry, and createChild passes that same
 * registry to the child.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public final class Scope2 {

    public final Scope2 parent;
    public final HashMap variables = new HashMap<>();
    public final HashMap constants = new HashMap<>();
    public final FunctionRegistry interpreter;

    public Scope2(Scope2 parent, FunctionRegistry interpreter) {
        this.parent = parent;
        this.interpreter = interpreter;
    }

    public final JsValue lookup(String str) {
        Scope2 candidate = this;
        while (true) {
            HashMap variables = candidate.variables;
            boolean containsKey = variables.containsKey(str);
            if (containsKey) {
                return (JsValue) variables.get(str);
            }
            candidate = candidate.parent;
            if (candidate != null) {
            } else {
                // A name found in no scope fails with the message "<name> is not defined". Null is
                // returned only if that call returns.
                CompatUtils.fail(FlagNames.concat(str, " is not defined"));
                return null;
            }
        }
    }

    public final JsValue executeStatements(ValueList statements) {
        JsValue jsValue = JsValue.UNDEFINED;
        Iterator<Integer> iterator = statements.indexIterator();
        while (iterator.hasNext()) {
            jsValue = interpreter.resolve(this, statements.getElement(((Integer) iterator.next()).intValue()));
            // A ControlFlowValue stops the block at once and is returned unchanged. Otherwise the
            // result is the last statement's value, or UNDEFINED for an empty list.
            if (jsValue instanceof ControlFlowValue) {
                return jsValue;
            }
        }
        return jsValue;
    }

    public final JsValue evaluate(JsValue node) {
        FunctionRegistry interpreter = this.interpreter;
        return interpreter.resolve(this, node);
    }

    public final Scope2 createChild() {
        return new Scope2(this, interpreter);
    }

    /**
     * Writes only to this scope, so it shadows any outer variable of the same name. A name in this
     * scope's constants is left untouched, and a null value removes the variable.
     */
    public final void declare(String str, JsValue value) {
        HashMap constants = this.constants;
        boolean containsKey = constants.containsKey(str);
        if (!containsKey) {
            HashMap variables = this.variables;
            if (value == null) {
                variables.remove(str);
            } else {
                variables.put(str, value);
            }
        }
    }

    public final boolean isDefined(String str) {
        for (Scope2 scope = this; scope != null; scope = scope.parent) {
            if (scope.variables.containsKey(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes to the nearest scope that defines the name, or to this scope if none does. For
     * example, if x is defined only in the parent, the parent's x is replaced. A constant in the
     * target scope blocks the write, and a null value removes the name.
     */
    public final void assign(String str, JsValue value) {
        Scope2 scope = this;
        HashMap variables;
        while (true) {
            variables = scope.variables;
            Scope2 outer = scope.parent;
            if ((!variables.containsKey(str)) && outer != null && outer.isDefined(str)) {
                scope = outer;
            } else {
                HashMap constants = scope.constants;
                if (constants.containsKey(str)) {
                    return;
                }
                if (value == null) {
                    variables.remove(str);
                    return;
                } else {
                    variables.put(str, value);
                    return;
                }
            }
        }
    }
}
