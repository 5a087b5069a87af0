/*
 * Sends function-call values to handlers keyed by operator name. register maps the toString of
 * each operator in a handler to that handler, so a later handler with the same name replaces the
 * earlier one. resolve evaluates a FunctionCallValue with the matching handler, or with
 * defaultHandler when the name is not registered, and returns any other value unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FunctionRegistry {
    public HashMap handlers;
    public DefaultFunctionHandler defaultHandler;

    public final JsValue resolve(Scope2 scope2, JsValue jsValue) {
        HashMap hashMap = this.handlers;
        // The scope is null-checked even when the value is not a call.
        ArgumentChecker.checkNotNull(scope2);
        if (jsValue instanceof FunctionCallValue) {
            FunctionCallValue callValue = (FunctionCallValue) jsValue;
            ArrayList<JsValue> arrayList = callValue.args;
            String str = callValue.name;
            return (hashMap.containsKey(str) ? (FunctionHandler) hashMap.get(str) : this.defaultHandler).evaluate(str, scope2, arrayList);
        }
        return jsValue;
    }

    public final void register(FunctionHandler functionHandler) {
        Iterator it = ((ArrayList) functionHandler.operators).iterator();
        while (it.hasNext()) {
            this.handlers.put(((LogicOperator) it.next()).toString(), functionHandler);
        }
    }
}
